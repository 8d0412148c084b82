// Stand-in for the app's server (not available): points (积分) and daily sign-in, red packets, recharge orders
// and the billing notification that confirms them.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** users_selectEnvelope, users_insertEnvelope, users_selectTodayEnvelope, redpacket_*, cporder_inserCpoder2, iapppay_notify, users_selectRecharge, indiana_addorder */
final class Points {

	private Points() {
	}

	static void register(Routes r) {
		// ---- 每日福利 ----
		r.register("users_selectEnvelope", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.User u = s.user(f.get("id"));
			if (u != null) {
				// "0" = already signed in today, else the last sign-in day ("1" = never)
				String signtime = s.today().equals(u.signday) ? "0" : (u.signday.isEmpty() ? "1" : u.signday);
				l.add(Reply.row("signtime", signtime, "current_envelope", String.valueOf(u.current_envelope),
						"total_envelope", String.valueOf(u.total_envelope)));
			}
			return Reply.of("积分数据", l);
		});
		r.register("users_insertEnvelope", (s, f, files) -> {
			Model.User u = s.user(f.get("id"));
			if (u == null) {
				return Reply.one("签到失败");
			}
			if (s.today().equals(u.signday)) {
				return Reply.one("您今天已签到，请明天再来");
			}
			// the posted totals are only what the screen shows: the stored ones count
			u.signday = s.today();
			addPoints(s, u, SIGN);
			return Reply.one("签到成功，获得" + SIGN + "积分");
		});
		r.register("users_selectTodayEnvelope", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			String today = s.today();
			int sum = 0;
			boolean any = false;
			for (Data2.PointsLog p : s.pointsLog) {
				if (uid != null && p.user_id == uid && today.equals(p.day)) {
					sum += p.envelope_num;
					any = true;
				}
			}
			if (!any) {
				return Reply.one("您今日还没有收获");
			}
			List<Object> l = new ArrayList<>();
			l.add(Reply.row("envelope_num", String.valueOf(sum)));
			return Reply.one(l);
		});

		// ---- 红包 ----
		r.register("redpacket_selectRedpacket", (s, f, files) -> Reply.of("未开红包的数据", packets(s, f.get("user_id"), 0)));
		r.register("redpacket_selectRedpacket1", (s, f, files) -> Reply.of("未开红包的数据", packets(s, f.get("user_id"), 1)));
		r.register("redpacket_updateRedpacket", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			Integer id = Store.toInt(f.get("id"));
			for (Data2.RedPacket p : s.redPackets) {
				if (u != null && id != null && p.id == id && p.user_id == u.id && p.state == 0) {
					// the coins inside the packet are credited, not the posted red_balance
					p.state = 1;
					p.charge_time = s.now();
					u.balance += p.redpacket_num;
					return Reply.one("修改成功");
				}
			}
			return Reply.one("修改失败");
		});

		// ---- 充值 ----
		r.register("cporder_inserCpoder2", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			Integer price = Store.toInt(f.get("alipayprice"));
			if (u == null || price == null || price <= 0) {
				// no "1": the app shows nothing and starts no payment
				return Reply.of("0", "订单生成失败");
			}
			Data2.Recharge c = new Data2.Recharge();
			c.transid = "T" + (2000000 + s.nextId("recharge"));
			c.user_id = u.id;
			c.alipayprice = price;
			c.mergename = Reply.s(f.get("mergename"));
			c.toolstate = Reply.s(f.get("toolstate"));
			c.state = Reply.s(f.get("state"));
			c.channel = "爱贝支付";
			c.created = s.now();
			c.timebug = c.created;
			c.shifoufukuang = "1";
			s.recharges.add(c);
			return Reply.one(c.transid);
		});
		// the billing platform's payment notification (the app itself sends nothing after paying): the billing
		// stand-in posts transdata={"transid":..,"result":0} (or plain transid/result fields) once a payment is paid
		r.register("iapppay_notify", (s, f, files) -> {
			String transid = f.get("transid");
			String result = f.get("result");
			String transdata = f.get("transdata");
			if (transdata != null && !transdata.isEmpty()) {
				try {
					JsonObject o = JsonParser.parseString(transdata).getAsJsonObject();
					transid = o.has("transid") ? o.get("transid").getAsString() : transid;
					result = o.has("result") ? o.get("result").getAsString() : result;
				} catch (RuntimeException e) {
					return text("FAILURE");
				}
			}
			// result 0 = paid
			if (!"0".equals(result) || !confirm(s, transid)) {
				return text("FAILURE");
			}
			return text("SUCCESS");
		});
		r.register("users_selectRecharge", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			List<Data2.Recharge> paid = new ArrayList<>();
			for (Data2.Recharge c : s.recharges) {
				if (uid != null && c.user_id == uid && "0".equals(c.shifoufukuang)) {
					paid.add(c);
				}
			}
			paid.sort((a, b) -> Long.compare(b.timebug, a.timebug));
			List<Object> l = new ArrayList<>();
			for (Data2.Recharge c : Store.page(paid, f.get("pageNow"), f.get("pageSize"))) {
				l.add(Reply.row("transid", c.transid, "timebug", c.timebug, "channel", c.channel, "getindiana",
						String.valueOf(c.getindiana), "alipayprice", String.valueOf(c.alipayprice), "shifoufukuang",
						c.shifoufukuang));
			}
			return Reply.one(l);
		});
		// only the app's dead Alipay code asks this: there is no Alipay configuration to hand out
		r.register("indiana_addorder", (s, f, files) -> Reply.one("支付宝支付未开通"));
	}

	static final int SIGN = Part2.SIGN_POINTS;

	/** the plain-text answer a billing notification expects */
	private static Reply.Raw text(String t) {
		return new Reply.Raw(200, "text/plain; charset=UTF-8", t.getBytes(StandardCharsets.UTF_8));
	}

	/** credits points and logs them as today's gain */
	static void addPoints(Store s, Model.User u, int n) {
		u.current_envelope += n;
		u.total_envelope += n;
		Data2.PointsLog p = new Data2.PointsLog();
		p.user_id = u.id;
		p.day = s.today();
		p.envelope_num = n;
		s.pointsLog.add(p);
	}

	/** marks a pending recharge paid and credits it (1 yuan = 1 夺宝币); a large one grants a red packet */
	static boolean confirm(Store s, String transid) {
		for (Data2.Recharge c : s.recharges) {
			if (c.transid.equals(transid)) {
				if ("0".equals(c.shifoufukuang)) {
					return true;
				}
				Model.User u = s.user(c.user_id);
				if (u == null) {
					return false;
				}
				c.shifoufukuang = "0";
				c.timebug = s.now();
				c.getindiana = c.alipayprice;
				u.balance += c.alipayprice;
				if (c.alipayprice >= Part2.PACKET_RECHARGE) {
					Data2.RedPacket p = new Data2.RedPacket();
					p.id = s.nextId("redpacket");
					p.user_id = u.id;
					p.redpacket_num = c.alipayprice / 10;
					p.redpacket_time = c.timebug;
					p.state = 0;
					s.redPackets.add(p);
				}
				return true;
			}
		}
		return false;
	}

	/** a user's red packets in a state (0 unopened, 1 opened), newest first */
	private static List<Object> packets(Store s, String userId, int state) {
		Integer uid = Store.toInt(userId);
		List<Data2.RedPacket> ps = new ArrayList<>();
		for (Data2.RedPacket p : s.redPackets) {
			if (uid != null && p.user_id == uid && p.state == state) {
				ps.add(p);
			}
		}
		ps.sort((a, b) -> Long.compare(state == 0 ? b.redpacket_time : b.charge_time, state == 0 ? a.redpacket_time : a.charge_time));
		List<Object> l = new ArrayList<>();
		for (Data2.RedPacket p : ps) {
			l.add(Reply.row("id", p.id, "user_id", p.user_id, "redpacket_num", p.redpacket_num, "redpacket_time",
					p.redpacket_time, "charge_time", p.charge_time, "state", p.state));
		}
		return l;
	}
}
