// Stand-in for the app's server (not available): row builders shared by the endpoint groups.
package stubserver;

import java.util.Map;

/** Builds the JSON rows the app reads (server-api 3: the goods/period row vocabulary). */
public final class Rows {

	private Rows() {
	}

	/** photo i (1-based) of a goods, "" when absent */
	public static String photo(Model.Goods g, int i) {
		return g != null && i >= 1 && i <= g.photos.size() ? g.photos.get(i - 1) : "";
	}

	/** detail picture i (1-based, datailsphoto1..23), "" when absent */
	public static String detail(Model.Goods g, int i) {
		return g != null && i >= 1 && i <= g.details.size() ? g.details.get(i - 1) : "";
	}

	/**
	 * The common period row: stages_id, goods_id, cat_id, cat_name, goods_name, goods_description, periods,
	 * total_person, participant_person, surplus_person (integer texts), photo1, prefecture, virtual_goods, price,
	 * state, sellfinshed, lottery_time (ms), lucky_number, counttime.
	 */
	public static Map<String, Object> period(Store s, Model.Period p) {
		Model.Goods g = s.goods(p.goods_id);
		return Reply.row("stages_id", String.valueOf(p.stages_id), "goods_id", String.valueOf(p.goods_id),
				"cat_id", String.valueOf(g.cat_id), "cat_name", s.catName(g.cat_id), "goods_name", g.goods_name,
				"goods_description", g.goods_description, "periods", String.valueOf(p.periods),
				"total_person", String.valueOf(p.total_person), "participant_person", String.valueOf(p.sold),
				"surplus_person", String.valueOf(p.surplus()), "photo1", photo(g, 1), "prefecture", g.prefecture,
				"virtual_goods", g.virtual_goods, "price", String.valueOf(g.price), "state", p.state,
				"sellfinshed", p.sellfinshed, "lottery_time", p.lottery_time, "lucky_number", p.lucky_number,
				"counttime", String.valueOf(p.counttime));
	}

	/** the period row plus the winner: user_id, user_name, pictrue, address (city) and number1 (winner's 人次) */
	public static Map<String, Object> periodWithWinner(Store s, Model.Period p) {
		Map<String, Object> m = period(s, p);
		Model.User w = p.winner == 0 ? null : s.user(p.winner);
		m.put("user_id", w == null ? "" : String.valueOf(w.id));
		m.put("user_name", w == null ? "" : w.user_name);
		m.put("pictrue", w == null ? "" : w.pictrue);
		m.put("address", w == null ? "" : w.city);
		m.put("number1", w == null ? "" : String.valueOf(s.countOf(w.id, p.stages_id)));
		return m;
	}
}
