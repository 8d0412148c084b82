// Stand-in for the app's server (not available): the address book, the per-win delivery address copies and the
// region picker.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** address_* and region_selectRegion* */
final class Addresses {

	private Addresses() {
	}

	static void register(Routes r) {
		// 我的地址列表 (default first)
		r.register("address_selectAddress1", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			List<Object> l = new ArrayList<>();
			if (uid != null) {
				for (Data2.Address a : book(s, uid)) {
					l.add(row(a));
				}
			}
			return Reply.one(l);
		});
		// 一个地址
		r.register("address_selectAddress", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Data2.Address a = address(s, f.get("id"));
			if (a != null) {
				l.add(row(a));
			}
			return Reply.of("用户信息", l);
		});
		// 添加地址
		r.register("address_newaddadress", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			if (u == null || blank(f.get("person_name")) || blank(f.get("person_phone")) || blank(f.get("detail_address"))) {
				return Reply.one("添加信息失败");
			}
			Data2.Address a = new Data2.Address();
			a.id = s.nextId("address");
			a.user_id = u.id;
			fill(a, f);
			// the first address is the default
			if (book(s, u.id).isEmpty()) {
				a.a_state = "0";
			}
			s.addresses.add(a);
			if ("0".equals(a.a_state)) {
				makeDefault(s, a);
			}
			return Reply.one("添加信息成功");
		});
		// 修改地址
		r.register("address_updatenewAddress", (s, f, files) -> {
			Data2.Address a = address(s, f.get("address_id"));
			Integer uid = Store.toInt(f.get("user_id"));
			if (a == null || (uid != null && uid != a.user_id) || blank(f.get("person_name"))
					|| blank(f.get("person_phone")) || blank(f.get("detail_address"))) {
				return Reply.one("修改信息失败");
			}
			fill(a, f);
			if ("0".equals(a.a_state)) {
				makeDefault(s, a);
			}
			return Reply.one("修改信息成功");
		});
		// 默认地址开关
		r.register("address_updateState", (s, f, files) -> {
			Data2.Address a = address(s, f.get("id"));
			Integer uid = Store.toInt(f.get("user_id"));
			String st = f.get("a_state");
			if (a == null || (uid != null && uid != a.user_id) || !("0".equals(st) || "1".equals(st))) {
				return Reply.one("修改失败");
			}
			a.a_state = st;
			if ("0".equals(st)) {
				makeDefault(s, a);
			}
			return Reply.one("修改成功");
		});
		// 删除地址 (sent by the address list's action sheet: id, and user_id when known)
		r.register("address_deleteAddress", (s, f, files) -> {
			Data2.Address a = address(s, f.get("id"));
			Integer uid = Store.toInt(f.get("user_id"));
			if (a == null || (uid != null && uid != a.user_id)) {
				return Reply.one("删除失败");
			}
			s.addresses.remove(a);
			// the oldest remaining address takes over as default
			List<Data2.Address> rest = book(s, a.user_id);
			if ("0".equals(a.a_state) && !rest.isEmpty()) {
				rest.get(0).a_state = "0";
			}
			return Reply.one("删除成功");
		});
		// 申请发货: attach an address-book entry to a win (copied, so later book edits don't move a shipment)
		r.register("address_updatestagesaddressid", (s, f, files) -> {
			Data2.Address a = address(s, f.get("address_id"));
			Integer sid = Store.toInt(f.get("stages_id"));
			Model.Win w = sid == null ? null : s.win(sid);
			if (a == null || w == null || a.user_id != w.user_id || !"1".equals(w.condition)) {
				return Reply.one("设置失败");
			}
			attach(s, w, a, s.now());
			return Reply.one("设置成功");
		});
		// a win's delivery address
		r.register("address_selectupdatenewaddress", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Integer id = Store.toInt(f.get("newaddress_id"));
			Data2.NewAddress na = id == null ? null : newAddress(s, id);
			if (na != null) {
				l.add(row(na));
			}
			return Reply.one(l);
		});
		// edit a win's delivery address (only while not yet shipped)
		r.register("address_updatenewaddress", (s, f, files) -> {
			Integer id = Store.toInt(f.get("newaddress_id"));
			Data2.NewAddress na = id == null ? null : newAddress(s, id);
			Model.Win w = na == null ? null : s.win(na.stages_id);
			Integer uid = Store.toInt(f.get("user_id"));
			if (na == null || w == null || !"1".equals(w.condition) || (uid != null && uid != na.user_id)
					|| blank(f.get("person_name")) || blank(f.get("person_phone"))) {
				return Reply.one("设置收货地址失败");
			}
			fill(na, f);
			na.a_state = "0";
			return Reply.one("设置收货地址成功");
		});

		// ---- 地区 ----
		r.register("region_selectRegion", (s, f, files) -> Reply.one(regions(s, "0")));
		r.register("region_selectRegion1", (s, f, files) -> Reply.one(regions(s, Reply.s(f.get("parent_id")))));
	}

	// ------------------------------------------------------------------ helpers

	static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}

	/** a user's addresses: the default first, then by id */
	static List<Data2.Address> book(Store s, int userId) {
		List<Data2.Address> l = new ArrayList<>();
		for (Data2.Address a : s.addresses) {
			if (a.user_id == userId) {
				l.add(a);
			}
		}
		l.sort((a, b) -> "0".equals(a.a_state) != "0".equals(b.a_state) ? ("0".equals(a.a_state) ? -1 : 1)
				: Integer.compare(a.id, b.id));
		return l;
	}

	static Data2.Address address(Store s, String id) {
		Integer n = Store.toInt(id);
		if (n != null) {
			for (Data2.Address a : s.addresses) {
				if (a.id == n) {
					return a;
				}
			}
		}
		return null;
	}

	/** the user's default address, else the first one, else null */
	static Data2.Address defaultOf(Store s, int userId) {
		List<Data2.Address> l = book(s, userId);
		return l.isEmpty() ? null : l.get(0);
	}

	static Data2.NewAddress newAddress(Store s, int id) {
		for (Data2.NewAddress na : s.newAddresses) {
			if (na.newaddress_id == id) {
				return na;
			}
		}
		return null;
	}

	/** this address becomes the only default of its user */
	private static void makeDefault(Store s, Data2.Address a) {
		for (Data2.Address o : s.addresses) {
			if (o.user_id == a.user_id && o != a) {
				o.a_state = "1";
			}
		}
		a.a_state = "0";
	}

	/** copies an address-book entry into the win's delivery address (created or replaced) */
	static Data2.NewAddress attach(Store s, Model.Win w, Data2.Address a, long time) {
		Data2.NewAddress na = w.newaddress_id == 0 ? null : newAddress(s, w.newaddress_id);
		if (na == null) {
			na = new Data2.NewAddress();
			na.newaddress_id = s.nextId("newaddress");
			s.newAddresses.add(na);
		}
		na.id = a.id;
		na.user_id = a.user_id;
		na.stages_id = w.stages_id;
		copy(a, na);
		na.a_state = "0";
		na.time = time;
		w.newaddress_id = na.newaddress_id;
		return na;
	}

	private static void copy(Data2.Address from, Data2.Address to) {
		to.person_name = from.person_name;
		to.person_phone = from.person_phone;
		to.address = from.address;
		to.detail_address = from.detail_address;
		to.note = from.note;
		to.qqid = from.qqid;
		to.user_name = from.user_name;
		to.alipayname = from.alipayname;
		to.freestyle = from.freestyle;
		to.bankid = from.bankid;
		to.bankname = from.bankname;
		to.CFQQ = from.CFQQ;
		to.CFregion = from.CFregion;
		to.LOLQQ = from.LOLQQ;
		to.LOLregion = from.LOLregion;
		to.iqiyiname = from.iqiyiname;
	}

	/** takes the posted form fields (absent fields keep their value) */
	private static void fill(Data2.Address a, Map<String, String> f) {
		a.person_name = f.getOrDefault("person_name", a.person_name).trim();
		a.person_phone = f.getOrDefault("person_phone", a.person_phone).trim();
		a.address = f.getOrDefault("address", a.address);
		a.detail_address = f.getOrDefault("detail_address", a.detail_address);
		a.note = f.getOrDefault("note", a.note);
		String st = f.get("a_state");
		if ("0".equals(st) || "1".equals(st)) {
			a.a_state = st;
		}
		a.qqid = f.getOrDefault("qqid", a.qqid);
		a.user_name = f.getOrDefault("user_name", a.user_name);
		a.alipayname = f.getOrDefault("alipayname", a.alipayname);
		a.freestyle = f.getOrDefault("freestyle", a.freestyle);
		a.bankid = f.getOrDefault("bankid", a.bankid);
		a.bankname = f.getOrDefault("bankname", a.bankname);
		a.CFQQ = f.getOrDefault("CFQQ", a.CFQQ);
		a.CFregion = f.getOrDefault("CFregion", a.CFregion);
		a.LOLQQ = f.getOrDefault("LOLQQ", a.LOLQQ);
		a.LOLregion = f.getOrDefault("LOLregion", a.LOLregion);
		a.iqiyiname = f.getOrDefault("iqiyiname", a.iqiyiname);
	}

	/** the address row (Manage_Address_Entity / Modify_the_shipping_address_Entity fields) */
	static Map<String, Object> row(Data2.Address a) {
		Map<String, Object> m = Reply.row("id", String.valueOf(a.id), "user_id", String.valueOf(a.user_id),
				"person_name", a.person_name, "person_phone", a.person_phone, "address", a.address, "detail_address",
				a.detail_address, "note", a.note, "a_state", a.a_state, "qqid", a.qqid, "user_name", a.user_name,
				"alipayname", a.alipayname, "freestyle", a.freestyle, "bankid", a.bankid, "bankname", a.bankname,
				"CFQQ", a.CFQQ, "CFregion", a.CFregion, "LOLQQ", a.LOLQQ, "LOLregion", a.LOLregion, "iqiyiname",
				a.iqiyiname);
		if (a instanceof Data2.NewAddress) {
			Data2.NewAddress na = (Data2.NewAddress) a;
			m.put("newaddress_id", String.valueOf(na.newaddress_id));
			m.put("stages_id", String.valueOf(na.stages_id));
		}
		return m;
	}

	/** the regions under a parent ("0" = provinces) */
	private static List<Object> regions(Store s, String parentId) {
		List<Object> l = new ArrayList<>();
		for (Data2.Region g : s.regions) {
			if (g.parent_id.equals(parentId)) {
				l.add(Reply.row("region_id", g.region_id, "region_name", g.region_name));
			}
		}
		return l;
	}
}
