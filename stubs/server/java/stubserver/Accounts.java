// Stand-in for the app's server (not available): accounts, login and profile endpoints
// (server-api 4 and 5; SMS codes stand in for the SMS gateway: logged to stdout, kept for StubServer.lastSmsCode).
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Accounts {

	private static final SecureRandom RANDOM = new SecureRandom();

	private Accounts() {
	}

	static void register(Routes r) {
		// 注册验证码
		r.register("users_getCode", (s, f, files) -> {
			String phone = f.getOrDefault("phone", "");
			if (s.userByPhone(phone) != null) {
				return Reply.one("你输入的手机号码已经被注册");
			}
			sendCode(s, phone);
			return Reply.one("验证码已经发送");
		});
		// 忘记密码验证码
		r.register("users_getCode1", (s, f, files) -> {
			String phone = f.getOrDefault("phone", "");
			if (s.userByPhone(phone) == null) {
				return Reply.one("你输入的手机号码不正确");
			}
			sendCode(s, phone);
			return Reply.one("验证码已经发送");
		});
		// 换绑/绑定手机验证码
		r.register("users_getCode2", (s, f, files) -> {
			String phone = f.getOrDefault("phone", "");
			if (phone.isEmpty()) {
				return Reply.one("你输入的手机号码不正确");
			}
			sendCode(s, phone);
			return Reply.one("验证码已经发送");
		});
		// 校验验证码 (注册 / 忘记密码)
		r.register("users_reg", (s, f, files) -> Reply.one(codeOk(s, f.get("phone"), f.get("code"))
				? "你输入的验证码正确，请跳转下一个页面" : "你输入的验证码有误"));
		// 设置密码 = 建立手机账号
		r.register("users_setpassword", (s, f, files) -> {
			String phone = f.getOrDefault("phone", "");
			String password = f.getOrDefault("password", "");
			if (phone.isEmpty() || password.isEmpty()) {
				return Reply.one("设置密码失败");
			}
			if (s.userByPhone(phone) != null) {
				return Reply.one("您输入的手机号码已经被注册,请换个手机号码注册");
			}
			Model.User u = newUser(s, "1", phone);
			u.phone = phone;
			u.password = password;
			return Reply.one("设置密码成功");
		});
		r.register("users_login", Accounts::login);
		// 第三方账号是否登录过
		r.register("users_loginState", (s, f, files) -> {
			Model.User u = thirdParty(s, f);
			if (u == null) {
				return Reply.one("该用户是第一次登录");
			}
			u.online = true;
			return Reply.one(idRow(u));
		});
		// 忘记密码后重设
		r.register("users_updatePassword", (s, f, files) -> {
			Model.User u = s.userByPhone(f.get("phone"));
			String password = f.getOrDefault("password", "");
			if (u == null || password.isEmpty()) {
				return Reply.one("修改密码失败");
			}
			u.password = password;
			return Reply.one("修改密码成功");
		});
		// 修改密码 (已登录)
		r.register("users_updatePassword1", (s, f, files) -> {
			Model.User u = s.user(f.get("id"));
			if (u == null || !u.password.equals(f.getOrDefault("oldpassword", ""))) {
				return Reply.one("你输入的原始密码有误");
			}
			String np = f.getOrDefault("newpassword", "");
			if (np.isEmpty()) {
				return Reply.one("修改密码失败");
			}
			u.password = np;
			return Reply.one("修改密码成功");
		});
		// 换绑手机第一步: 校验发到原手机的验证码
		r.register("users_updateuserphoto", (s, f, files) -> Reply.one(codeOk(s, f.get("phone"), f.get("code"))
				? "输入的验证码正确" : "验证码有误"));
		// 绑定/换绑手机
		r.register("users_updateuserphoto1", (s, f, files) -> {
			String phone = f.getOrDefault("newphone", "");
			if (!codeOk(s, phone, f.get("code"))) {
				return Reply.one("输入验证码不正确");
			}
			Model.User u = s.user(f.get("user_id"));
			if (u == null) {
				return Reply.one("换绑手机失败");
			}
			Model.User owner = s.userByPhone(phone);
			if (owner != null && owner != u) {
				return Reply.one("你换绑的手机号码已经被注册");
			}
			u.phone = phone;
			return Reply.one("换绑手机成功");
		});
		// 退出登录: the key depends on the login type, the value is the user id
		r.register("users_cancel", (s, f, files) -> {
			String id = null;
			for (String k : new String[] { "phone", "wechat_id", "qq_id", "micro_id", "user_id", "id" }) {
				if (id == null && f.get(k) != null) {
					id = f.get(k);
				}
			}
			Model.User u = s.user(id);
			if (u == null) {
				return Reply.one("退出失败");
			}
			u.online = false;
			return Reply.one("退出成功");
		});
		// 上传头像
		r.register("users_updateHead", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			Upload img = files.get("image");
			if (u == null || img == null || img.data.length == 0) {
				return Reply.one("修改头像失败");
			}
			u.pictrue = s.saveUpload("head", img.data, img.fileName);
			Map<String, Object> m = Reply.one("修改头像成功");
			m.put("pictrue", u.pictrue);
			return m;
		});

		// ---- profile ----
		r.register("users_personage", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.User u = s.user(f.get("user_id"));
			if (u != null) {
				l.add(Reply.row("id", u.id, "user_name", u.user_name, "pictrue", u.pictrue,
						"current_envelope", u.current_envelope, "balance", u.balance, "red_balance", u.red_balance));
			}
			return Reply.of("所以的数据", l);
		});
		r.register("users_updateSelect", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.User u = s.user(f.get("user_id"));
			if (u != null) {
				l.add(Reply.row("id", String.valueOf(u.id), "user_id", String.valueOf(u.id), "pictrue", u.pictrue,
						"user_name", u.user_name, "phone", u.phone, "address", defaultAddress(s, u.id)));
			}
			return Reply.one(l);
		});
		r.register("users_updateUserName", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			String name = f.getOrDefault("user_name", "");
			if (u == null || name.isEmpty()) {
				return Reply.one("修改失败");
			}
			u.user_name = name;
			return Reply.one("修改成功");
		});
		// 新浪微博 users/show.json (stands in for api.weibo.com, the app's setting evtaria.weibo.api points here):
		// the Weibo account of uid, made on first look-up; an empty token or uid gets Weibo's error reply
		r.register("show.json", (s, f, files) -> {
			String uid = f.getOrDefault("uid", "");
			if (f.getOrDefault("access_token", "").isEmpty() || uid.isEmpty()) {
				return new Reply.Raw(400, "application/json; charset=UTF-8", Reply.toJson(Reply.row("error", "auth faild!",
						"error_code", 21301, "request", "/2/users/show.json")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			}
			String[] w = s.weiboUsers.computeIfAbsent(uid, k -> new String[] { "微博用户" + k, "images/logo1.png" });
			// Only five of the fields that Weibo's users/show.json returns are filled here; the
			// real reply also carries others, such as description, location and followers_count,
			// which this stub leaves out.
			return Reply.row("id", Long.parseLong(uid), "idstr", uid, "screen_name", w[0], "name", w[0],
					"profile_image_url", s.baseUrl + w[1]);
		});
		// TA的信息
		r.register("users_getUsersTRXX", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			Model.User u = s.user(f.get("user_id"));
			if (u != null) {
				l.add(Reply.row("id", String.valueOf(u.id), "user_id", String.valueOf(u.id), "user_name", u.user_name,
						"pictrue", u.pictrue));
			}
			return Reply.one(l);
		});
	}

	/** 登录: phone + password (state "1"), or QQ / Weibo / WeChat (state "3"/"4"/"2", created on first login) */
	private static Object login(Store s, Map<String, String> f, Map<String, Upload> files) throws Exception {
		String state = f.getOrDefault("state", "1");
		if ("1".equals(state)) {
			Model.User u = s.userByPhone(f.get("phone"));
			if (u == null) {
				return Reply.one("用户名不正确");
			}
			if (!u.password.equals(f.getOrDefault("password", ""))) {
				// LoginActivity takes "" as the wrong-password answer
				return Reply.one("");
			}
			u.online = true;
			return Reply.one(idRow(u));
		}
		String key = thirdPartyKey(state);
		String openId = key == null ? "" : f.getOrDefault(key, "");
		if (openId.isEmpty()) {
			return Reply.one("登录失败");
		}
		Model.User u = thirdParty(s, f);
		if (u == null) {
			u = newUser(s, state, "");
			if ("3".equals(state)) {
				u.qq_id = openId;
			} else if ("4".equals(state)) {
				u.micro_id = openId;
			} else {
				u.wechat_id = openId;
			}
			String name = f.getOrDefault("user_name", "");
			if (!name.isEmpty()) {
				u.user_name = name;
			}
			Upload img = files.get("image");
			if (img != null && img.data.length > 0) {
				u.pictrue = s.saveUpload("head", img.data, img.fileName);
			}
		}
		u.online = true;
		return Reply.one(idRow(u));
	}

	private static String thirdPartyKey(String state) {
		switch (state) {
		case "2":
			return "wechat_id";
		case "3":
			return "qq_id";
		case "4":
			return "micro_id";
		default:
			return null;
		}
	}

	/** the user bound to the posted qq_id / micro_id / wechat_id of the login type, or null */
	private static Model.User thirdParty(Store s, Map<String, String> f) {
		String key = thirdPartyKey(f.getOrDefault("state", ""));
		String openId = key == null ? "" : f.getOrDefault(key, "");
		if (openId.isEmpty()) {
			return null;
		}
		for (Model.User u : s.users) {
			String v = "qq_id".equals(key) ? u.qq_id : "micro_id".equals(key) ? u.micro_id : u.wechat_id;
			if (openId.equals(v)) {
				return u;
			}
		}
		return null;
	}

	private static List<Object> idRow(Model.User u) {
		List<Object> l = new ArrayList<>();
		l.add(Reply.row("id", String.valueOf(u.id), "user_name", u.user_name));
		return l;
	}

	private static Model.User newUser(Store s, String state, String phone) {
		Model.User u = new Model.User();
		u.id = s.nextId("user");
		u.state = state;
		u.user_name = phone.isEmpty() ? "用户" + u.id : phone;
		s.users.add(u);
		return u;
	}

	/** sends (logs and keeps) a new 6-digit code */
	private static void sendCode(Store s, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		s.smsCodes.put(phone, code);
		StubServer.sms(phone, code);
	}

	private static boolean codeOk(Store s, String phone, String code) {
		String sent = phone == null ? null : s.smsCodes.get(phone);
		return sent != null && sent.equals(code == null ? "" : code.trim());
	}

	/** the default address text (region + detail) of a user, "" when none */
	static String defaultAddress(Store s, int userId) {
		Data2.Address any = null;
		for (Data2.Address a : s.addresses) {
			if (a.user_id == userId) {
				if ("0".equals(a.a_state)) {
					return (a.address + " " + a.detail_address).trim();
				}
				if (any == null) {
					any = a;
				}
			}
		}
		return any == null ? "" : (any.address + " " + any.detail_address).trim();
	}
}
