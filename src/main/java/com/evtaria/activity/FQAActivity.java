/*
 * Shows a help screen that loads a server page into a WebView, with a progress bar that tracks
 * loading, plus twelve tappable question rows. onCreate sets the layout, starts the page load,
 * attaches the progress callback, then calls findId to wire the return button and the rows. Every
 * row shares this activity's onClick. It skips taps that Tool.isFastDoubleClick flags, and
 * otherwise opens Trouble_ShootingActivity with the tapped row's fixed question and answer as
 * extras.
 */
package com.evtaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evtaria.meiriyiyuan.R;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;

public class FQAActivity extends SwipeBackActivity implements OnClickListener{
	private WebView view;
	private RelativeLayout q1;
	private RelativeLayout q2;
	private RelativeLayout q3;
	private RelativeLayout q4;
	private RelativeLayout q5;
	private RelativeLayout q6;
	private RelativeLayout q7;
	private RelativeLayout q8;
	private RelativeLayout q9;
	private RelativeLayout q10;
	private RelativeLayout q11;
	private RelativeLayout q12;
	private Button returnBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		view=(WebView)findViewById(R.id.faq_web);
		final ProgressBar bar = (ProgressBar) findViewById(R.id.faq_myProgressBar);
		// The page address is the shared base string URLUtils.url with the page name appended.
		view.loadUrl(URLUtils.url + "usersquestion.jsp");
		// The bar follows the page's load progress: at 40 it is shown and set to 40, at 100 it is
		// hidden. The visibility check shows it again if a later load in the same WebView starts
		// after an earlier one finished.
		view.setWebChromeClient(new WebChromeClient() {  
		    @Override  
		    public void onProgressChanged(WebView view, int newProgress) {  
		        if (newProgress == 100) {  
		            bar.setVisibility(android.view.View.INVISIBLE);  
		        } else {   
		            if (android.view.View.INVISIBLE == bar.getVisibility()) {  
		                bar.setVisibility(android.view.View.VISIBLE);  
		            }  
		            bar.setProgress(newProgress);  
		        }  
		        // Passing the call on keeps WebChromeClient's default handling alongside the bar
		        // updates.
		        super.onProgressChanged(view, newProgress);  
		    }   
		});  
		// findId looks views up in the layout set above, so it must run after setContentView.
		findId();
	}
	private void findId(){
		returnBtn=(Button) findViewById(R.id.faq_returnbtn);
		// The return button has its own listener, so its clicks never reach the switch in onClick.
		returnBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing closes this screen and returns to whatever activity started it.
				FQAActivity.this.finish();
			}
		});
		q1=(RelativeLayout) findViewById(R.id.faq_q1);
		q2=(RelativeLayout) findViewById(R.id.faq_q2);
		q3=(RelativeLayout) findViewById(R.id.faq_q3);
		q4=(RelativeLayout) findViewById(R.id.faq_q4);
		q5=(RelativeLayout) findViewById(R.id.faq_q5);
		q6=(RelativeLayout) findViewById(R.id.faq_q6);
		q7=(RelativeLayout) findViewById(R.id.faq_q7);
		q8=(RelativeLayout) findViewById(R.id.faq_q8);
		q9=(RelativeLayout) findViewById(R.id.faq_q9);
		q10=(RelativeLayout) findViewById(R.id.faq_q10);
		q11=(RelativeLayout) findViewById(R.id.faq_q11);
		q12=(RelativeLayout) findViewById(R.id.faq_q12);
		// The twelve rows all point to this activity, so onClick tells them apart only by view id.
		q1.setOnClickListener(this);
		q2.setOnClickListener(this);
		q3.setOnClickListener(this);
		q4.setOnClickListener(this);
		q5.setOnClickListener(this);
		q6.setOnClickListener(this);
		q7.setOnClickListener(this);
		q8.setOnClickListener(this);
		q9.setOnClickListener(this);
		q10.setOnClickListener(this);
		q11.setOnClickListener(this);
		q12.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// A tap that Tool.isFastDoubleClick reports as too quick only prints a log line. This
		// stops a rapid double tap from stacking two detail screens.
		if (Tool.isFastDoubleClick()) {
			System.out.println("过快点击++++++++++++===");
		}else{
			// Each case builds a new Intent and Bundle with the question under the key "name" and
			// the answer under "message". A new row needs its own id case using the same two keys.
			// Ids with no case are ignored.
			switch(v.getId()){
			case R.id.faq_q1:
				Intent questions1=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("name", "怎样查看我参与的商品有没有中奖?");
				bundle.putString("message", "每件商品开奖结果公布之后，登录每日夺宝，在首页“个人中心”菜单中点击“中奖记录”即可查询中奖情况。");
				questions1.putExtras(bundle);
				startActivity(questions1);
				break;
			case R.id.faq_q2:
				Intent questions2=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle1=new Bundle();
				bundle1.putString("name", "什么时候发货？");
				bundle1.putString("message", "虚拟商品如:（话费,Q币等）会在3个工作日内充值，个别用户充值后没有短信，建议拨打相关咨询电话咨询如(10086、10010、10000)。需要快递托运的商品会在7个工作日内发货。（工作日是指除周末、法定节假日的工作时间，如果遇到国庆等长假期，每日夺宝会在放假后，第一时间加班加点给大家配送商品的。");
				questions2.putExtras(bundle1);
				startActivity(questions2);
				// Only this case logs after starting the detail screen. The other cases behave the
				// same apart from the text they send.
				System.out.println("监听成功");
				break;
			case R.id.faq_q3:
				Intent questions3=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle2=new Bundle();
				bundle2.putString("name", "我获得了商品，我还需要支付其他费用吗?");
				bundle2.putString("message", "不需要支付其他任何费用。一般商品是不需给邮费的，如需任何费用会在商品中备注，以及说明。");
				questions3.putExtras(bundle2);
				startActivity(questions3);
				break;
			case R.id.faq_q4:
				Intent questions4=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle3=new Bundle();
				bundle3.putString("name", "当我获得商品以后我该做什么?");
				bundle3.putString("message", "当您收到中奖短信通知后，请登录个人中心完善您的收货信息，然后等待收货即可啦！");
				questions4.putExtras(bundle3);
				startActivity(questions4);
				break;
			case R.id.faq_q5:
				Intent questions5=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle4=new Bundle();
				bundle4.putString("name", "每日夺宝的商品是正品吗?怎么保证?");
				bundle4.putString("message", "每日夺宝承诺，所有商品100%正品，可享受厂家所提供的全国联保服务，享受商品的保修、 换货和退货的义务(国家三包政策)。其中像电子产品类高价值产品我们都是为您直接在京东等知名电商平台下单， 由相应的大型电商平台直接发货，杜绝中间环节。");
				questions5.putExtras(bundle4);
				startActivity(questions5);
				break;
			case R.id.faq_q6:
				Intent questions6=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle5=new Bundle();
				bundle5.putString("name", "如何晒单分享?");
				bundle5.putString("message", "在您收到商品后，登录每日夺宝，进入我的“每日夺宝”个人中心， 在“晒单”发布晒单信息，通过审核后，您还可获得1~3个夺宝币奖励。在您成功晒单后， 您的晒单会出现在“晒单分享”区，与大家分享喜悦。");
				questions6.putExtras(bundle5);
				startActivity(questions6);
				break;
			case R.id.faq_q7:
				Intent questions7=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle6=new Bundle();
				bundle6.putString("name", "如何领奖？");
				bundle6.putString("message", "在您获奖后会收到短信通知。收到通知后，请到个人中心填写真实的收货地址，完善或确认您的个人信息，以便我们为您派发获得的奖品。");
				questions7.putExtras(bundle6);
				startActivity(questions7);
				break;
			case R.id.faq_q8:
				Intent questions8=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle7=new Bundle();
				bundle7.putString("name", "我收到的商品可以换货或者退货吗？");
				bundle7.putString("message", "非商品本身质量问题，不在三包范围内，不给予退换货。");
				questions8.putExtras(bundle7);
				startActivity(questions8);
				break;
			case R.id.faq_q9:
				Intent questions9=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle8=new Bundle();
				bundle8.putString("name", "参与每日夺宝购物需要注意什么?");
				bundle8.putString("message", "为了确保在您获奖后第一时间收到通知， 请务必正确填写真实有效的联系电话和收货地址。");
				questions9.putExtras(bundle8);
				startActivity(questions9);
				break;
			case R.id.faq_q10:
				Intent questions10=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle9=new Bundle();
				bundle9.putString("name", "网上银行充值未及时到帐怎么办?");
				bundle9.putString("message", "网上支付未及时到帐可能有以下几个原因造成：第一，由于网速或者支付接口等问题，支付数据没有及时传送到支付系统造成的；第二，网速过慢，数据传输超时，使银行后台支付信息不能成功对接，导致银行交易成功而支付后台显示失败；第三，在网上支付如果使用某些防火墙软件，有时会屏蔽银行接口的弹出窗口，这时会造成在银行那边被扣费， 但在我们应用上显示尚没支付。这是银行掉单，是网络原因引起银行那边和支付平台没有及时同步， 所以，导致客户那边钱扣了。银行第二个工作日内会及时对账，对账的1-5个工作日左右，钱会原路返回到客户的银行卡。");
				questions10.putExtras(bundle9);
				startActivity(questions10);
				break;
			case R.id.faq_q11:
				Intent questions11=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle10=new Bundle();
				bundle10.putString("name", "为什么商品的价格比市面上要高?");
				bundle10.putString("message", "因为商品在销售过程中需要支付第三方手续费1%、用户消费各种活动奖励1%、 佣金奖励6%、还要累计全站消费金额的1%作为排行榜活动积分奖励，除此之外还要运费、晒单奖励、邀请奖励、 签到送积分等费用，所以价格相对较高，还请您谅解。");
				questions11.putExtras(bundle10);
				startActivity(questions11);
				break;
			case R.id.faq_q12:
				Intent questions12=new Intent(this,Trouble_ShootingActivity.class);
				Bundle bundle11=new Bundle();
				bundle11.putString("name", "如何识别骗子?");
				// The tab characters inside this answer are the only separators between its four
				// numbered points, so how they display depends on the detail screen.
				bundle11.putString("message", "1、每日夺宝官方人员在任何时候都不会以任何形式向用户索要账户密码等信息， 更不会以获得商品的名义通过邮件、QQ、短信、私信等形式向您索要账号密码信息。\t2、每日夺宝官方不会通过邮件的形式要求用户加工作人员QQ号码或加群。\t3、每日夺宝官方不会以私信或个人QQ私聊形式通知用户获得商品信息。\t4、每日夺宝官方举办的任何活动都会在官方应用和商城社区进行公告，活动页面也是通过官方应用或公告中发布的链接进入。");
				questions12.putExtras(bundle11);
				startActivity(questions12);
				break;
			}
		}
	}
}
