/*
 * Shows a dimmed full-screen pop-up with the red-packet count read from shared preferences and two
 * buttons. Opening goes to My_Red_PacketActivity and closes the pop-up; the close button, or a
 * touch outside the window, just finishes it.
 */
package com.evtaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;

public class Snatch_HongBaoActivity extends Activity implements View.OnClickListener{
    private TextView hongbaoNum;
    private Button chaikai,cha;
    private RelativeLayout snatch_hongbao_pop_relative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snatch_hongbao_pop);
        // Lets a tap outside the window dismiss the pop-up, the same as the close button.
        setFinishOnTouchOutside(true);
        findID();
    }
    private void findID(){
        // The count is shown exactly as stored, as a string, with no formatting.
        String num= MySharePreferences.GetHongBaoNum(Snatch_HongBaoActivity.this);
        hongbaoNum= findViewById(R.id.snatch_hongbao_pop_hongbaoNum);
        hongbaoNum.setText(num);
        chaikai= findViewById(R.id.snatch_hongbao_pop_chaikaiBtn);
        cha=findViewById(R.id.snatch_hongbao_pop_chaBtn);

        chaikai.setOnClickListener(this);
        cha.setOnClickListener(this);

        snatch_hongbao_pop_relative= findViewById(R.id.snatch_hongbao_pop_relative);
        // Half transparency on the overlay, which is then stretched to the full display width and
        // height in pixels so it covers the whole screen.
        snatch_hongbao_pop_relative.setAlpha((float) 0.5);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) snatch_hongbao_pop_relative.getLayoutParams();
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        layoutParams.width = width;
        layoutParams.height = height;
        snatch_hongbao_pop_relative.setLayoutParams(layoutParams);
        System.out.println("height="+height);
        System.out.println("width="+width);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snatch_hongbao_pop_chaBtn:
                finish();
                break;
            case R.id.snatch_hongbao_pop_chaikaiBtn:
                // Only when Tool.isFastDoubleClick returns false is the packet screen started and
                // this pop-up finished; otherwise the tap does nothing.
                if (!Tool.isFastDoubleClick()) {
                    Intent intent = new Intent(Snatch_HongBaoActivity.this, My_Red_PacketActivity.class);
                    startActivity(intent);
                    // Finishing after startActivity takes the pop-up off the back stack, so Back
                    // from the packet screen does not return here.
                    finish();
                }
                break;
            default:
                break;
        }
    }
    }
