// Stand-in for the app's server (not available): cart (清单) endpoints and the purchase checkout sends
// (server-api 10 and 17.1; indiana_insertIndiana is the purchase endpoint decided for the rewrite of Payment_OrderActivtiy).
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Cart {

	/** the app refuses more than this many cart items */
	static final int MAX_ITEMS = 35;

	private Cart() {
	}

	static void register(Routes r) {
		// add a period to the cart (stages_id non-empty) and list the cart
		r.register("order_insertSelect", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			if (u == null) {
				return Reply.one(new ArrayList<>());
			}
			dropClosed(s, u.id);
			Model.Period p = s.period(f.get("stages_id"));
			if (p != null && "0".equals(p.state) && find(s, u.id, p.stages_id) == null && items(s, u.id).size() < MAX_ITEMS) {
				Model.CartItem c = new Model.CartItem();
				c.order_id = s.nextId("order");
				c.user_id = u.id;
				c.stages_id = p.stages_id;
				s.cart.add(c);
			}
			List<Object> l = new ArrayList<>();
			for (Model.CartItem c : items(s, u.id)) {
				Map<String, Object> m = Rows.period(s, s.period(c.stages_id));
				m.put("order_id", String.valueOf(c.order_id));
				l.add(m);
			}
			return Reply.one(l);
		});
		// remove cart rows: order_id = "id1,id2,"
		r.register("order_deleteorder", (s, f, files) -> {
			int n = 0;
			for (String id : f.getOrDefault("order_id", "").split(",")) {
				Integer oid = Store.toInt(id);
				if (oid != null && s.cart.removeIf(c -> c.order_id == oid)) {
					n++;
				}
			}
			return Reply.one(n > 0 ? "删除成功" : "删除失败");
		});
		r.register("indiana_insertIndiana", Cart::buy);
	}

	/**
	 * 购买: user_id, stages_id = "id1,id2", number = "n1,n2" (same order). 1 夺宝币 per slot from the balance; a period
	 * with fewer slots left than asked gets what is left; closed periods are skipped. Issues lucky numbers, records the
	 * purchases, removes the bought periods from the cart; a sold-out period is drawn (Store.buySlots).
	 */
	private static Object buy(Store s, Map<String, String> f, Map<String, Upload> files) {
		Model.User u = s.user(f.get("user_id"));
		String[] ids = f.getOrDefault("stages_id", "").split(",");
		String[] nums = f.getOrDefault("number", "").split(",");
		if (u == null) {
			return Reply.one("购买失败");
		}
		List<Model.Period> ps = new ArrayList<>();
		List<Integer> counts = new ArrayList<>();
		int total = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].trim().isEmpty()) {
				continue;
			}
			Model.Period p = s.period(ids[i]);
			int want = i < nums.length ? Store.toInt(nums[i], 0) : 0;
			if (p == null || !"0".equals(p.state) || want <= 0) {
				continue;
			}
			int n = Math.min(want, p.surplus());
			ps.add(p);
			counts.add(n);
			total += n;
		}
		if (total == 0) {
			return Reply.one("购买失败");
		}
		if (u.balance < total) {
			return Reply.one("余额不足");
		}
		long t = s.now();
		List<Object> bought = new ArrayList<>();
		int paid = 0;
		for (int i = 0; i < ps.size(); i++) {
			Model.Period p = ps.get(i);
			Model.Purchase b = s.buySlots(u, p, counts.get(i), t, s.drawDelay);
			if (b != null) {
				paid += b.count;
				bought.add(Reply.row("stages_id", String.valueOf(p.stages_id), "count", String.valueOf(b.count),
						"first_number", String.valueOf(b.first), "indiana_id", String.valueOf(b.indiana_id)));
			}
			s.cart.removeIf(c -> c.user_id == u.id && c.stages_id == p.stages_id);
		}
		u.balance -= paid;
		Map<String, Object> m = Reply.one("购买成功");
		m.put("count", String.valueOf(paid));
		m.put("balance", String.valueOf(u.balance));
		m.put("records", bought);
		return m;
	}

	static List<Model.CartItem> items(Store s, int userId) {
		List<Model.CartItem> l = new ArrayList<>();
		for (Model.CartItem c : s.cart) {
			if (c.user_id == userId) {
				l.add(c);
			}
		}
		return l;
	}

	private static Model.CartItem find(Store s, int userId, int stagesId) {
		for (Model.CartItem c : s.cart) {
			if (c.user_id == userId && c.stages_id == stagesId) {
				return c;
			}
		}
		return null;
	}

	/** cart rows whose period is no longer open are dropped */
	private static void dropClosed(Store s, int userId) {
		for (Iterator<Model.CartItem> it = s.cart.iterator(); it.hasNext();) {
			Model.CartItem c = it.next();
			Model.Period p = s.period(c.stages_id);
			if (c.user_id == userId && (p == null || !"0".equals(p.state))) {
				it.remove();
			}
		}
	}
}
