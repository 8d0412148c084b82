// Stand-in for the app's server (not available): the in-memory state of the stub server, seeded from seed.json.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * All server state. Handlers run one at a time (StubServer synchronizes on the store), so plain lists are used.
 */
public class Store {

	/** lucky numbers of a period start here (slot index 0) */
	public static final long NUMBER_BASE = 10000001L;
	/** the draw sums the timevalues of the last DRAW_RECORDS purchases (site-wide) up to the sell-out */
	public static final int DRAW_RECORDS = 50;

	static final Gson GSON = new Gson();

	// ---- core (part 1) ----
	public final List<Model.User> users = new ArrayList<>();
	public final List<Model.Category> categories = new ArrayList<>();
	public final List<Model.Goods> goods = new ArrayList<>();
	public final List<Model.Period> periods = new ArrayList<>();
	public final List<Model.Purchase> purchases = new ArrayList<>();
	public final List<Model.CartItem> cart = new ArrayList<>();
	public final List<Model.Win> wins = new ArrayList<>();
	/** banners: photourl, cate, goods_id, search (stages_id etc. are filled at request time) */
	public final List<Map<String, String>> banners = new ArrayList<>();
	/** hot searches: rotsearch_context1, rotsearch_context2 */
	public final List<Map<String, String>> hotSearches = new ArrayList<>();
	/** goods ids shown as "guess you like" */
	public final List<Integer> bestlove = new ArrayList<>();
	/** last SMS code per phone */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Weibo accounts answered by users/show.json (stands in for the Weibo open API): uid -> screen_name, avatar path */
	public final Map<String, String[]> weiboUsers = new HashMap<>();
	/** this server's own address ("http://127.0.0.1:<port>/"), for absolute URLs in replies */
	public String baseUrl = "";

	// ---- part 2 lists ----
	public final List<Data2.Address> addresses = new ArrayList<>();
	public final List<Data2.NewAddress> newAddresses = new ArrayList<>();
	public final List<Data2.RedPacket> redPackets = new ArrayList<>();
	public final List<Data2.Recharge> recharges = new ArrayList<>();
	public final List<Data2.Money> moneys = new ArrayList<>();
	public final List<Data2.BaskPost> baskPosts = new ArrayList<>();
	public final List<Data2.Message> messages = new ArrayList<>();
	public final List<Data2.Notice> notices = new ArrayList<>();
	public final List<Data2.Feedback> feedbacks = new ArrayList<>();
	public final List<Data2.Region> regions = new ArrayList<>();
	public final List<Data2.PointsLog> pointsLog = new ArrayList<>();

	/** the whole seed file, for keys part 2 reads itself */
	public JsonObject seed = new JsonObject();
	/** folder of the seed file: static files (images/...) are served from here */
	public File rootDir = new File(".");
	/** uploaded files, served under "uploads/" */
	public File uploadsDir;
	/** added to the real clock (tests may move time forward) */
	public long timeShift;
	/** delay between sell-out and draw for live purchases (ms); 0 = draw at once */
	public long drawDelay = Long.getLong("stubserver.drawDelayMs", 0L);

	private final Map<String, Integer> ids = new HashMap<>();

	public long now() {
		return System.currentTimeMillis() + timeShift;
	}

	/** next id of a kind ("user", "goods", "stage", "indiana", "order", "address", "info", ...) */
	public int nextId(String kind) {
		int n = ids.getOrDefault(kind, 0) + 1;
		ids.put(kind, n);
		return n;
	}

	/** makes later nextId(kind) calls return more than used */
	public void usedId(String kind, int used) {
		if (ids.getOrDefault(kind, 0) < used) {
			ids.put(kind, used);
		}
	}

	// ------------------------------------------------------------------ seed

	public static Store load(File seedFile) throws IOException {
		Store s = new Store();
		s.rootDir = seedFile.getAbsoluteFile().getParentFile();
		s.uploadsDir = Files.createTempDirectory("stubserver-uploads").toFile();
		String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
		s.seed = JsonParser.parseString(text).getAsJsonObject();
		s.applySeed();
		Part2.init(s);
		return s;
	}

	private <T> List<T> seedList(String key, Type type) {
		JsonElement e = seed.get(key);
		if (e == null || !e.isJsonArray()) {
			return Collections.emptyList();
		}
		return GSON.fromJson(e, type);
	}

