// Stand-in for the app's server (not available): home page, catalogue and search endpoints (server-api 7).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Catalogue {

	private Catalogue() {
	}

	/** list orders: 人气, 最新, 进度, 总需 down, 总需 up */
	enum Order {
		HOT, NEW, PROGRESS, NEED_DOWN, NEED_UP
	}

	static void register(Routes r) {
		// 首页轮播 (at most 3)
		r.register("titleContext_selectpanner", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> b : s.banners) {
				if (l.size() == 3) {
					break;
				}
				Model.Goods g = s.goods(b.get("goods_id"));
				Model.Period p = g == null ? null : s.currentPeriod(g.goods_id);
				l.add(Reply.row("photourl", b.get("photourl"), "cate", b.getOrDefault("cate", "0"),
						"goods_id", g == null ? "" : String.valueOf(g.goods_id),
						"stages_id", p == null ? "" : String.valueOf(p.stages_id),
						"prefecture", g == null ? "0" : g.prefecture, "virtual_goods", g == null ? "0" : g.virtual_goods,
						"search", b.getOrDefault("search", "")));
			}
			return Reply.one(l);
		});
		// 首页中奖喇叭: latest announced periods
		r.register("notice_getGongGao", (s, f, files) -> {
			List<Model.Period> ps = new ArrayList<>();
			for (Model.Period p : s.periods) {
				if ("3".equals(p.state)) {
					ps.add(p);
				}
			}
			ps.sort(Comparator.comparingLong((Model.Period p) -> p.lottery_time).reversed());
			List<Object> l = new ArrayList<>();
			for (Model.Period p : ps.subList(0, Math.min(10, ps.size()))) {
				Model.Goods g = s.goods(p.goods_id);
				Model.User w = s.user(p.winner);
				l.add(Reply.row("user_name", w == null ? "" : w.user_name, "goods_name", g.goods_name,
						"periods", String.valueOf(p.periods), "stages_id", String.valueOf(p.stages_id),
						"goods_id", String.valueOf(g.goods_id), "user_id", String.valueOf(p.winner),
						"virtual_goods", g.virtual_goods));
			}
			return Reply.one(l);
		});
		// 首页 / 十元专区 lists, filtered by prefecture
		zoneList(r, "goods_gethot", Order.HOT);
		zoneList(r, "goods_getnew", Order.NEW);
		zoneList(r, "goods_progress", Order.PROGRESS);
		zoneList(r, "goods_needperson", Order.NEED_DOWN);
		zoneList(r, "goods_needperson1", Order.NEED_UP);
		r.register("category_selectCategory1", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			for (Model.Category c : s.categories) {
				l.add(Reply.row("cat_id", String.valueOf(c.cat_id), "cat_name", c.cat_name));
			}
			return Reply.of("查询的结果", l);
		});
		// 全部商品
		allList(r, "goods_selectAll", Order.HOT, false);
		allList(r, "goods_selectJAll", Order.PROGRESS, false);
		allList(r, "goods_selectZAll", Order.NEED_DOWN, false);
		allList(r, "goods_selectZZAll", Order.NEED_UP, false);
		// 一个分类
		allList(r, "goods_selectAll1", Order.HOT, true);
		allList(r, "goods_selectJAll1", Order.PROGRESS, true);
		allList(r, "goods_selectZAll1", Order.NEED_DOWN, true);
		allList(r, "goods_selectZAll11", Order.NEED_UP, true);
		// 搜索: name, description, keywords or category name contain the word
		r.register("goods_search", (s, f, files) -> {
			String word = f.getOrDefault("parameter", "").trim().toLowerCase();
			List<Model.Period> ps = new ArrayList<>();
			if (!word.isEmpty()) {
				for (Model.Period p : openPeriods(s, null, null)) {
					Model.Goods g = s.goods(p.goods_id);
					String text = (g.goods_name + " " + g.goods_description + " " + g.keywords + " " + s.catName(g.cat_id))
							.toLowerCase();
					if (text.contains(word)) {
						ps.add(p);
					}
				}
			}
			sort(s, ps, Order.HOT);
			return Reply.one(rows(s, Store.page(ps, f.get("pageNow"), f.get("pageSize"))));
		});
		r.register("rotSearch_selectRotSearch", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> h : s.hotSearches) {
				l.add(Reply.row("rotsearch_context1", h.get("rotsearch_context1"), "rotsearch_context2",
						h.get("rotsearch_context2")));
			}
			return Reply.one(l);
		});
		// 猜你喜欢: the open periods of the chosen goods
		r.register("bestlove_selectbestlove", (s, f, files) -> {
			List<Model.Period> ps = new ArrayList<>();
			for (Integer id : s.bestlove) {
				Model.Period p = s.currentPeriod(id);
				if (p != null && "0".equals(p.state)) {
					ps.add(p);
				}
			}
			return Reply.one(rows(s, ps));
		});
	}

	private static void zoneList(Routes r, String name, Order order) {
		r.register(name, (s, f, files) -> {
			List<Model.Period> ps = openPeriods(s, f.get("prefecture"), null);
			sort(s, ps, order);
			return Reply.of("查询的数据", rows(s, Store.page(ps, f.get("pageNow"), f.get("pageSize"))));
		});
	}

	private static void allList(Routes r, String name, Order order, boolean byCategory) {
		r.register(name, (s, f, files) -> {
			List<Model.Period> ps;
			if (byCategory) {
				Integer cat = Store.toInt(f.get("cat_id"));
				ps = cat == null ? new ArrayList<>() : openPeriods(s, null, cat);
			} else {
				ps = openPeriods(s, null, null);
			}
			sort(s, ps, order);
			return Reply.of("首页展示数据", rows(s, Store.page(ps, f.get("pageNow"), f.get("pageSize"))));
		});
	}

	/** the open period of every goods (optionally of one prefecture / category) */
	static List<Model.Period> openPeriods(Store s, String prefecture, Integer cat) {
		List<Model.Period> ps = new ArrayList<>();
		for (Model.Goods g : s.goods) {
			if (prefecture != null && !prefecture.isEmpty() && !prefecture.equals(g.prefecture)) {
				continue;
			}
			if (cat != null && g.cat_id != cat) {
				continue;
			}
			Model.Period p = s.currentPeriod(g.goods_id);
			if (p != null && "0".equals(p.state)) {
				ps.add(p);
			}
		}
		return ps;
	}

	static void sort(Store s, List<Model.Period> ps, Order order) {
		Comparator<Model.Period> c;
		switch (order) {
		case NEW:
			c = Comparator.comparingLong((Model.Period p) -> p.created).reversed()
					.thenComparing(Comparator.comparingInt((Model.Period p) -> p.stages_id).reversed());
			break;
		case PROGRESS:
			c = Comparator.comparingDouble((Model.Period p) -> -(double) p.sold / p.total_person);
			break;
		case NEED_DOWN:
			c = Comparator.comparingInt((Model.Period p) -> -p.total_person);
			break;
		case NEED_UP:
			c = Comparator.comparingInt((Model.Period p) -> p.total_person);
			break;
		default:
			c = Comparator.comparingInt((Model.Period p) -> -s.popularity(s.goods(p.goods_id)));
		}
		ps.sort(c.thenComparingInt(p -> p.goods_id));
	}

	static List<Object> rows(Store s, List<Model.Period> ps) {
		List<Object> l = new ArrayList<>();
		for (Model.Period p : ps) {
			l.add(Rows.period(s, p));
		}
		return l;
	}
}
