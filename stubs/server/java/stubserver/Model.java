// Stand-in for the app's server (not available): data model of the in-memory stub server.
// Field names follow the JSON names the app reads.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Core data classes (part 1). Part-2 lists are in Data2.java. */
public final class Model {

	private Model() {
	}

	/** 用户 */
	public static class User {
		public int id;
		public String phone = "";
		public String password = "";
		public String user_name = "";
		public String pictrue = "";
		public String qq_id = "";
		public String wechat_id = "";
		public String micro_id = "";
		/** login type "1" phone, "2" WeChat, "3" QQ, "4" Weibo */
		public String state = "1";
		/** 夺宝币 */
		public int balance;
		public int red_balance;
		/** 当前积分 */
		public long current_envelope;
		/** 累积积分 */
		public long total_envelope;
		/** last sign-in day (yyyyMMdd), "" = never */
		public String signday = "";
		/** buyer city shown in participation lists ("" = the app shows 北京 北京) */
		public String city = "";
		public boolean online;
	}

	/** 分类 */
	public static class Category {
		public int cat_id;
		public String cat_name = "";
	}

	/** 商品 */
	public static class Goods {
		public int goods_id;
		public int cat_id;
		public String goods_name = "";
		public String goods_description = "";
		/** integer price (yuan) */
		public int price;
		/** slots per period */
		public int total_person;
		/** "0" normal, "1" 十元专区 */
		public String prefecture = "0";
		/** "0" physical, "1" virtual */
		public String virtual_goods = "0";
		/** photo1..photo5 (paths relative to the base URL) */
		public List<String> photos = new ArrayList<>();
		/** datailsphoto1..23 */
		public List<String> details = new ArrayList<>();
		/** extra search words (e.g. 英雄联盟) */
		public String keywords = "";
		/** base popularity */
		public int hot;
	}

	/** 期 (stage) */
	public static class Period {
		public int stages_id;
		public int goods_id;
		public int periods;
		public int total_person;
		/** slots sold */
		public int sold;
		/** "0" open, "1" sold out waiting for the draw, "3" announced */
		public String state = "0";
		public long created;
		/** time the last slot was sold */
		public long soldtime;
		/** id of the purchase that sold the last slot */
		public int soldby;
		/** draw time */
		public long sellfinshed;
		public long lottery_time;
		public String lucky_number = "";
		/** winner id, 0 = none */
		public int winner;
		public long counttime;

		public int surplus() {
			return total_person - sold;
		}
	}

	/** 参与记录: one purchase of count consecutive lucky numbers */
	public static class Purchase {
		public int indiana_id;
		public int user_id;
		public int stages_id;
		public int count;
		/** epoch ms */
		public long time;
		/** HHmmssSSS of time, used by the draw */
		public long timevalue;
		/** first lucky number (the others follow consecutively) */
		public long first;
		/** buyer city */
		public String address = "";
	}

	/** 清单 row */
	public static class CartItem {
		public int order_id;
		public int user_id;
		public int stages_id;
	}

	/** 中奖: one per announced period */
	public static class Win {
		public int stages_id;
		public int user_id;
		/** delivery state "0".."6" (server-api 3) */
		public String condition = "0";
		/** bask state "0".."4" */
		public String singlestate = "0";
		/** per-win delivery address id, 0 = none */
		public int newaddress_id;
		public String express = "";
		public String order = "";
		public String note = "";
		/** the "you won" popup has been shown */
		public boolean notified;
		public long time;
	}
}