	private void applySeed() {
		categories.addAll(seedList("categories", new TypeToken<List<Model.Category>>() {
		}.getType()));
		users.addAll(seedList("users", new TypeToken<List<Model.User>>() {
		}.getType()));
		for (Model.User u : users) {
			usedId("user", u.id);
		}
		goods.addAll(seedList("goods", new TypeToken<List<Model.Goods>>() {
		}.getType()));
		for (Model.Goods g : goods) {
			usedId("goods", g.goods_id);
		}
		banners.addAll(seedList("banners", new TypeToken<List<Map<String, String>>>() {
		}.getType()));
		hotSearches.addAll(seedList("hotsearch", new TypeToken<List<Map<String, String>>>() {
		}.getType()));
		bestlove.addAll(seedList("bestlove", new TypeToken<List<Integer>>() {
		}.getType()));

		long start = now();
		// every goods opens its first period (a little before the first seeded purchase)
		for (Model.Goods g : goods) {
			openPeriod(g, start - 3L * 24 * 3600 * 1000);
		}
		// seeded purchases are played through the normal purchase logic (no coins taken)
		long seedDelay = seed.has("seed_draw_delay_min") ? seed.get("seed_draw_delay_min").getAsLong() * 60000L : 600000L;
		JsonElement pe = seed.get("purchases");
		if (pe != null && pe.isJsonArray()) {
			JsonArray arr = pe.getAsJsonArray();
			for (int i = 0; i < arr.size(); i++) {
				JsonObject o = arr.get(i).getAsJsonObject();
				int uid = o.get("user_id").getAsInt();
				int gid = o.get("goods_id").getAsInt();
				int count = o.get("count").getAsInt();
				double agoMin = o.has("ago_min") ? o.get("ago_min").getAsDouble() : 0;
				// a little spread in the milliseconds so that timevalues differ
				long t = start - (long) (agoMin * 60000) + (i * 7919L) % 60000;
				Model.Period p = currentPeriod(gid);
				if (p != null && user(uid) != null) {
					// drawn by settle() below, once every seeded purchase is in
					buySlots(user(uid), p, count, t, Math.max(seedDelay, 1), false);
				}
			}
		}
		settle();
		// seeded delivery states of wins: {goods_id, periods, condition, singlestate, express, order, note, notified}
		JsonElement we = seed.get("win_updates");
		if (we != null && we.isJsonArray()) {
			for (JsonElement e : we.getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				Model.Period p = period(o.get("goods_id").getAsInt(), o.get("periods").getAsInt());
				Model.Win w = p == null ? null : win(p.stages_id);
				if (w == null) {
					continue;
				}
				if (o.has("condition")) {
					w.condition = o.get("condition").getAsString();
				}
				if (o.has("singlestate")) {
					w.singlestate = o.get("singlestate").getAsString();
				}
				if (o.has("express")) {
					w.express = o.get("express").getAsString();
				}
				if (o.has("order")) {
					w.order = o.get("order").getAsString();
				}
				if (o.has("note")) {
					w.note = o.get("note").getAsString();
				}
				if (o.has("notified")) {
					w.notified = o.get("notified").getAsBoolean();
				}
			}
		}

		// part-2 lists
		addresses.addAll(seedList("addresses", new TypeToken<List<Data2.Address>>() {
		}.getType()));
		for (Data2.Address a : addresses) {
			usedId("address", a.id);
		}
		redPackets.addAll(seedList("redpackets", new TypeToken<List<Data2.RedPacket>>() {
		}.getType()));
		for (Data2.RedPacket r : redPackets) {
			usedId("redpacket", r.id);
		}
		recharges.addAll(seedList("recharges", new TypeToken<List<Data2.Recharge>>() {
		}.getType()));
		notices.addAll(seedList("notices", new TypeToken<List<Data2.Notice>>() {
		}.getType()));
		for (Data2.Notice n : notices) {
			usedId("notice", n.notice_id);
		}
		regions.addAll(seedList("regions", new TypeToken<List<Data2.Region>>() {
		}.getType()));
		List<Data2.Message> seededMessages = seedList("messages", new TypeToken<List<Data2.Message>>() {
		}.getType());
		for (Data2.Message m : seededMessages) {
			m.info_id = nextId("info");
			messages.add(m);
		}
		baskPosts.addAll(seedList("bask", new TypeToken<List<Data2.BaskPost>>() {
		}.getType()));
		for (Data2.BaskPost b : baskPosts) {
			usedId("bask", b.id);
		}
	}

