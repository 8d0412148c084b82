// Stand-in for the app's server (not available): part 2 of the stub server — registers the endpoint groups
// points/red packets/recharge, wins/delivery/buy-back, addresses/regions, bask posts, messages/pages, and plays
// the back-office steps the app never shows (shipping, buy-back payout, post review, expiry) on the store clock.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Registers the part-2 groups (StubServer calls register by reflection) and runs their timed steps. */
public final class Part2 {

	/** condition "1" with an attached address becomes "2" (shipped) this long after the address was attached */
	public static long shipDelay = Long.getLong("stubserver.shipDelayMs", 10000L);
	/** condition "4" (buy-back requested) becomes "5" (paid out) this long after the request */
	public static long buybackDelay = Long.getLong("stubserver.buybackDelayMs", 10000L);
	/** a bask post in review ("2") is decided ("4" or "3") this long after its first photo */
	public static long reviewDelay = Long.getLong("stubserver.reviewDelayMs", 10000L);
	/** an unclaimed win (condition "0") expires ("6") this long after the draw */
	public static long expireDelay = Long.getLong("stubserver.expireMs", 30L * 24 * 3600 * 1000);

	/** points for the daily sign-in */
	public static final int SIGN_POINTS = 10;
	/** points for an approved bask post */
	public static final int BASK_POINTS = 100;
	/** a paid recharge of at least this many yuan grants a red packet of a tenth of it */
	public static final int PACKET_RECHARGE = 100;

	private Part2() {
	}

	public static void register(Routes r) {
		Points.register(r);
		Delivery.register(r);
		Addresses.register(r);
		Bask.register(r);
		Messages.register(r);
	}

	/** once after the seed is loaded: links seeded part-2 rows to the periods drawn at start */
	public static void init(Store s) {
		// seeded bask posts name their period by goods_id + periods; the poster is that period's winner
		for (Data2.BaskPost b : new ArrayList<>(s.baskPosts)) {
			Model.Period p = b.stages_id != 0 ? s.period(b.stages_id) : s.period(b.goods_id, b.periods);
			Model.Win w = p == null ? null : s.win(p.stages_id);
			if (w == null) {
				s.baskPosts.remove(b);
				continue;
			}
			b.stages_id = p.stages_id;
			b.user_id = w.user_id;
			w.condition = "3";
			w.singlestate = b.state;
			if (b.single_time == 0) {
				b.single_time = p.lottery_time + 2L * 3600 * 1000;
			}
		}
		// delivered physical wins get their delivery address (a copy of the winner's default address)
		for (Model.Win w : s.wins) {
			Model.Goods g = goodsOf(s, w);
			if (w.newaddress_id == 0 && g != null && "0".equals(g.virtual_goods)
					&& ("2".equals(w.condition) || "3".equals(w.condition))) {
				Data2.Address a = Addresses.defaultOf(s, w.user_id);
				if (a != null) {
					Addresses.attach(s, w, a, w.time);
				}
			}
		}
	}

	/** before every request (Store.settle): the back-office steps whose time has come */
	public static void settle(Store s) {
		long t = s.now();
		for (Model.Win w : s.wins) {
			Model.Period p = s.period(w.stages_id);
			Model.Goods g = goodsOf(s, w);
			if (p == null || g == null) {
				continue;
			}
			if ("0".equals(w.condition) && t - w.time >= expireDelay) {
				w.condition = "6";
				s.addMessage(w.user_id, w.stages_id, "奖品超过领取期限，已过期", t);
			}
			if ("1".equals(w.condition) && w.newaddress_id != 0) {
				Data2.NewAddress na = Addresses.newAddress(s, w.newaddress_id);
				if (na != null && t - na.time >= shipDelay) {
					Delivery.ship(s, w, p, g, t);
				}
			}
			if ("4".equals(w.condition)) {
				Data2.Money m = Delivery.money(s, w.stages_id);
				if (m != null && t - m.time >= buybackDelay) {
					w.condition = "5";
					s.addMessage(w.user_id, w.stages_id, "回购完成，" + m.amount + "元已打到您的" + ("1".equals(m.state) ? "支付宝" : "银行卡"), t);
				}
			}
		}
		for (Data2.BaskPost b : s.baskPosts) {
			if ("2".equals(b.state) && t - b.single_time >= reviewDelay) {
				Bask.review(s, b, t);
			}
		}
	}

	/** the goods of a win's period, or null */
	static Model.Goods goodsOf(Store s, Model.Win w) {
		Model.Period p = s.period(w.stages_id);
		return p == null ? null : s.goods(p.goods_id);
	}

	/** the wins of a user, newest draw first */
	static List<Model.Win> winsOf(Store s, int userId) {
		List<Model.Win> l = new ArrayList<>();
		for (Model.Win w : s.wins) {
			if (w.user_id == userId && s.period(w.stages_id) != null) {
				l.add(w);
			}
		}
		l.sort((a, b) -> Long.compare(b.time, a.time));
		return l;
	}

	/** the win of a period if it belongs to the user given as text, else null */
	static Model.Win winOf(Store s, String stagesId, String userId) {
		Integer sid = Store.toInt(stagesId);
		Integer uid = Store.toInt(userId);
		Model.Win w = sid == null ? null : s.win(sid);
		return w == null || uid == null || w.user_id != uid ? null : w;
	}
}
