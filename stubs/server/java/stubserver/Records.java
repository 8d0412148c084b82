// Stand-in for the app's server (not available): participation records, another user's records and wins,
// the "you won" popup (server-api 11).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Records {

	private Records() {
	}

	static void register(Routes r) {
		// 我的夺宝记录: 正在进行 (state 0/1), 已揭晓 (3), 全部
		records(r, "indiana_selectZAll", "01");
		records(r, "indiana_selectJAll", "3");
		records(r, "indiana_selectQAll", "013");
		// TA的夺宝
		records(r, "users_getUsersTRDB", "013");
		// TA的中奖记录
		r.register("users_getUsersZJJL", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			List<Model.Period> ps = new ArrayList<>();
			for (Model.Period p : s.periods) {
				if (uid != null && "3".equals(p.state) && p.winner == uid) {
					ps.add(p);
				}
			}
			ps.sort(Comparator.comparingLong((Model.Period p) -> -p.lottery_time));
			List<Object> l = new ArrayList<>();
			for (Model.Period p : Store.page(ps, f.get("pageNow"), f.get("pageSize"))) {
				Map<String, Object> m = Rows.periodWithWinner(s, p);
				Model.Win w = s.win(p.stages_id);
				m.put("participant_person", m.get("number1"));
				m.put("number", m.get("number1"));
				m.put("condition", w == null ? "0" : w.condition);
				l.add(m);
			}
			return Reply.one(l);
		});
		// 中奖弹窗: wins not yet shown, then marked shown
		r.register("indiana_selectzongjiang", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			List<Object> l = new ArrayList<>();
			for (Model.Win w : s.wins) {
				if (uid != null && w.user_id == uid && !w.notified) {
					Model.Period p = s.period(w.stages_id);
					Model.Goods g = s.goods(p.goods_id);
					l.add(Reply.row("goods_name", g.goods_name, "periods", String.valueOf(p.periods),
							"stages_id", String.valueOf(p.stages_id), "goods_id", String.valueOf(g.goods_id)));
					w.notified = true;
				}
			}
			if (l.isEmpty()) {
				return Reply.one("该用户还没有中奖");
			}
			return Reply.one(l);
		});
	}

	/** one row per period the user joined (aggregated), latest participation first; states = allowed state chars */
	private static void records(Routes r, String name, String states) {
		r.register(name, (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			Map<Integer, Model.Purchase> latest = new HashMap<>();
			if (uid != null) {
				for (Model.Purchase b : s.purchases) {
					Model.Purchase prev = latest.get(b.stages_id);
					if (b.user_id == uid && (prev == null || Periods.newestFirst().compare(b, prev) < 0)) {
						latest.put(b.stages_id, b);
					}
				}
			}
			List<Model.Purchase> ls = new ArrayList<>();
			for (Model.Purchase b : latest.values()) {
				if (states.contains(s.period(b.stages_id).state)) {
					ls.add(b);
				}
			}
			ls.sort(Periods.newestFirst());
			List<Object> l = new ArrayList<>();
			for (Model.Purchase b : Store.page(ls, f.get("pageNow"), f.get("pageSize"))) {
				Model.Period p = s.period(b.stages_id);
				Map<String, Object> m = Rows.periodWithWinner(s, p);
				m.put("indiana_id", String.valueOf(b.indiana_id));
				m.put("number", String.valueOf(s.countOf(uid, p.stages_id)));
				m.put("time_date", b.time);
				l.add(m);
			}
			return Reply.of("夺宝记录的数据", l);
		});
	}
}
