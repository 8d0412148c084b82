/*
 * Shows a full-screen popup where the user picks how many entries to buy for one stage of a goods
 * item, then passes that count on to the shopping list. The constructor inflates the layout and
 * wires three things: a text watcher that caps the typed count at the remaining count, an IME Done
 * handler that rounds ten-zone counts down to a multiple of ten, and the buttons, which all route
 * to onClick. Each button path reads the current text, updates it and writes the count into the
 * shared ShoppingCanst.isConut map under stages_id. prefecture "1" selects the ten-step rules, and
 * any other non-null value steps by one.
 */
package com.evtaria.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.ExtendedEditText;
import com.evtaria.shopingcar.InventoryActivity;
import com.evtaria.shopingcar.ShoppingCanst;
import com.evtaria.utils.MySharePreferences;

public class Product_Details_To_Be_Unveiled2_Pop extends PopupWindow implements View.OnClickListener{
	
	private Button duobao;
	
	private Activity activity;
	private View conentView;
	private Button jianbtn;
	private Button addbtn;
	private ExtendedEditText editText;
	private ImageView imageView;
	
	private String goods_id;
	private String periods;
	private String goods_name;
	private String total_person;
	private String surplus_person;
	private String photo1;
	private String goods_description;
	private String prefecture;
	private String virtual_goods;
	private String stages_id;
	private TextView tishi;
	private ImageView imageView2;
	 
