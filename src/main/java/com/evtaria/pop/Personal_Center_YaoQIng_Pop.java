/*
 * Popup window with eight option buttons and a cancel button inflated from
 * personal_center_yaoqingpop, all wired to the caller's click listener, so the caller decides what
 * each tap does and whether to dismiss. It spans the screen width, is focusable, uses the
 * AnimBottom style over a translucent black background, and closes itself when a touch is released
 * above the button panel.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evtaria.meiriyiyuan.R;

/**
 * 
 * 自定义popumwindow类
 *
 */ 
public class Personal_Center_YaoQIng_Pop extends PopupWindow {

    private Button weixin,pengyouquan,qq,kongjian,xinlangweibo,tengxunweibo,erweima,lianjie,btnCancel;

    private View mMenuView;

    @SuppressWarnings("deprecation")
	public Personal_Center_YaoQIng_Pop(Activity context,OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.personal_center_yaoqingpop, null);

        weixin = (Button) mMenuView.findViewById(R.id.weixinfenxiang);
		pengyouquan = (Button) mMenuView.findViewById(R.id.pengyouquanfenxiang);
		qq = (Button) mMenuView.findViewById(R.id.qqfenxiang);
		kongjian = (Button) mMenuView.findViewById(R.id.kongjianfenxiang);
		xinlangweibo = (Button) mMenuView.findViewById(R.id.xinlangweibofenxiang);
		tengxunweibo = (Button) mMenuView.findViewById(R.id.tengxunweibofenxiang);
		erweima = (Button) mMenuView.findViewById(R.id.erweimafenxiang);
		lianjie = (Button) mMenuView.findViewById(R.id.lianjiefenxiang);
        btnCancel = (Button) mMenuView.findViewById(R.id.quxiaofengxiang);
        //取消按钮
        btnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
            	dismiss();
            }
        });
        //设置按钮监听
        weixin.setOnClickListener(itemsOnClick);
        pengyouquan.setOnClickListener(itemsOnClick);
        qq.setOnClickListener(itemsOnClick);
        kongjian.setOnClickListener(itemsOnClick);
        xinlangweibo.setOnClickListener(itemsOnClick);
        tengxunweibo.setOnClickListener(itemsOnClick);
        erweima.setOnClickListener(itemsOnClick);
        lianjie.setOnClickListener(itemsOnClick);
        btnCancel.setOnClickListener(itemsOnClick);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            
			public boolean onTouch(View v, MotionEvent event) {
                
                // event.getY is relative to mMenuView, getTop to the panel's parent; if that
                // parent is mMenuView, releasing above the panel's top dismisses. E.g. top 600:
                // release at y 400 dismisses, at 700 it stays.
                int height = mMenuView.findViewById(R.id.personal_center_yaoqingpop_linaer).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                    	dismiss();
                    }
                }                 
                // Returning true consumes ACTION_DOWN too, which is what lets the matching
                // ACTION_UP reach this listener.
                return true;
            }
        });

    }

}
