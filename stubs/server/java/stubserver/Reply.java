// Stand-in for the app's server (not available): reply helpers of the stub server.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** JSON reply helpers. Lists serialise as JSON arrays ("[]" when empty), Long/Integer as numbers. */
public final class Reply {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Reply() {
	}

	/** {"1": value} */
	public static Map<String, Object> one(Object value) {
		return of("1", value);
	}

	/** {key: value} */
	public static Map<String, Object> of(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}

	/** a row from key/value pairs; null values become "" */
	public static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return m;
	}

	/** text of a value ("" for null) */
	public static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	public static String toJson(Object o) {
		return GSON.toJson(o);
	}

	/** a non-JSON reply (HTML page, file) */
	public static class Raw {
		public final String contentType;
		public final byte[] body;
		public final int status;

		public Raw(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	/** an HTML page, UTF-8 */
	public static Raw html(String page) {
		return new Raw(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}
}
