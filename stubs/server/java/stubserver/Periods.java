// Stand-in for the app's server (not available): period detail, participants, draw and announcement endpoints
// (server-api 8 and 9).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Periods {

	private Periods() {
	}

	static void register(Routes r) {
		// 未揭晓详情头部 (by goods: its newest period)
		r.register("goods_getGoodsDetails1", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Goods g = s.goods(f.get("goods_id"));
			Model.Period p = g == null ? null : s.currentPeriod(g.goods_id);
			if (p != null) {
				l.add(header(s, p));
			}
			return Reply.one(l);
		});
		// 已揭晓/揭晓中详情头部 (by stage)
		r.register("goods_getGoodsDetails", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Period p = s.period(f.get("stages_id"));
			if (p != null) {
				l.add(header(s, p));
			}
			return Reply.one(l);
		});
		// 最新一期
		r.register("goods_gonewgoods", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Goods g = s.goods(f.get("goods_id"));
			Model.Period p = g == null ? null : s.currentPeriod(g.goods_id);
			if (p != null) {
				l.add(Reply.row("goods_id", String.valueOf(g.goods_id), "periods", String.valueOf(p.periods),
						"stages_id", String.valueOf(p.stages_id), "prefecture", g.prefecture,
						"virtual_goods", g.virtual_goods));
			}
			return Reply.one(l);
		});
		// 图文详情: datailsphoto1..23
		r.register("goods_GoodsInfo", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Goods g = s.goods(f.get("goods_id"));
			if (g != null) {
				Map<String, Object> m = Reply.row();
				for (int i = 1; i <= 23; i++) {
					m.put("datailsphoto" + i, Rows.detail(g, i));
				}
				l.add(m);
			}
			return Reply.one(l);
		});
		// 所有参与记录: one row per purchase, newest first
		r.register("goods_getGoodsJL1", (s, f, files) -> {
			Integer sid = Store.toInt(f.get("stages_id"));
			List<Model.Purchase> ps = sid == null ? new ArrayList<>() : s.purchasesOf(sid);
			ps.sort(newestFirst());
			List<Object> l = new ArrayList<>();
			for (Model.Purchase b : Store.page(ps, f.get("pageNow"), f.get("pageSize"))) {
				Model.User u = s.user(b.user_id);
				l.add(Reply.row("indiana_id", String.valueOf(b.indiana_id), "user_id", String.valueOf(b.user_id),
						"pictrue", u == null ? "" : u.pictrue, "user_name", u == null ? "" : u.user_name,
						"address", b.address, "indianatime", b.time, "person_time", b.time,
						"cyrc", String.valueOf(b.count)));
			}
			return Reply.one(l);
		});
		// 我在本期的人次
		r.register("users_getTotal", (s, f, files) -> {
			Integer sid = Store.toInt(f.get("stages_id"));
			Integer uid = Store.toInt(f.get("user_id"));
			int n = sid == null || uid == null ? 0 : s.countOf(uid, sid);
			List<Object> l = new ArrayList<>();
			l.add(Reply.row("count", String.valueOf(n)));
			return Reply.one(l);
		});
		// 某用户在本期的夺宝号: one row per number
		r.register("indiana_selectIndiana1", (s, f, files) -> {
			Integer sid = Store.toInt(f.get("stages_id"));
			Integer uid = Store.toInt(f.get("user_id"));
			List<Map<String, Object>> all = new ArrayList<>();
			if (sid != null && uid != null) {
				for (Model.Purchase b : s.purchasesOf(sid)) {
					if (b.user_id == uid) {
						for (int i = 0; i < b.count; i++) {
							all.add(Reply.row("number", String.valueOf(b.first + i), "indiana_id",
									String.valueOf(b.indiana_id), "indiana", String.valueOf(b.indiana_id)));
						}
					}
				}
			}
			return Reply.one(Store.page(all, f.get("pageNow"), f.get("pageSize")));
		});
		// 获奖者
		r.register("users_getAward", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Period p = s.period(f.get("stages_id"));
			Model.User w = p == null || !"3".equals(p.state) ? null : s.user(p.winner);
			if (w != null) {
				l.add(Reply.row("user_id", String.valueOf(w.id), "userid", String.valueOf(w.id), "user_name", w.user_name,
						"pictrue", w.pictrue, "address", w.city, "total_person", String.valueOf(p.total_person),
						"participate_person", String.valueOf(s.countOf(w.id, p.stages_id)),
						"lottery_time", p.lottery_time, "timevlue", String.valueOf(p.counttime),
						"lucky_number", p.lucky_number));
			}
			return Reply.one(l);
		});
		// 往期揭晓
		r.register("goods_wqGoods", (s, f, files) -> {
			Integer gid = Store.toInt(f.get("goods_id"));
			List<Model.Period> ps = new ArrayList<>();
			for (Model.Period p : s.periods) {
				if (gid != null && p.goods_id == gid && "3".equals(p.state)) {
					ps.add(p);
				}
			}
			ps.sort(Comparator.comparingInt((Model.Period p) -> -p.periods));
			List<Object> l = new ArrayList<>();
			for (Model.Period p : Store.page(ps, f.get("pageNow"), f.get("pageSize"))) {
				Map<String, Object> m = Rows.periodWithWinner(s, p);
				m.put("participant_person", m.get("number1"));
				l.add(m);
			}
			return Reply.one(l);
		});
		// 计算结果: the sum of the timevalues the draw used
		r.register("indiana_countTime", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Period p = s.period(f.get("stages_id"));
			if (p != null && "3".equals(p.state)) {
				l.add(Reply.row("counttime", String.valueOf(p.counttime), "lucky_number", p.lucky_number,
						"total_person", String.valueOf(p.total_person)));
			}
			return Reply.one(l);
		});
		// 计算详情: the records the draw summed (the last Store.DRAW_RECORDS site-wide up to the sell-out), newest
		// first, framed by the 5 site-wide records after them and the 5 before them, where there are that many (a
		// full list is 60 rows: 0-4 after, 5-54 summed, 55-59 before)
		r.register("indiana_selectxiangqing", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.Period p = s.period(f.get("stages_id"));
			if (p != null && !"0".equals(p.state)) {
				List<Model.Purchase> used = s.drawRecords(p);
				List<Model.Purchase> all = new ArrayList<>(s.purchases);
				all.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.indiana_id, a.indiana_id));
				int first = used.isEmpty() ? -1 : all.indexOf(used.get(0));
				List<Model.Purchase> rows = new ArrayList<>();
				if (first >= 0) {
					rows.addAll(all.subList(Math.max(0, first - 5), first));
					rows.addAll(used);
					int end = first + used.size();
					rows.addAll(all.subList(Math.min(end, all.size()), Math.min(end + 5, all.size())));
				}
				for (Model.Purchase b : rows) {
					Model.User u = s.user(b.user_id);
					Model.Period bp = s.period(b.stages_id);
					Model.Goods g = bp == null ? null : s.goods(bp.goods_id);
					l.add(Reply.row("user_id", String.valueOf(b.user_id), "user_name", u == null ? "" : u.user_name,
							"indianatime", b.time, "timevalue", b.timevalue, "stages_id", String.valueOf(b.stages_id),
							"goods_name", g == null ? "" : g.goods_name,
							"periods", bp == null ? "" : String.valueOf(bp.periods), "cyrc", String.valueOf(b.count)));
				}
			}
			return Reply.one(l);
		});

		// 最新揭晓: counting-down periods first (soonest draw first), then announced ones (newest first)
		r.register("goods_getGoodsNew", (s, f, files) -> {
			List<Model.Period> ps = new ArrayList<>();
			for (Model.Period p : s.periods) {
				if ("1".equals(p.state) || "3".equals(p.state)) {
					ps.add(p);
				}
			}
			ps.sort((a, b) -> {
				boolean wa = "1".equals(a.state);
				boolean wb = "1".equals(b.state);
				if (wa != wb) {
					return wa ? -1 : 1;
				}
				if (wa) {
					return Long.compare(a.sellfinshed, b.sellfinshed);
				}
				return a.lottery_time != b.lottery_time ? Long.compare(b.lottery_time, a.lottery_time)
						: Integer.compare(b.stages_id, a.stages_id);
			});
			long now = s.now();
			List<Object> l = new ArrayList<>();
			for (Model.Period p : Store.page(ps, f.get("pageNow"), f.get("pageSize"))) {
				Map<String, Object> m = Rows.periodWithWinner(s, p);
				// on these cards participant_person is the winner's 人次
				m.put("participant_person", "3".equals(p.state) ? m.get("number1") : String.valueOf(p.sold));
				m.put("count_down", Math.max(0, p.sellfinshed - now));
				l.add(m);
			}
			return Reply.one(l);
		});
	}

	/** detail header: the period row with photo1..photo5 ("" when absent) */
	private static Map<String, Object> header(Store s, Model.Period p) {
		Map<String, Object> m = Rows.period(s, p);
		Model.Goods g = s.goods(p.goods_id);
		for (int i = 1; i <= 5; i++) {
			m.put("photo" + i, Rows.photo(g, i));
		}
		return m;
	}

	static Comparator<Model.Purchase> newestFirst() {
		return (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.indiana_id, a.indiana_id);
	}
}