	/**
	 * surplus_person must parse as an int before any non-empty text is set. With a non-null
	 * prefecture this already happens here, because the initial setText runs the watcher.
	 */
	public Product_Details_To_Be_Unveiled2_Pop(final Activity context,String goods_id,String periods,String goods_name,String total_person,String surplus_person,String photo1,String goods_description,String prefecture,String virtual_goods,String stages_id) {
		 this.activity=context;
		 this.goods_id=goods_id;
		 this.periods=periods;
		 this.goods_name=goods_name;
		 this.total_person=total_person;
		 this.surplus_person=surplus_person;
		 this.photo1=photo1;
		 this.goods_description=goods_description;
		 this.prefecture=prefecture;
		 this.virtual_goods=virtual_goods;
		 this.stages_id=stages_id;
		 
		 LayoutInflater inflater = LayoutInflater.from(context);
		 conentView = inflater.inflate( R.layout.immediately_participation, null);
		 imageView=(ImageView) conentView.findViewById(R.id.immediately_participation_image);
		 // Looks up the same id as imageView, so both fields hold one view: the one that dismisses
		 // on tap and is dimmed when shown.
		 imageView2=(ImageView) conentView.findViewById(R.id.immediately_participation_image);
		 imageView.setOnClickListener(this);
		 
		 editText=(ExtendedEditText) conentView.findViewById(R.id.immediately_participation_ed);
		 tishi=(TextView) conentView.findViewById(R.id.immediately_participation_tishi);
		 editText.addTextChangedListener(new TextWatcher() {
			private boolean isChanged = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					return;
				} 
				if (!(s.toString().equals(""))) {
					CharSequence text = editText.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						// Moves the cursor to the end so typing continues after the last digit.
						Selection.setSelection(spanText, text.length());
					}
					// Integer.valueOf needs the whole text to be a decimal int.
					int num1=Integer.valueOf(s.toString()); 
					
					// 输入数量不能超过剩余人次
					int num2=Integer.valueOf(surplus_person);
					// For example, with surplus_person "8", typing 12 sets "8". That setText runs
					// the watcher again, which finds 8 is not above 8 and stops.
					if(num1>num2){
						editText.setText(String.valueOf(num2));
					}
				}
				}
		});
		 
		 // Returning true consumes Done; other actions return false and keep their default
		 // handling.
		 editText.setOnEditorActionListener(new TextView.OnEditorActionListener(){             
	     public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {             
	         if (actionId == EditorInfo.IME_ACTION_DONE) { 	
	        	 if(editText.getText().toString().equals("")){
	        		 return true;
	        	 }
	        	 if("1".equals(prefecture)){
	        		 // 十元专区：向下取整为十的倍数
	        		 num1=Integer.valueOf(editText.getText().toString());
	        		 // Values below ten are kept as typed. For example, 37 becomes 30, but 7 stays
	        		 // 7.
	        		 if(num1/10!=0){
	        			 num1=num1/10;
	        			 num1=num1*10;
	        		 }
	        		 
	        	 }else {
	        		 num1=Integer.valueOf(editText.getText().toString());
	        	 }
	        	  // This setText runs the watcher, so the rounded value is still capped at
	        	  // surplus_person.
	        	  editText.setText(String.valueOf(num1));
	        	  return true;
	         }              
	         return false;  
	     }             
	     }); 
		 
		 duobao=(Button) conentView.findViewById(R.id.immediately_participation_duobaobtn);
		 
		 
		 duobao.setOnClickListener(this);
		 
		jianbtn=(Button) conentView.findViewById(R.id.immediately_participation_jianbtn);
		addbtn=(Button) conentView.findViewById(R.id.immediately_participation_addbtn);
		
		// With a null prefecture no starting count or hint is set here, and the +/- buttons change
		// nothing.
		if(prefecture!=null){
			if(prefecture.equals("1")){
				editText.setText("10");
				tishi.setVisibility(View.VISIBLE);
				tishi.setText("该商品是十元专区商品，输入必是十的倍数");
			}else{
				editText.setText("1");
				tishi.setVisibility(View.GONE);
			}
		}
		
		jianbtn.setOnClickListener(this);
		addbtn.setOnClickListener(this);
        
		//设置弹出窗体的View
		this.setContentView(conentView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		
		//设置弹出窗体可点击
		this.setFocusable(true);
		
		this.setOutsideTouchable(true);//设置外部可以触发
		
		this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Both calls set the same soft-input mode, so the ADJUST_RESIZE value from the second is
		// the one in effect.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.update();
		//实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//设置弹出窗体动画效果
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		// This replaces the style set on the line above.
		this.setAnimationStyle(R.style.AnimationPreview);
	}
	 
	/**
	 * 显示popupWindow
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Toggles the popup: a call while it is showing dismisses it instead.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 1, 1);
			imageView2.setAlpha(0.5f);
		} else {
			this.dismiss();
		}
	}
	
	private void ondismiss(){
		this.dismiss();
	}
	 /**
	  * num is the count behind the +/- buttons. Each press reads it from the text field first,
	  * so a press steps from the count shown, typed ones included.
	  */
	 private int num;
	 /**
	  * Holds the last value worked out by the Done handler.
	  */
	 private int num1;
	 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.immediately_participation_image:
			ondismiss();
			break;
		case R.id.immediately_participation_jianbtn:
			if(editText.getText().toString().equals("")){
				break;
			}
			num=Integer.valueOf(editText.getText().toString());
			if(prefecture!=null){
				if(prefecture.equals("1")){
					// Showing 10 first makes 10 the floor: for a count of 10 or less the field
					// ends at 10, and 25 becomes 15.
					editText.setText("10");
					if(num>10){
						--num;
						--num;
						--num;
						--num;
						--num;
						--num;
						--num;
						--num;
						--num;
						--num;
						editText.setText(String.valueOf(num));
					
					}
					// Reads the count back from the field, so the stored value is whatever the
					// watcher left there.
					ShoppingCanst.isConut.put(stages_id, Integer.valueOf(editText.getText().toString()));
				}else{
					// The one-step floor is 1; at 1 nothing changes and nothing is stored.
					if(num>1){
						--num;
						editText.setText(String.valueOf(num));
						ShoppingCanst.isConut.put(stages_id, Integer.valueOf(editText.getText().toString()));
					}
				}
			}
			break;
		case R.id.immediately_participation_addbtn:
			if(editText.getText().toString().equals("")){
				break;
			}
			num=Integer.valueOf(editText.getText().toString());
			if(prefecture!=null){
				// Starting from the shown 10, the first press shows 20 and the second 30.
				if(prefecture.equals("1")){
					editText.setText("10");
					++num;
					++num;
					++num;
					++num;
					++num;
					++num;
					++num;
					++num;
					++num;
					++num;
					// The watcher may lower this right away. With surplus 25, a shown 20 becomes
					// 30 and is then capped to 25, and 25 is what gets stored.
					editText.setText(String.valueOf(num));
					ShoppingCanst.isConut.put(stages_id, Integer.valueOf(editText.getText().toString()));
				}else{
					++num;
					editText.setText(String.valueOf(num));
					ShoppingCanst.isConut.put(stages_id, Integer.valueOf(editText.getText().toString()));
				}
			}

			break;
		case R.id.immediately_participation_duobaobtn:
				if(editText.getText().toString().equals("")){
					break;
				}
				// Buying needs a stage id. Without one the press does nothing and the popup stays
				// open.
				if(stages_id!=null&&stages_id!=null){
					Intent mintent=new Intent();
					mintent.setAction("跳转清单");
					// The broadcast goes out first. Then the count is stored and handed to
					// InventoryActivity.isInsert with the saved user id, and last the popup and
					// its host activity close.
					activity.sendBroadcast(mintent);
					
					ShoppingCanst.isConut.put(stages_id, Integer.valueOf(editText.getText().toString()));
					InventoryActivity.isInsert(stages_id, activity, MySharePreferences.GetUser_ID(activity));
					ondismiss();
					activity.finish();
				}
			
			break;
		
		}
	}
	
}