	// ------------------------------------------------------------------ look-ups

	public Model.User user(int id) {
		for (Model.User u : users) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	/** user by an id text from a form (null when absent or not a number) */
	public Model.User user(String id) {
		Integer n = toInt(id);
		return n == null ? null : user(n);
	}

	public Model.User userByPhone(String phone) {
		if (phone == null || phone.isEmpty()) {
			return null;
		}
		for (Model.User u : users) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	public Model.Goods goods(int id) {
		for (Model.Goods g : goods) {
			if (g.goods_id == id) {
				return g;
			}
		}
		return null;
	}

	public Model.Goods goods(String id) {
		Integer n = toInt(id);
		return n == null ? null : goods(n);
	}

	public String catName(int catId) {
		for (Model.Category c : categories) {
			if (c.cat_id == catId) {
				return c.cat_name;
			}
		}
		return "";
	}

	public Model.Period period(int stagesId) {
		for (Model.Period p : periods) {
			if (p.stages_id == stagesId) {
				return p;
			}
		}
		return null;
	}

	public Model.Period period(String stagesId) {
		Integer n = toInt(stagesId);
		return n == null ? null : period(n);
	}

	public Model.Period period(int goodsId, int number) {
		for (Model.Period p : periods) {
			if (p.goods_id == goodsId && p.periods == number) {
				return p;
			}
		}
		return null;
	}

	/** the goods' newest period (the open one) */
	public Model.Period currentPeriod(int goodsId) {
		Model.Period best = null;
		for (Model.Period p : periods) {
			if (p.goods_id == goodsId && (best == null || p.periods > best.periods)) {
				best = p;
			}
		}
		return best;
	}

	public Model.Win win(int stagesId) {
		for (Model.Win w : wins) {
			if (w.stages_id == stagesId) {
				return w;
			}
		}
		return null;
	}

	/** purchases of a period, oldest first */
	public List<Model.Purchase> purchasesOf(int stagesId) {
		List<Model.Purchase> l = new ArrayList<>();
		for (Model.Purchase p : purchases) {
			if (p.stages_id == stagesId) {
				l.add(p);
			}
		}
		return l;
	}

	/** slots a user holds in a period */
	public int countOf(int userId, int stagesId) {
		int n = 0;
		for (Model.Purchase p : purchases) {
			if (p.stages_id == stagesId && p.user_id == userId) {
				n += p.count;
			}
		}
		return n;
	}

	/** popularity of a goods: base + all slots ever sold */
	public int popularity(Model.Goods g) {
		int n = g.hot;
		for (Model.Period p : periods) {
			if (p.goods_id == g.goods_id) {
				n += p.sold;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------ periods, purchases, draw

	public Model.Period openPeriod(Model.Goods g, long time) {
		Model.Period last = currentPeriod(g.goods_id);
		Model.Period p = new Model.Period();
		p.stages_id = nextId("stage");
		p.goods_id = g.goods_id;
		p.periods = last == null ? 1 : last.periods + 1;
		p.total_person = g.total_person;
		p.created = time;
		periods.add(p);
		return p;
	}

	/**
	 * Sells up to count slots of an open period to a user at time t (no coins taken here). Issues consecutive lucky
	 * numbers, records the purchase; on sell-out sets state "1", opens the next period and (after delay) draws.
	 * Returns the purchase, or null when nothing could be sold.
	 */
	public Model.Purchase buySlots(Model.User u, Model.Period p, int count, long t, long delay) {
		return buySlots(u, p, count, t, delay, true);
	}

	private Model.Purchase buySlots(Model.User u, Model.Period p, int count, long t, long delay, boolean drawNow) {
		if (!"0".equals(p.state) || count <= 0 || p.surplus() <= 0) {
			return null;
		}
		int n = Math.min(count, p.surplus());
		Model.Purchase b = new Model.Purchase();
		b.indiana_id = nextId("indiana");
		b.user_id = u.id;
		b.stages_id = p.stages_id;
		b.count = n;
		b.time = t;
		b.timevalue = timeValue(t);
		b.first = NUMBER_BASE + p.sold;
		b.address = u.city == null ? "" : u.city;
		purchases.add(b);
		p.sold += n;
		if (p.surplus() == 0) {
			p.state = "1";
			p.soldtime = t;
			p.soldby = b.indiana_id;
			p.sellfinshed = t + delay;
			openPeriod(goods(p.goods_id), t);
			if (drawNow && p.sellfinshed <= now()) {
				draw(p);
			}
		}
		return b;
	}

	/** HHmmssSSS of a time (local clock) */
	public static long timeValue(long t) {
		return Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date(t)));
	}

	/**
	 * the purchases the draw of a period sums: the last DRAW_RECORDS site-wide up to and including the one that sold
	 * it out (ordered by time, then id), newest first
	 */
	public List<Model.Purchase> drawRecords(Model.Period p) {
		List<Model.Purchase> l = new ArrayList<>();
		for (Model.Purchase b : purchases) {
			if (b.time < p.soldtime || (b.time == p.soldtime && b.indiana_id <= p.soldby)) {
				l.add(b);
			}
		}
		l.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.indiana_id, a.indiana_id));
		return l.size() > DRAW_RECORDS ? new ArrayList<>(l.subList(0, DRAW_RECORDS)) : l;
	}

	/** draws a sold-out period: lucky number = NUMBER_BASE + (sum of timevalues mod total), announces it */
	public void draw(Model.Period p) {
		long sum = 0;
		for (Model.Purchase b : drawRecords(p)) {
			sum += b.timevalue;
		}
		long lucky = NUMBER_BASE + sum % p.total_person;
		p.counttime = sum;
		p.lucky_number = String.valueOf(lucky);
		for (Model.Purchase b : purchasesOf(p.stages_id)) {
			if (lucky >= b.first && lucky < b.first + b.count) {
				p.winner = b.user_id;
			}
		}
		p.state = "3";
		p.lottery_time = p.sellfinshed;
		Model.Win w = new Model.Win();
		w.stages_id = p.stages_id;
		w.user_id = p.winner;
		w.time = p.lottery_time;
		wins.add(w);
		Model.Goods g = goods(p.goods_id);
		addMessage(p.winner, p.stages_id, "恭喜您获得" + (g == null ? "" : g.goods_name) + "，请尽快申请发货", p.lottery_time);
	}

	/** draws every sold-out period whose draw time has come (called before each request) */
	public void settle() {
		long t = now();
		for (Model.Period p : new ArrayList<>(periods)) {
			if ("1".equals(p.state) && p.sellfinshed <= t) {
				draw(p);
			}
		}
		Part2.settle(this);
	}

	/** a message (消息) for a user */
	public Data2.Message addMessage(int userId, int stagesId, String text, long time) {
		Data2.Message m = new Data2.Message();
		m.info_id = nextId("info");
		m.user_id = userId;
		m.stages_id = stagesId;
		m.messages = text;
		m.state = "0";
		m.infotime = time;
		messages.add(m);
		return m;
	}

	// ------------------------------------------------------------------ files

	/** stores uploaded bytes under uploadsDir and returns the relative path to serve them ("uploads/<name>") */
	public String saveUpload(String prefix, byte[] data, String fileName) throws IOException {
		String ext = ".png";
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot >= 0 && fileName.length() - dot <= 5 && fileName.substring(dot + 1).matches("[A-Za-z0-9]+")) {
				ext = fileName.substring(dot);
			}
		}
		String name = prefix + "_" + nextId("upload") + ext;
		Files.write(new File(uploadsDir, name).toPath(), data);
		return "uploads/" + name;
	}

	// ------------------------------------------------------------------ small helpers

	public static Integer toInt(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static int toInt(String s, int def) {
		Integer n = toInt(s);
		return n == null ? def : n;
	}

	/** one page of a list (pageNow from 1); past the end → empty */
	public static <T> List<T> page(List<T> all, String pageNow, String pageSize) {
		int now = Math.max(1, toInt(pageNow, 1));
		int size = toInt(pageSize, 10);
		if (size <= 0) {
			size = 10;
		}
		long from = (long) (now - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	/** today as yyyyMMdd (store clock) */
	public String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(now()));
	}
}
