// Stand-in for the app's server (not available): my wins, delivery (apply / ship / confirm receipt) and buy-back.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** indiana_winning, goods_updateStages, express_selectexpressstate, address_selectexpressstate, money_insertMoney, express_selectHoldnowstate */
final class Delivery {

	private Delivery() {
	}

	static void register(Routes r) {
		// 我的中奖记录
		r.register("indiana_winning", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			List<Object> l = new ArrayList<>();
			if (uid == null) {
				return Reply.one(l);
			}
			int addresses = Addresses.book(s, uid).size();
			for (Model.Win w : Store.page(Part2.winsOf(s, uid), f.get("pageNow"), f.get("pageSize"))) {
				Model.Period p = s.period(w.stages_id);
				Model.Goods g = s.goods(p.goods_id);
				l.add(Reply.row("stages_id", String.valueOf(p.stages_id), "goods_id", String.valueOf(g.goods_id),
						"periods", String.valueOf(p.periods), "goods_name", g.goods_name, "goods_description",
						g.goods_description, "lucky_number", p.lucky_number, "photo1", Rows.photo(g, 1), "virtual_goods",
						g.virtual_goods, "price", String.valueOf(g.price), "number", String.valueOf(s.countOf(uid, p.stages_id)),
						"total_person", String.valueOf(p.total_person), "state", w.singlestate, "condition", w.condition,
						"address", addresses, "lottery_time", p.lottery_time));
			}
			return Reply.one(l);
		});
		// 申请发货 ("1") / 确认收货 ("3")
		r.register("goods_updateStages", (s, f, files) -> {
			Model.Win w = Part2.winOf(s, f.get("stages_id"), f.get("user_id"));
			String c = f.get("condition");
			if (w == null) {
				return Reply.one("修改失败");
			}
			if ("4".equals(w.condition) || "5".equals(w.condition)) {
				return Reply.one("已经申请折现");
			}
			if ("6".equals(w.condition)) {
				return Reply.one("已经弃权");
			}
			if ("1".equals(c) && ("0".equals(w.condition) || "1".equals(w.condition))) {
				// the address follows with address_updatestagesaddressid
				w.condition = "1";
				return Reply.one("修改成功");
			}
			if ("3".equals(c) && ("2".equals(w.condition) || "3".equals(w.condition))) {
				if ("2".equals(w.condition)) {
					w.condition = "3";
					s.addMessage(w.user_id, w.stages_id, "已确认收货，晒单可赚积分", s.now());
				}
				return Reply.one("修改成功");
			}
			return Reply.one("修改失败");
		});
		// 实物奖品状态
		r.register("express_selectexpressstate", (s, f, files) -> Reply.one(state(s, f, false)));
		// 虚拟奖品状态 (with the account fields)
		r.register("address_selectexpressstate", (s, f, files) -> Reply.one(state(s, f, true)));
		// 申请回购 (折现): Alipay ("1": alipaynum, alipayname) or bank card ("2": banknum, bankname)
		r.register("money_insertMoney", (s, f, files) -> {
			Model.Win w = Part2.winOf(s, f.get("stages_id"), f.get("user_id"));
			Model.Goods g = w == null ? null : Part2.goodsOf(s, w);
			if (w == null || g == null) {
				return Reply.one("申请折现失败");
			}
			switch (w.condition) {
			case "1":
				return Reply.one("已经申请了发货");
			case "2":
				return Reply.one("已经发货");
			case "3":
				return Reply.one("已经收货");
			case "4":
				return Reply.one("已经申请了回购");
			case "5":
				return Reply.one("同意回购");
			case "6":
				return Reply.one("已过期");
			default:
				break;
			}
			String state = f.get("state");
			String account = "1".equals(state) ? f.get("alipaynum") : "2".equals(state) ? f.get("banknum") : null;
			String name = "1".equals(state) ? f.get("alipayname") : "2".equals(state) ? f.get("bankname") : null;
			// only physical prizes are bought back
			if (!"0".equals(g.virtual_goods) || Addresses.blank(account) || Addresses.blank(name)) {
				return Reply.one("申请折现失败");
			}
			Data2.Money m = new Data2.Money();
			m.user_id = w.user_id;
			m.stages_id = w.stages_id;
			m.state = state;
			m.account = account.trim();
			m.uname = name.trim();
			m.time = s.now();
			m.amount = (int) (g.price * 0.9);
			s.moneys.add(m);
			w.condition = "4";
			s.addMessage(w.user_id, w.stages_id, "回购申请已提交，" + m.amount + "元将打到您的" + ("1".equals(state) ? "支付宝" : "银行卡"), m.time);
			return Reply.one("折现申请成功");
		});
		// 回购状态
		r.register("express_selectHoldnowstate", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Integer sid = Store.toInt(f.get("stages_id"));
			Model.Win w = sid == null ? null : s.win(sid);
			Data2.Money m = sid == null ? null : money(s, sid);
			if (w != null && m != null) {
				Model.Period p = s.period(w.stages_id);
				Model.Goods g = s.goods(p.goods_id);
				l.add(Reply.row("photo1", Rows.photo(g, 1), "goods_name", g.goods_name, "periods", String.valueOf(p.periods),
						"lucky_number", p.lucky_number, "total_person", String.valueOf(p.total_person), "price",
						String.valueOf(g.price), "uname", m.uname, "account", m.account, "condition", w.condition));
			}
			return Reply.one(l);
		});
	}

	/** the status row of a win (Goods_State_Entity); virtual adds the delivery accounts */
	private static List<Object> state(Store s, Map<String, String> f, boolean virtual) {
		List<Object> l = new ArrayList<>();
		Model.Win w = Part2.winOf(s, f.get("stages_id"), f.get("user_id"));
		if (w == null) {
			return l;
		}
		Model.Period p = s.period(w.stages_id);
		Model.Goods g = s.goods(p.goods_id);
		Data2.NewAddress na = w.newaddress_id == 0 ? null : Addresses.newAddress(s, w.newaddress_id);
		Data2.Address a = na == null ? new Data2.Address() : na;
		Map<String, Object> m = Reply.row("photo1", Rows.photo(g, 1), "goods_name", g.goods_name, "periods",
				String.valueOf(p.periods), "lucky_number", p.lucky_number, "total_person", String.valueOf(p.total_person),
				"participant_num", String.valueOf(s.countOf(w.user_id, p.stages_id)), "person_name", a.person_name,
				"person_phone", a.person_phone, "address", a.address, "detail_address", a.detail_address, "express",
				w.express, "order", w.order, "condition", w.condition, "newaddress_id",
				w.newaddress_id == 0 ? "" : String.valueOf(w.newaddress_id), "singlestate", w.singlestate, "lottery_time",
				p.lottery_time, "note", w.note);
		if (virtual) {
			m.put("qqid", a.qqid);
			m.put("user_name", a.user_name);
			m.put("alipayname", a.alipayname);
			m.put("bankname", a.bankname);
			m.put("bankid", a.bankid);
			m.put("freestyle", a.freestyle);
		}
		l.add(m);
		return l;
	}

	/** the stand-in's dispatch: condition "2" with a carrier and tracking number */
	static void ship(Store s, Model.Win w, Model.Period p, Model.Goods g, long t) {
		w.condition = "2";
		if (w.express.isEmpty()) {
			w.express = "0".equals(g.virtual_goods) ? "顺丰快递" : "在线充值";
			w.order = ("0".equals(g.virtual_goods) ? "SF" : "CZ") + (1000000000L + (long) w.stages_id * 1000 + t % 1000);
		}
		s.addMessage(w.user_id, w.stages_id, "0".equals(g.virtual_goods) ? "奖品已发货，" + w.express + " " + w.order
				: "奖品已充值到您填写的账户", t);
	}

	/** the buy-back request of a period, or null */
	static Data2.Money money(Store s, int stagesId) {
		for (Data2.Money m : s.moneys) {
			if (m.stages_id == stagesId) {
				return m;
			}
		}
		return null;
	}
}
