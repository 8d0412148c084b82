package com.evtaria.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtaria.entity.Personal_Center_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.pop.Personal_Center_YaoQIng_Pop;
import com.evtaria.tabhost.MyTabHostActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.Tool;
import com.evtaria.utils.URLUtils;
import com.evtaria.weibo.openapi.AccessTokenKeeper;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Personal_CenterActivity extends Activity implements
		View.OnClickListener, IWeiboHandler.Response {
	/**
	 * 控件
	 */
	private Button newsNumBtn, chongzhiBtn, dengluBtn;
	private RelativeLayout xiaoxi, duobaojilu, zhongjiangjilu,
			shaidanjilu, chongzhijilu, meirifuli, hongbao;
	private TextView name, jifen, duobaobi;// 用户名/积分/夺宝币
	private LinearLayout jifenlineag, shezhi;// 积分/设置
	private ImageView imageView;

	/**
	 * 菜单
	 */
	private Personal_Center_YaoQIng_Pop menuWindow;// 分享菜单
	private String user_id;// 用户id
	/**
	 * 数据
	 */
	private String user_name;// 昵称
	private String pictrue;// 图片
	private int balance;// 余额
	private int red_balance;// 红包余额
	private long current_envelope;// 积分
	private int id;// 用户id，主要为了要传给其他界面
	/**
	 * 新浪微博，分享接口
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	private RelativeLayout yaoqing;// 邀请好友页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/*
	 * 每次回到界面时重新加载界面和数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 将保存在本地的id取出
		user_id = MySharePreferences.GetUser_ID(Personal_CenterActivity.this);
		setContentView(R.layout.personal_center);
		findId();
		if (!user_id.equals("")) {
			Task task = new Task();
			task.executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	/**
	 * 定义控件
	 */
	private void findId() {
		newsNumBtn = (Button) findViewById(R.id.personal_center_newsNum);

		xiaoxi = (RelativeLayout) findViewById(R.id.personal_center_xiaoxibtn);
		xiaoxi.setOnClickListener(this);

		name = (TextView) findViewById(R.id.personal_center_name);
		jifen = (TextView) findViewById(R.id.persoal_center_jifen);
		duobaobi = (TextView) findViewById(R.id.persoal_center_duobaobi);
		jifenlineag = (LinearLayout) findViewById(R.id.personal_center_jifenLinear);
		jifenlineag.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.personal_center_touxiang);
		imageView.setOnClickListener(this);
		shezhi = (LinearLayout) findViewById(R.id.personal_center_shezhibtn);
		shezhi.setOnClickListener(this);
		chongzhiBtn = (Button) findViewById(R.id.personal_center_chongzhiBtn);
		dengluBtn = (Button) findViewById(R.id.personal_center_dengluBtn);
		if (user_id.equals("")) {
			dengluBtn.setVisibility(View.VISIBLE);
			chongzhiBtn.setVisibility(View.GONE);
			newsNumBtn.setVisibility(View.GONE);
			imageView.setBackgroundResource(R.drawable.login_touxiang);
		} else {
			dengluBtn.setVisibility(View.GONE);
			chongzhiBtn.setVisibility(View.VISIBLE);
		}
		chongzhiBtn.setOnClickListener(this);
		dengluBtn.setOnClickListener(this);
		duobaojilu = (RelativeLayout) findViewById(R.id.personal_center_duobaojilu);
		duobaojilu.setOnClickListener(this);
		zhongjiangjilu = (RelativeLayout) findViewById(R.id.personal_center_zhongjiangjiluRelative);
		zhongjiangjilu.setOnClickListener(this);

		shaidanjilu = (RelativeLayout) findViewById(R.id.personal_center_shaidanjiluRelative);
		shaidanjilu.setOnClickListener(this);
		chongzhijilu = (RelativeLayout) findViewById(R.id.personal_center_chongzhijiluRelative);
		chongzhijilu.setOnClickListener(this);
		meirifuli = (RelativeLayout) findViewById(R.id.personal_center_meirifuliRelative);
		meirifuli.setOnClickListener(this);
		hongbao = (RelativeLayout) findViewById(R.id.personal_center_hongbaoRelative);
		hongbao.setOnClickListener(this);
		yaoqing = (RelativeLayout) findViewById(R.id.personal_center_yaoqingRelative);
		yaoqing.setOnClickListener(this);
	}

	/*
	 * 点击事件 （非 Javadoc）
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (!Tool.isFastDoubleClick()) {
			Intent intent;
			switch (v.getId()) {
			case R.id.personal_center_xiaoxibtn:
				intent = new Intent(Personal_CenterActivity.this,
						InformationActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_touxiang:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Personal_News_UserActivity.class);

				}
				startActivity(intent);
				break;
			case R.id.personal_center_jifenLinear:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Personal_Center_JifenActivity.class);
					intent.putExtra("current_envelope",
							String.valueOf(current_envelope));
				}
				startActivity(intent);
				break;
			case R.id.personal_center_shezhibtn:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							SettingsActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.personal_center_duobaojilu:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Snatch_RecordActivity.class);
					intent.putExtra("user_name", "我");
				}
				startActivity(intent);
				break;
			case R.id.personal_center_zhongjiangjiluRelative:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Winning_RecordActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.personal_center_shaidanjiluRelative:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Bask_in_a_single_RecordActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.personal_center_chongzhijiluRelative:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Prepaid_phone_records_Activity.class);
				}
				startActivity(intent);
				break;
			case R.id.personal_center_meirifuliRelative:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							Every_Day_WelfareActivity.class);
					intent.putExtra("id", String.valueOf(id));
					startActivity(intent);
				}
				break;
			case R.id.personal_center_chongzhiBtn:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							RechargeActivity.class);

				}
				startActivity(intent);
				break;
			case R.id.personal_center_hongbaoRelative:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);

					startActivity(intent);
				} else {
					intent = new Intent(Personal_CenterActivity.this,
							My_Red_PacketActivity.class);
					intent.putExtra("red_balance", String.valueOf(red_balance));
					startActivity(intent);
				}
				break;
			case R.id.personal_center_dengluBtn:
				intent = new Intent(Personal_CenterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_yaoqingRelative:
				if (user_id.equals("")) {
					intent = new Intent(Personal_CenterActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {

					menuWindow = new Personal_Center_YaoQIng_Pop(
							Personal_CenterActivity.this, itemsOnClick);
					menuWindow.showAtLocation(
							(View) Personal_CenterActivity.this
									.findViewById(R.id.personal_center_yaoqingRelative),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 新浪微博分享API
	 * 
	 * @param intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent,
				(IWeiboHandler.Response) Personal_CenterActivity.this);
	}

	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(Personal_CenterActivity.this,
					R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG)
					.show();
			break;
		case 1:
			Toast.makeText(Personal_CenterActivity.this,
					R.string.weibosdk_demo_toast_share_canceled,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(
					Personal_CenterActivity.this,
					getString(R.string.weibosdk_demo_toast_share_failed)
							+ "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	private void sendMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic,
				hasVideo, hasVoice);
	}

	private void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}
		if (hasMusic) {
			weiboMessage.mediaObject = getMusicObj();
		}
		if (hasVideo) {
			weiboMessage.mediaObject = getVideoObj();
		}

		if (hasVoice) {
			weiboMessage.mediaObject = getVoiceObj();
		}
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transation唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.weibo.com/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(getApplicationContext());
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(this, request, authInfo, token,
				new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException arg0) {
					}

					@Override
					public void onComplete(Bundle bundle) {
						Oauth2AccessToken newToken = Oauth2AccessToken
								.parseAccessToken(bundle);
						AccessTokenKeeper.writeAccessToken(
								getApplicationContext(), newToken);
						Toast.makeText(
								getApplicationContext(),
								"分享成功",
								5).show();
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = getSharedText();
		return textObject;
	}

	/**
	 * 创建网页消息对象。
	 * 
	 * @return 网页消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "123";
		mediaObject.description = "123";

		// 设置 Bitmap 类型的图片到消息对象里 ,确保传输数据口总量大小不能超过32kb
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_logo);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = URLUtils.url;
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	/**
	 * 创建音乐消息对象。
	 * 
	 * @return 音乐消息对象。
	 */
	private MusicObject getMusicObj() {
		MusicObject musicObject = new MusicObject();
		musicObject.identify = Utility.generateGUID();
		musicObject.title = "123";
		musicObject.description = "123";

		// 设置 Bitmap 类型的图片到消息对象里 ,确保传输数据口总量大小不能超过32kb
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_logo);
		musicObject.setThumbImage(bitmap);
		musicObject.actionUrl = URLUtils.url;
		musicObject.dataUrl = "www.weibo.com";
		musicObject.dataHdUrl = "www.weibo.com";
		musicObject.duration = 10;
		musicObject.defaultText = "Music 默认文案";
		return musicObject;
	}

	/**
	 * 创建视频消息对象。
	 * 
	 * @return 视频消息对象。
	 */
	private VideoObject getVideoObj() {
		VideoObject videoObject = new VideoObject();
		videoObject.identify = Utility.generateGUID();
		videoObject.title = "123";
		videoObject.description = "123";

		// 设置 Bitmap 类型的图片到视频对象里 ,确保传输数据口总量大小不能超过32kb
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_share_video_thumb);
		ByteArrayOutputStream os = null;
		try {
			os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("Weibo.BaseMediaObject", "put thumb failed");
		} finally {

			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		videoObject.setThumbImage(bitmap);
		videoObject.actionUrl = URLUtils.url;
		videoObject.dataUrl = "www.weibo.com";
		videoObject.dataHdUrl = "www.weibo.com";
		videoObject.duration = 10;
		videoObject.defaultText = "Vedio 默认文案";
		return videoObject;
	}

	/**
	 * 创建语音消息对象。
	 * 
	 * @return 语音消息对象。
	 */
	private VoiceObject getVoiceObj() {
		VoiceObject voiceObject = new VoiceObject();
		voiceObject.identify = Utility.generateGUID();
		voiceObject.title = "123";
		voiceObject.description = "123";

		// 设置 Bitmap 类型的图片到消息对象里 ,确保传输数据口总量大小不能超过32kb
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_logo);
		voiceObject.setThumbImage(bitmap);
		voiceObject.actionUrl = URLUtils.url;
		voiceObject.dataUrl = "www.weibo.com";
		voiceObject.dataHdUrl = "www.weibo.com";
		voiceObject.duration = 10;
		voiceObject.defaultText = "Voice 默认文案";
		return voiceObject;
	}

	/**
	 * 获取分享的文本内容。
	 * 
	 * @return 分享的文本内容。
	 */
	private String getSharedText() {
		int formatId = R.string.weibosdk_demo_share_text_template;

		String format = getString(formatId);
		String demoUrl = getString(R.string.weibosdk_demo_app_url);
		format = getString(R.string.weibosdk_demo_share_webpage_template);
		return String.format(format,
				getString(R.string.weibosdk_demo_share_webpage_demo), demoUrl);
	}

	/**
	 * 
	 * 微信分享；
	 * 
	 * @param wenxinfenXiang
	 */
	private void isShareWinXIn(int wenxinfenXiang) {
		IWXAPI api = WXAPIFactory.createWXAPI(
				Personal_CenterActivity.this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// 判断微信程序是否安装
		Boolean IsWXAppInstalled = api.isWXAppInstalled();
		if (!IsWXAppInstalled) {
			Toast.makeText(Personal_CenterActivity.this, "您还未安装微信客户端",
					Toast.LENGTH_SHORT).show();
		} else {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.example/share.html";
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "每日夺宝分享";
			msg.description = "每日夺宝萌萌哒宠物,LOL皮肤,万元商品一块钱就购了,还可折现哦!";
			// 这里替换一张自己工程里的图片资源
			Bitmap thumb = BitmapFactory
					.decodeResource(getResources(), R.drawable.icon);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = wenxinfenXiang;
			api.sendReq(req);
		}
	}

	/**
	 * qq分享
	 */
	private void isQQShare(Tencent mTencent, Bundle params) {

		params.putInt("req_type", 1);// 设置分享的类型为默认图文类型
		params.putString("title", "每日夺宝分享");
		params.putString("summary",
				"每日夺宝萌萌哒宠物,LOL皮肤,万元商品一块钱就购了,还可折现哦!");
		params.putString("targetUrl",
				"http://share.example/share.html");
		params.putString("imageUrl", URLUtils.url
				+ "images/logo1.png");
		params.putString("appName", "每日夺宝");
		mTencent.shareToQQ(Personal_CenterActivity.this, params,
				new BaseUiListener());
	}

	/**
	 * qq空间分享
	 */
	private void isShareToQzone(Tencent mTencent, Bundle params) {
		params.putInt("req_type", 1);
		params.putString("title", "每日夺宝分享");
		params.putString("summary",
				"每日夺宝萌萌哒宠物,LOL皮肤,万元商品一块钱就购了,还可折现哦!");
		params.putString("targetUrl",
				"http://share.example/share.html");
		params.putString("imageUrl", URLUtils.url
				+ "images/logo1.png");
		params.putString("appName", "每日夺宝");
		List<String> list = new ArrayList<String>();

		// 网络图片地址，覆盖上面的单个图片地址
		list.add(URLUtils.url + "images/logo1.png");
		params.putStringArrayList("imageUrl",
				(ArrayList<String>) list);
		mTencent.shareToQzone(Personal_CenterActivity.this, params,
				new BaseUiListener());
	}

	/**
	 * 监听分享
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消分享", 10).show();
		}

		@Override
		public void onComplete(Object arg0) {
			JSONObject json = (JSONObject) arg0;
			int ret = 0;
			try {
				ret = json.getInt("ret");
				if (ret == 0) {
					Toast.makeText(getApplicationContext(), "分享成功", 10).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(getApplicationContext(), "分享失败", 10).show();
		}

	}

	/*
	 * 分享菜单点击事件
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					Personal_CenterActivity.this);
			Bundle params = new Bundle();
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.weixinfenxiang:// 微信分享
				MySharePreferences.PutWeiXin("1", Personal_CenterActivity.this);
				isShareWinXIn(0);
				break;
			case R.id.pengyouquanfenxiang:// 朋友圈分享
				MySharePreferences.PutWeiXin("1", Personal_CenterActivity.this);
				isShareWinXIn(1);
				break;
			case R.id.qqfenxiang:// qq分享
				isQQShare(mTencent, params);
				break;
			case R.id.kongjianfenxiang:// 空间分享
				isShareToQzone(mTencent, params);
				break;
			case R.id.xinlangweibofenxiang:// 新浪微博分享
				isShareWeiBo();
				break;
			case R.id.erweimafenxiang:
				Intent intent = new Intent(Personal_CenterActivity.this,
						Two_Dimension_Code.class);
				startActivity(intent);
				break;
			case R.id.lianjiefenxiang:
				// 得到剪贴板管理器
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clip.getText(); // 粘贴
				clip.setText("http://share.example/share.html"); // 复制
				Toast.makeText(getApplicationContext(), "复制成功",
						10).show();
				break;
			default:
				break;
			}
		}

		/**
		 * 分享至新浪微博界面
		 */
		@SuppressWarnings("static-access")
		private void isShareWeiBo() {
			WeiboShareSDK.createWeiboAPI(Personal_CenterActivity.this,
					"YOUR_WEIBO_APP_KEY");
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
					Personal_CenterActivity.this, "YOUR_WEIBO_APP_KEY");
			mWeiboShareAPI.registerApp();
			sendMessage(true, false, false, false, false, false);
		}
	};

	/*
	 * 处理从子线程发来的消息
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};



	/**
	 * 个人信息AsyncTask
	 */
	class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String string = HttpPostUnit.otherHttpPostString(URLUtils.url
					+ "users_personage", "user_id", user_id);
			if (string != null) {
				try {
					// 服务器返回回来的是json对象
					JSONObject jsonObject = new JSONObject(string);
					// 解析json对象拿到json数组字符串
					String array = jsonObject.getString("所以的数据");
					// 返回的是对象，所以要用Gson。fromJson（）解析
					Gson gson = new Gson();
					List<Personal_Center_Entity> appPartBeans = gson.fromJson(
							array,
							new TypeToken<List<Personal_Center_Entity>>() {
							}.getType());
					for (int i = 0; i < appPartBeans.size(); i++) {
						id = appPartBeans.get(i).getId();
						user_name = appPartBeans.get(i).getUser_name();
						pictrue = appPartBeans.get(i).getPictrue();
						current_envelope = appPartBeans.get(i)
								.getCurrent_envelope();
						balance = appPartBeans.get(i).getBalance();
						red_balance = appPartBeans.get(i).getRed_balance();
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			NewsTask task = new NewsTask();
			task.executeOnExecutor(Executors.newCachedThreadPool());
			if (pictrue != null) {
				// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.login_touxiang) // 设置图片下载期间显示的图片
						.showImageOnFail(R.drawable.login_touxiang) // 设置图片加载或解码过程中发生错误显示的图片
						.showImageForEmptyUri(R.drawable.login_touxiang) // 设置图片Uri为空或是错误的时候显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.imageScaleType(ImageScaleType.EXACTLY)
						.displayer(
								new RoundedBitmapDisplayer((int) (65 * getResources()
										.getDisplayMetrics().density))) // 设置成圆角图片
						.build(); // 创建配置过得DisplayImageOption对象
				// 得到ImageLoader的实例(使用的单例模式)
				ImageLoader imageLoader = ImageLoader.getInstance();
				// ImageLoaderConfiguration类用于配置图片缓存(非必须配置,可单独使用DisplayImageOptions进行配置)
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(getApplicationContext()));
				// 调用displayImage()显示图片
				imageLoader.displayImage(URLUtils.url + pictrue, imageView,
						options);
			} else {
				imageView.setBackgroundResource(R.drawable.login_touxiang);
			}
			name.setText(user_name);
			jifen.setText(String.valueOf(current_envelope));
			duobaobi.setText(String.valueOf(balance));
		}
	}

	/**
	 * 消息数量
	 *
	 */
	private class NewsTask extends AsyncTask<Void, Void, Void> {
		String unreadCount;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String jsonObjectString = HttpPostUnit.otherHttpPostString(URLUtils.url
						+ "info_selectstatenum", "user_id", MySharePreferences
						.GetUser_ID(Personal_CenterActivity.this));
				if (jsonObjectString != null) {
					JSONObject jsonObject = new JSONObject(jsonObjectString);
					String string = jsonObject.getString("1");
					JSONArray jsonArray = new JSONArray(string);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						unreadCount = jsonObject2.getString("notreadnum");

					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (unreadCount != null) {
				if (Integer.valueOf(unreadCount) == 0) {
					newsNumBtn.setVisibility(View.GONE);
				} else if (Integer.valueOf(unreadCount) > 9) {
					newsNumBtn.setText("9+");
					newsNumBtn.setVisibility(View.VISIBLE);
				} else {
					newsNumBtn.setText(unreadCount);
					newsNumBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			MyTabHostActivity parent = (MyTabHostActivity) getParent();
			Message msg = new Message();
			msg.what = 5;
			parent.searchHandler.sendMessage(msg);

		}
		return true;
	}

	/**
	 * 退出程序
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem m1 = menu.add(0, 0, 0, "Exit");
		// 为m1设置点击事件
		m1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// 强制系统退出
				System.exit(0);
				return true;
			}

		});
		return true;
	}
}
