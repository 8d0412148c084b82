// Stand-in for the app's server (not available): my messages (消息) and the unread count, announcements (公告),
// feedback, the app version with its update package, and the agreement / FAQ pages.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** info_selectinfo, info_selectstatenum, notice_seleteNotice, feedback_insertFeedback, edition_selectEndition, mrdb.apk, usersdeal.jsp, usersquestion.jsp */
final class Messages {

	/** the newest app version (the app build is 1.0) */
	static final String EDITION = "1.1";
	/** where the update package is served (relative to the base URL) */
	static final String APK_PATH = "apk/mrdb.apk";

	private Messages() {
	}

	static void register(Routes r) {
		// 我的消息: newest first; listing marks the listed ones read
		r.register("info_selectinfo", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			List<Data2.Message> all = new ArrayList<>();
			for (Data2.Message m : s.messages) {
				if (uid != null && m.user_id == uid) {
					all.add(m);
				}
			}
			if (all.isEmpty()) {
				return Reply.one("你还没有消息");
			}
			all.sort((a, b) -> a.infotime != b.infotime ? Long.compare(b.infotime, a.infotime) : Integer.compare(b.info_id, a.info_id));
			List<Data2.Message> page = Store.page(all, f.get("pageNow"), f.get("pageSize"));
			if (page.isEmpty()) {
				return Reply.one("已经没有更多消息了");
			}
			List<Object> l = new ArrayList<>();
			for (Data2.Message m : page) {
				Model.Period p = s.period(m.stages_id);
				Model.Goods g = p == null ? null : s.goods(p.goods_id);
				l.add(Reply.row("info_id", String.valueOf(m.info_id), "stages_id", String.valueOf(m.stages_id), "user_id",
						String.valueOf(m.user_id), "periods", p == null ? "" : String.valueOf(p.periods), "goods_name",
						g == null ? "" : g.goods_name, "messages", m.messages, "state", m.state, "infotime",
						String.valueOf(m.infotime)));
				m.state = "1";
			}
			return Reply.one(l);
		});
		// unread badge
		r.register("info_selectstatenum", (s, f, files) -> {
			Integer uid = Store.toInt(f.get("user_id"));
			int n = 0;
			for (Data2.Message m : s.messages) {
				if (uid != null && m.user_id == uid && "0".equals(m.state)) {
					n++;
				}
			}
			List<Object> l = new ArrayList<>();
			l.add(Reply.row("notreadnum", String.valueOf(n)));
			return Reply.one(l);
		});
		// 公告, newest first
		r.register("notice_seleteNotice", (s, f, files) -> {
			List<Data2.Notice> all = new ArrayList<>(s.notices);
			all.sort((a, b) -> Long.compare(b.notice_time, a.notice_time));
			List<Object> l = new ArrayList<>();
			for (Data2.Notice n : Store.page(all, f.get("pageNow"), f.get("pageSize"))) {
				l.add(Reply.row("notice_id", String.valueOf(n.notice_id), "notice_title", n.notice_title, "notice_content",
						n.notice_content, "notice_time", n.notice_time, "urljsp", n.urljsp));
			}
			return Reply.one(l);
		});
		// 意见反馈
		r.register("feedback_insertFeedback", (s, f, files) -> {
			Model.User u = s.user(f.get("user_id"));
			String text = Reply.s(f.get("feedback")).trim();
			String email = Reply.s(f.get("email")).trim();
			if (u == null || text.isEmpty() || !email.contains("@")) {
				return Reply.one("反馈失败");
			}
			Data2.Feedback fb = new Data2.Feedback();
			fb.user_id = u.id;
			fb.feedback = text;
			fb.email = email;
			fb.time = s.now();
			s.feedbacks.add(fb);
			return Reply.one("反馈成功");
		});
		// 最新版本 and its package
		r.register("edition_selectEndition", (s, f, files) -> {
			List<Object> l = new ArrayList<>();
			l.add(Reply.row("edition_num", EDITION, "apkurl", APK_PATH));
			return Reply.one(l);
		});
		r.register("mrdb.apk", (s, f, files) -> new Reply.Raw(200, "application/vnd.android.package-archive", apk()));
		// 用户协议, 常见问题
		r.register("usersdeal.jsp", (s, f, files) -> page(s, "pages/usersdeal.html"));
		r.register("usersquestion.jsp", (s, f, files) -> page(s, "pages/usersquestion.html"));
	}

	private static Reply.Raw page(Store s, String path) throws IOException {
		File file = new File(s.rootDir, path);
		return new Reply.Raw(200, "text/html; charset=UTF-8", Files.readAllBytes(file.toPath()));
	}

	/** the update package stand-in: an archive naming the version (no real app inside) */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("mrdb " + EDITION + " (stub server update package stand-in)\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
