// Stand-in for the app's server (not available): bask-single posts (晒单) with their uploaded photos, and the
// review that approves them and awards points.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** single_baskSingle, single_baskSingle1, single_baskSingleAll, single_getGoodsSingle */
final class Bask {

	private Bask() {
	}

	static void register(Routes r) {
		// one multipart request per photo: image, singlenum (1..n), totalnum, user_id, single_title, single_content, stages_id
		r.register("single_baskSingle", (s, f, files) -> {
			Model.Win w = Part2.winOf(s, f.get("stages_id"), f.get("user_id"));
			Upload img = files.get("image");
			int num = Store.toInt(f.get("singlenum"), 0);
			int total = Store.toInt(f.get("totalnum"), 0);
			if (w == null || img == null || img.data.length == 0 || num < 1 || num > 5 || total < 1 || total > 5 || num > total
					|| !"3".equals(w.condition)) {
				return Reply.one("晒单失败");
			}
			Data2.BaskPost b = post(s, w.stages_id);
			if (num == 1) {
				// a new post (or a new try after a refused one)
				if (!"0".equals(w.singlestate) && !"3".equals(w.singlestate)) {
					return Reply.one("晒单失败");
				}
				if (b == null) {
					b = new Data2.BaskPost();
					b.id = s.nextId("bask");
					b.stages_id = w.stages_id;
					b.user_id = w.user_id;
					s.baskPosts.add(b);
				}
				b.single_photo1 = b.single_photo2 = b.single_photo3 = b.single_photo4 = b.single_photo5 = "";
				b.single_integral = "";
				b.single_time = s.now();
				b.state = "2";
				w.singlestate = "2";
			} else if (b == null || !"2".equals(b.state) || b.totalnum != total) {
				return Reply.one("晒单失败");
			}
			b.totalnum = total;
			b.single_title = Reply.s(f.get("single_title"));
			b.single_content = Reply.s(f.get("single_content"));
			setPhoto(b, num, s.saveUpload("bask", img.data, img.fileName));
			return Reply.one("晒单成功");
		});
		// 晒单记录 of one user (all states)
		r.register("single_baskSingle1", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			return Reply.one(rows(s, f, b -> uid != null && b.user_id == uid));
		});
		// everyone's approved posts
		r.register("single_baskSingleAll", (s, f, files) -> Reply.one(rows(s, f, b -> approved(b))));
		// approved posts about one goods
		r.register("single_getGoodsSingle", (s, f, files) -> {
			Integer gid = Store.toInt(f.get("goods_id"));
			return Reply.one(rows(s, f, b -> {
				Model.Period p = s.period(b.stages_id);
				return approved(b) && p != null && gid != null && p.goods_id == gid;
			}));
		});
	}

	static boolean approved(Data2.BaskPost b) {
		return "1".equals(b.state) || "4".equals(b.state);
	}

	/** the stand-in's review: complete posts that meet the posting rules are approved with points, others refused */
	static void review(Store s, Data2.BaskPost b, long t) {
		Model.Win w = s.win(b.stages_id);
		boolean ok = b.totalnum >= 2 && photos(b) == b.totalnum && b.single_title.trim().length() >= 5
				&& b.single_content.trim().length() >= 10;
		Model.User u = s.user(b.user_id);
		if (ok && u != null) {
			b.state = "4";
			b.single_integral = String.valueOf(Part2.BASK_POINTS);
			Points.addPoints(s, u, Part2.BASK_POINTS);
			s.addMessage(b.user_id, b.stages_id, "晒单审核通过，获得" + Part2.BASK_POINTS + "积分", t);
		} else {
			b.state = "3";
			s.addMessage(b.user_id, b.stages_id, "晒单审核未通过，请重新晒单", t);
		}
		if (w != null) {
			w.singlestate = b.state;
		}
	}

	private static Data2.BaskPost post(Store s, int stagesId) {
		for (Data2.BaskPost b : s.baskPosts) {
			if (b.stages_id == stagesId) {
				return b;
			}
		}
		return null;
	}

	private static int photos(Data2.BaskPost b) {
		int n = 0;
		for (String p : new String[] { b.single_photo1, b.single_photo2, b.single_photo3, b.single_photo4, b.single_photo5 }) {
			if (p != null && !p.isEmpty()) {
				n++;
			}
		}
		return n;
	}

	private static void setPhoto(Data2.BaskPost b, int num, String path) {
		switch (num) {
		case 1:
			b.single_photo1 = path;
			break;
		case 2:
			b.single_photo2 = path;
			break;
		case 3:
			b.single_photo3 = path;
			break;
		case 4:
			b.single_photo4 = path;
			break;
		default:
			b.single_photo5 = path;
			break;
		}
	}

	/** one page of the posts passing the filter, newest first, as rows */
	private static List<Object> rows(Store s, Map<String, String> f, Predicate<Data2.BaskPost> which) {
		List<Data2.BaskPost> ps = new ArrayList<>();
		for (Data2.BaskPost b : s.baskPosts) {
			if (s.period(b.stages_id) != null && which.test(b)) {
				ps.add(b);
			}
		}
		ps.sort((a, b) -> Long.compare(b.single_time, a.single_time));
		List<Object> l = new ArrayList<>();
		for (Data2.BaskPost b : Store.page(ps, f.get("pageNow"), f.get("pageSize"))) {
			l.add(row(s, b));
		}
		return l;
	}

	/** a post joined with its period, goods and poster (the winner) */
	private static Map<String, Object> row(Store s, Data2.BaskPost b) {
		Model.Period p = s.period(b.stages_id);
		Model.Goods g = s.goods(p.goods_id);
		Model.User u = s.user(b.user_id);
		return Reply.row("id", String.valueOf(b.id), "stages_id", String.valueOf(p.stages_id), "goods_id",
				String.valueOf(g.goods_id), "periods", String.valueOf(p.periods), "goods_name", g.goods_name,
				"goods_description", g.goods_description, "participant_person", String.valueOf(p.sold), "total_person",
				String.valueOf(p.total_person), "number", String.valueOf(s.countOf(b.user_id, p.stages_id)), "lucky_number",
				p.lucky_number, "lottery_time", p.lottery_time, "pictrue", u == null ? "" : u.pictrue, "user_id",
				String.valueOf(b.user_id), "user_name", u == null ? "" : u.user_name, "single_title", b.single_title,
				"single_content", b.single_content, "single_time", b.single_time, "single_photo1", b.single_photo1,
				"single_photo2", b.single_photo2, "single_photo3", b.single_photo3, "single_photo4", b.single_photo4,
				"single_photo5", b.single_photo5, "state", b.state, "single_integral", b.single_integral);
	}
}
