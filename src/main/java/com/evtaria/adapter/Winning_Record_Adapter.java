/*
 * Binds a list of winning-record beans to list rows and decides, per row, which of two action
 * buttons show and which screen a click opens. getView fills the texts and image, then branches on
 * three string fields of the bean: virtual_goods ("0" or "1"), condition, and for physical goods
 * with condition "3" also state. Each listener builds an Intent carrying stages_id and other bean
 * fields and starts it through the Activity passed to the constructor. Row views are recycled
 * through a ViewHolder kept in the view's tag, so every bind first resets the buttons and then
 * sets their look again.
 */
package com.evtaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.activity.DiscountingActivity;
import com.evtaria.activity.Discounting_Goods_StatesActivity;
import com.evtaria.activity.Goods_State_Activity;
import com.evtaria.activity.Shipping_RequistionActivity;
import com.evtaria.activity.Virtual_Goods_State_Activity;
import com.evtaria.data.Winning_Record_Bean;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.URLUtils;

import java.util.List;

/**
 * BaseAdapter for the winning-record list; only getCount and getView read the bean list.
 */
public class Winning_Record_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Winning_Record_Bean> list;
	/**
	 * Set to the holder of whichever row getView bound last; it is reassigned on every call, not
	 * kept per row.
	 */
	private ViewHolder holder=null;
	/**
	 * Only ever assigned "1", just before it is sent as the "condition" extra to the shipping
	 * request screen.
	 */
	private String condition1;
	/**
	 * Starts every detail screen; context is used for inflating, image loading, colours and
	 * building some of the Intents.
	 */
	private Activity activity;
	/**
	 * The list is stored by reference, so later changes to it show up on the next getCount or
	 * getView; it must not be null.
	 */
	public Winning_Record_Adapter(List<Winning_Record_Bean> list,Context context,Activity activity){
		this.list=list;
		this.context=context;
		this.activity=activity;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Row count comes straight from the list size, so an empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated and its child views looked up once; a recycled row takes the same
		// holder back from its tag instead.
		if (view==null) {
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.winning_record_item, null);
			holder.imageView=(ImageView) view.findViewById(R.id.winning_record_item_image);
			holder.name=(TextView) view.findViewById(R.id.winning_record_item_name);
			holder.zongxu=(TextView) view.findViewById(R.id.winning_record_item_zongxu);
			holder.renci=(TextView) view.findViewById(R.id.winning_record_item_renci);
			holder.xinyunhao=(TextView) view.findViewById(R.id.winning_record_item_xinyunhao);
			holder.shijian=(TextView) view.findViewById(R.id.winning_record_item_shijian);
			holder.button1=(Button) view.findViewById(R.id.winning_record_item_btn1);
			holder.button2=(Button) view.findViewById(R.id.winning_record_item_btn2);
			holder.button1.setTag(position);
			holder.button2.setTag(position);
			view.setTag(holder);
		} else {
			holder=(ViewHolder) view.getTag();
			
		}
		// The title joins the period in brackets, the goods name and the description, e.g. periods
		// "12", name "Phone", description "X" gives 第[12]期PhoneX.
		holder.name.setText("第["+list.get(position).getPeriods()+"]期"+list.get(position).getGoods_name()+list.get(position).getGoods_description());
		holder.zongxu.setText(list.get(position).getTotal_person());
		holder.renci.setText(list.get(position).getNumber());
		holder.xinyunhao.setText(list.get(position).getLucky_number());
		holder.shijian.setText(list.get(position).getLottery_time());
		holder.button1.setText(list.get(position).getBtn1());
		holder.button2.setText(list.get(position).getBtn2());
		// The image address is the URLUtils.url prefix followed directly by the bean's photo1
		// path.
		ImageloaderUtils.MyImageLoader2(URLUtils.url+list.get(position).getPhoto1(), holder.imageView, context);
		
		// The bean is captured once so the condition 0 listeners send this row's values.
		final Winning_Record_Bean bean=list.get(position);
		
		String condition = bean.getCondition();
		String state = bean.getState();
		String virtual_goods = bean.getVirtual_goods();
		// A recycled row may still carry the previous row's visibility and listeners; these four
		// resets give every row a known state before the branches below, and any case they don't
		// match keeps it.
		holder.button1.setVisibility(View.VISIBLE);
		holder.button2.setVisibility(View.GONE);
		holder.button1.setOnClickListener(null);
		holder.button2.setOnClickListener(null);
		// virtual_goods must be non-null whenever condition is, since it is compared with equals
		// first. When condition is null no branch runs, so the buttons keep the reset state above
		// with no listeners.
		if (condition!=null) {
			//实物
			if (virtual_goods.equals("0")) {
				//condition=0的时候是 申请发货  和  回购
				if (condition.equals("0")) {
					// Physical goods with condition "0" are the only case that shows both buttons.
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.VISIBLE);
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the shipping request form with the display fields, price,
							// stages_id and virtual_goods, plus a fixed condition of "1".
							condition1="1";
							Intent intent=new Intent(context, Shipping_RequistionActivity.class);
							intent.putExtra("condition", condition1);
							intent.putExtra("photo1", bean.getPhoto1());
							intent.putExtra("name", bean.getGoods_name()+bean.getGoods_description());
							intent.putExtra("periods", bean.getPeriods());
							intent.putExtra("luckynum", bean.getLucky_number());
							intent.putExtra("total", bean.getTotal_person());
							intent.putExtra("price", bean.getPrice());
							intent.putExtra("stages_id", bean.getStages_id());
							intent.putExtra("virtual_goods", bean.getVirtual_goods());
							activity.startActivity(intent);
						}
					});
					holder.button2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							holder.button1.setVisibility(View.VISIBLE);
							holder.button2.setVisibility(View.VISIBLE);
							// Opens the buy-back screen; the period is sent under both the
							// "number" and the "periods" keys.
							Intent intent2=new Intent(context, DiscountingActivity.class);
							intent2.putExtra("goods_name", bean.getGoods_name()+bean.getGoods_description());
							intent2.putExtra("number", bean.getPeriods());
							intent2.putExtra("total_person", bean.getTotal_person());
							intent2.putExtra("price", bean.getPrice());
							intent2.putExtra("stages_id", bean.getStages_id());
							intent2.putExtra("periods", bean.getPeriods());
							intent2.putExtra("luckynum", bean.getLucky_number());
							intent2.putExtra("photo1", bean.getPhoto1());
							activity.startActivity(intent2);
						}
					});
					
					//condition=1是已经填写申请单 等待审核状态
				}else if(condition.equals("1")){
					// Condition "1" shows a single button that opens the order state screen.
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.GONE);
					//点击申请单查看订单状态
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the bean by position at click time, not the captured bean, and
							// only starts the screen if that bean is still physical goods.
							if (list.get(position).getVirtual_goods().equals("0")) {
								Intent intent=new Intent(activity, Goods_State_Activity.class);
								intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
								intent.putExtra("stages_id", list.get(position).getStages_id());
								activity.startActivity(intent);
							}
						}
					});
					
					//condition=2是已经填写申请单 申请单已经通过 等待客服执行流程
				}else if (condition.equals("2")) {
					// Condition "2" opens the same state screen as "1", without the virtual_goods
					// check on click.
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.GONE);
					//点击申请单查看订单状态
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Goods_State_Activity.class);
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
					holder.button2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					});
					//condition=3是当前客服 执行流程
				}else if (condition.equals("3")) {
					// state is compared with equals here, so it must be non-null whenever
					// condition is "3". State "0" and states "1" to "4" end up with the same
					// single button; any other state keeps the reset state, with button1 shown but
					// no listener.
					if (state.equals("0")) {
						holder.button1.setVisibility(View.VISIBLE);
						holder.button2.setVisibility(View.GONE);
						//点击申请单状态按钮查看申请单状态
						holder.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(activity, Goods_State_Activity.class);
								intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
								intent.putExtra("stages_id", list.get(position).getStages_id());
								activity.startActivity(intent);
							}
						});
					}else if (state.equals("1") || state.equals("2") || state.equals("3") || state.equals("4")) {
						holder.button1.setVisibility(View.VISIBLE);
						holder.button2.setVisibility(View.GONE);
						//点击申请单状态按钮查看申请单状态
						holder.button1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(activity, Goods_State_Activity.class);
								intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
								intent.putExtra("stages_id", list.get(position).getStages_id());
								activity.startActivity(intent);
							}
						});
					}
					//condition=4申请单已经通过 回收大类确定价格
				}else if (condition.equals("4")) {
					// Condition "4" opens the buy-back state screen, sending only stages_id.
					holder.button1.setVisibility(View.VISIBLE);
					//点击申请单状态按钮查看申请单状态
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Discounting_Goods_StatesActivity.class);
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
					holder.button2.setVisibility(View.GONE);
					
					//condition=5申请发货 申请计价失败
				}else if (condition.equals("5")) {
					// Condition "5" opens the order state screen, like "1" and "2".
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.GONE);
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Goods_State_Activity.class);
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
					
					//condition=6申请发货 已收货
				}else if (condition.equals("6")) {
					// Condition "6" does the same; a physical condition other than "0" to "6"
					// keeps the reset state.
					holder.button1.setVisibility(View.VISIBLE);
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Goods_State_Activity.class);
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
					holder.button2.setVisibility(View.GONE);
				}
				
			}else if (virtual_goods.equals("1")) {
				// Virtual goods never show button2. Condition "0" opens the same shipping request
				// form as physical goods, and conditions "4" and "5" have no branch, so they keep
				// the reset state. Any virtual_goods value other than "0" or "1" also keeps it.
				if (condition.equals("0")) {
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.GONE);
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							condition1="1";
							Intent intent=new Intent(context, Shipping_RequistionActivity.class);
							intent.putExtra("condition", condition1);
							intent.putExtra("photo1", bean.getPhoto1());
							intent.putExtra("name", bean.getGoods_name()+bean.getGoods_description());
							intent.putExtra("periods", bean.getPeriods());
							intent.putExtra("luckynum", bean.getLucky_number());
							intent.putExtra("total", bean.getTotal_person());
							intent.putExtra("price", bean.getPrice());
							intent.putExtra("stages_id", bean.getStages_id());
							intent.putExtra("virtual_goods", bean.getVirtual_goods());
							activity.startActivity(intent);
						}
					});
				}else if (condition.equals("2") || condition.equals("1")) {
					holder.button1.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.GONE);
					// Conditions "1" and "2" open the virtual goods state screen with
					// virtual_goods and stages_id.
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Virtual_Goods_State_Activity.class);
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
				}else if(condition.equals("6")){
					// Condition "6" opens the virtual goods state screen too.
					holder.button1.setVisibility(View.VISIBLE);
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Virtual_Goods_State_Activity.class);
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
					holder.button2.setVisibility(View.GONE);
				}else if(condition.equals("3")){
					// Condition "3" for virtual goods does the same and ignores state, unlike the
					// physical branch.
					holder.button1.setVisibility(View.VISIBLE);
					holder.button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(activity, Virtual_Goods_State_Activity.class);
							intent.putExtra("virtual_goods", list.get(position).getVirtual_goods());
							intent.putExtra("stages_id", list.get(position).getStages_id());
							activity.startActivity(intent);
						}
					});
					holder.button2.setVisibility(View.GONE);
				}
			}
		}
		
		// Styling is keyed on the btn1 label text itself; a null label gets the default style. Finished
		// labels (received, bought back, shown, expired) get the grey background and white text.
		// Both branches set background and colour so a reused row never keeps the previous row's
		// style.
		if ("已收货".equals(list.get(position).getBtn1())||"已回购".equals(list.get(position).getBtn1())||"已晒单".equals(list.get(position).getBtn1())||"已过期".equals(list.get(position).getBtn1())) {
			holder.button1.setBackgroundResource(R.drawable.btn_huibg);
			holder.button1.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			holder.button1.setBackgroundResource(R.drawable.recharge_btn_biankuang);
			holder.button1.setTextColor(context.getResources().getColor(R.color.title));
		}
		
		// A recycled row comes back with texts, buttons, listeners and style all set again for
		// this position.
		return view;
	}
	/**
	 * Holds the child views looked up when a row is inflated, so recycled rows skip the
	 * findViewById calls; it is stored as the row view's tag.
	 */
	public class ViewHolder{
		private ImageView imageView;
		private TextView name;
		private TextView zongxu;
		private TextView renci;
		private TextView xinyunhao;
		private TextView shijian;
		private Button button1;
		private Button button2;
	}

}
