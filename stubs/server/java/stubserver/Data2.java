// Stand-in for the app's server (not available): data classes of the part-2 areas
// (addresses, red packets, recharge, bask posts, messages, notices, ...). Owned by part 2: add fields freely.
package stubserver;

/** Plain rows held in Store's part-2 lists (seeded from seed.json keys of the same names, see CORE.md). */
public final class Data2 {

	private Data2() {
	}

	/** 收货地址 (address book entry; doubles as virtual-prize delivery profile) */
	public static class Address {
		public int id;
		public int user_id;
		public String person_name = "";
		public String person_phone = "";
		/** region text "省 市 区" */
		public String address = "";
		public String detail_address = "";
		public String note = "";
		/** "0" default, "1" normal */
		public String a_state = "1";
		public String qqid = "";
		public String user_name = "";
		public String alipayname = "";
		public String freestyle = "";
		public String bankid = "";
		public String bankname = "";
		public String CFQQ = "";
		public String CFregion = "";
		public String LOLQQ = "";
		public String LOLregion = "";
		public String iqiyiname = "";
	}

	/** per-win delivery address copy ("newaddress") */
	public static class NewAddress extends Address {
		public int newaddress_id;
		public int stages_id;
		/** time the address was attached to the win (the stand-in ships shipDelay later) */
		public long time;
	}

	/** 红包 */
	public static class RedPacket {
		public int id;
		public int user_id;
		public int redpacket_num;
		public long redpacket_time;
		/** time opened */
		public long charge_time;
		/** 0 unopened, 1 opened */
		public int state;
	}

	/** 充值订单 */
	public static class Recharge {
		public String transid = "";
		public int user_id;
		public int alipayprice;
		public String mergename = "";
		public String toolstate = "";
		public String state = "";
		public long timebug;
		public String channel = "";
		public int getindiana;
		/** "0" paid, "1" pending */
		public String shifoufukuang = "1";
		/** order time (timebug becomes the payment time) */
		public long created;
	}

	/** 折现/回购 request */
	public static class Money {
		public int user_id;
		public int stages_id;
		/** "1" Alipay, "2" bank */
		public String state = "";
		public String account = "";
		public String uname = "";
		public long time;
		/** payout amount (90% of the price), yuan */
		public int amount;
	}

	/** 晒单 */
	public static class BaskPost {
		public int id;
		public int user_id;
		public int stages_id;
		public String single_title = "";
		public String single_content = "";
		public String single_photo1 = "";
		public String single_photo2 = "";
		public String single_photo3 = "";
		public String single_photo4 = "";
		public String single_photo5 = "";
		public long single_time;
		/** "1".."4" */
		public String state = "2";
		public String single_integral = "";
		/** photos announced by the client (totalnum) */
		public int totalnum;
		/** seed only: the post's period given as goods_id + periods (resolved to stages_id at start) */
		public int goods_id;
		public int periods;
	}

	/** 消息 */
	public static class Message {
		public int info_id;
		public int user_id;
		public int stages_id;
		public String messages = "";
		/** "0" unread, "1" read */
		public String state = "0";
		public long infotime;
	}

	/** 公告 */
	public static class Notice {
		public int notice_id;
		public String notice_title = "";
		public String notice_content = "";
		public long notice_time;
		public String urljsp = "";
	}

	/** 意见反馈 */
	public static class Feedback {
		public int user_id;
		public String feedback = "";
		public String email = "";
		public long time;
	}

	/** 地区 */
	public static class Region {
		public String region_id = "";
		public String region_name = "";
		public String parent_id = "0";
	}

	/** daily points (sign-in) log */
	public static class PointsLog {
		public int user_id;
		/** yyyyMMdd */
		public String day = "";
		public int envelope_num;
	}
}
