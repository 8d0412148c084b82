/*
 * A full-width drop-down popup listing product brands and categories. Tapping one of the three
 * brand entries opens Search_ResultActivity with a search keyword in the parameter extra and
 * closes the popup. Tapping a category instead passes a numeric index to the OnWindowClickListener
 * the caller registered, leaving navigation and dismissal to the caller. showPopupWindow toggles
 * visibility, so the same call opens and closes it.
 */
package com.evtaria.mywidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtaria.activity.Search_ResultActivity;
import com.evtaria.meiriyiyuan.R;

public class All_Products_POP extends PopupWindow
{
	private View conentView;
	/**
	 * Category entries; each forwards a fixed index to lister when tapped rather than starting an
	 * activity itself.
	 */
	private TextView suoyoushangping, shoujipingban, diannaobangong,
			shumayingyin, shenghuodianqi, nvxingshishang, chaoliuxinping,
			quanqiumeishi, kong, qita, xuni, yiliaomeirong;

	/**
	 * Brand entries, each handled entirely inside this popup.
	 */
	private TextView iphone, phone, computer;

	public All_Products_POP(final Activity context)
	{
		this.conentView = LayoutInflater.from(context).inflate(
				R.layout.all_products_pop, null);
		iphone = (TextView) conentView
				.findViewById(R.id.all_products_pop_iphone);
		phone = (TextView) conentView.findViewById(R.id.all_products_pop_phone);
		computer = (TextView) conentView
				.findViewById(R.id.all_products_pop_computer);
		// Brand clicks start the search screen directly with a fixed keyword, then dismiss so the
		// popup is not left over the new activity.
		iphone.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, Search_ResultActivity.class);
				intent.putExtra("parameter", "苹果");
				context.startActivity(intent);
				All_Products_POP.this.dismiss();
			}
		});
		phone.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, Search_ResultActivity.class);
				intent.putExtra("parameter", "手机");
				context.startActivity(intent);
				All_Products_POP.this.dismiss();
			}
		});
		computer.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, Search_ResultActivity.class);
				intent.putExtra("parameter", "电脑");
				context.startActivity(intent);
				All_Products_POP.this.dismiss();
			}
		});
		suoyoushangping = (TextView) conentView
				.findViewById(R.id.all_products_pop_suoyoushangping);
		shoujipingban = (TextView) conentView
				.findViewById(R.id.all_products_pop_shoujipingban);
		diannaobangong = (TextView) conentView
				.findViewById(R.id.all_products_pop_diannaobangong);
		shumayingyin = (TextView) conentView
				.findViewById(R.id.all_products_pop_shumayingyin);
		shenghuodianqi = (TextView) conentView
				.findViewById(R.id.all_products_pop_shenghuodianqi);
		nvxingshishang = (TextView) conentView
				.findViewById(R.id.all_products_pop_nvxingshishang);
		chaoliuxinping = (TextView) conentView
				.findViewById(R.id.all_products_pop_chaoliuxinping);
		quanqiumeishi = (TextView) conentView
				.findViewById(R.id.all_products_pop_quanqiumeishi);
		kong = (TextView) conentView.findViewById(R.id.all_products_pop_kong);
		qita = (TextView) conentView.findViewById(R.id.all_products_pop_qita);
		xuni = (TextView) conentView.findViewById(R.id.all_products_pop_xuni);
		yiliaomeirong = (TextView) conentView
				.findViewById(R.id.all_products_pop_yiliaomeirong);
		// Category clicks call lister without a null check, so setOnWindowClickListener must be
		// called before the popup is shown.
		suoyoushangping.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(0);
			}
		});
		shoujipingban.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(1);
			}
		});
		diannaobangong.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(2);
			}
		});
		shumayingyin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(3);
			}
		});
		shenghuodianqi.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(4);
			}
		});
		nvxingshishang.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(5);
			}
		});
		chaoliuxinping.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				lister.send(6);
			}
		});
		quanqiumeishi.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(7);
			}
		});
		qita.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(8);
			}
		});
		xuni.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(9);
			}
		});
		// The first eight category fields send 0 to 7 in declaration order; then qita sends 8,
		// xuni 9, kong 10 and yiliaomeirong 11, so the index order differs from the field list.
		yiliaomeirong.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(11);
			}
		});
		kong.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lister.send(10);
			}
		});

		// 获取屏幕的宽度和高度
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// Only the width is used for sizing; the height is just printed.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();

		// 设置SearchPopupWindow的View
		this.setContentView(conentView);
		// 设置SearchPopupWindow弹出窗体的宽
		this.setWidth(w);
		// 设置SearchPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		System.out.println(h);
		// 设置SearchPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// Focusable plus outside-touchable, together with the background drawable set below, lets
		// a touch outside or the back key close the popup.
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(00000000);
		// 设置SearchPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置SearchPopupWindow弹出窗体动画效果
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		// Only the last animation style applies, so PopAnim is what the popup uses for showing and
		// hiding.
		this.setAnimationStyle(R.style.PopAnim);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent)
	{
		// Toggles: a second call while showing dismisses. When opening, the popup drops below the
		// parent's parent view, shifted right by half that view's layout-params width; for example
		// a width of 720 gives an offset of 360, while MATCH_PARENT (-1) gives -1 / 2 = 0 in
		// integer division, so no shift.
		if (!this.isShowing())
		{
			// 以下拉方式显示popupwindow
			this.showAsDropDown((View) parent.getParent(), (((View) parent
					.getParent()).getLayoutParams().width) / 2, 0);
		}
		else
		{
			this.dismiss();
		}
	}

	// 分类点击回调
	public interface OnWindowClickListener
	{
		/**
		 * Receives the chosen category index; the values 0 to 11 are listed where the click
		 * handlers are set.
		 */
		public void send(int i);
	}

	public OnWindowClickListener lister;

	// 由Activity设置回调

	public void setOnWindowClickListener(OnWindowClickListener lister)
	{
		// Replaces any earlier listener; only one receiver is kept.
		this.lister = lister;
	}

}
