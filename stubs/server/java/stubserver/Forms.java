// Stand-in for the app's server (not available): request body parsing of the stub server.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Parses application/x-www-form-urlencoded and multipart/form-data bodies (UTF-8). */
public final class Forms {

	private Forms() {
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** adds the pairs of an urlencoded text (also a query string); empty names are ignored */
	public static void parseUrlEncoded(String text, Map<String, String> form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			k = decode(k);
			if (!k.isEmpty()) {
				form.put(k, decode(v));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** boundary of a multipart content type, or null */
	public static String boundary(String contentType) {
		if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
			return null;
		}
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				String b = p.substring(9);
				if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return null;
	}

	/** splits a multipart body: text parts into form (UTF-8), file parts (with a filename) into files */
	public static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Upload> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			// skip the line end after the delimiter
			if (start < body.length && body[start] == '\r') {
				start++;
			}
			if (start < body.length && body[start] == '\n') {
				start++;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			// the CRLF before the next delimiter belongs to it
			if (end > start && body[end - 1] == '\n') {
				end--;
			}
			if (end > start && body[end - 1] == '\r') {
				end--;
			}
			part(body, start, end, form, files);
			pos = next;
		}
	}

	private static void part(byte[] body, int start, int end, Map<String, String> form, Map<String, Upload> files) {
		int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int sep = 4;
		if (headEnd < 0 || headEnd > end) {
			headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			sep = 2;
			if (headEnd < 0 || headEnd > end) {
				return;
			}
		}
		// header bytes are ASCII or UTF-8 (file names)
		String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
		String name = null;
		String fileName = null;
		for (String line : head.split("\r?\n")) {
			if (line.toLowerCase().startsWith("content-disposition:")) {
				name = param(line, "name");
				fileName = param(line, "filename");
			}
		}
		if (name == null) {
			return;
		}
		int dataStart = headEnd + sep;
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		if (fileName != null) {
			files.put(name, new Upload(name, fileName, data));
		} else if (!name.isEmpty()) {
			form.put(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	private static String param(String line, String key) {
		for (String p : line.split(";")) {
			p = p.trim();
			if (p.startsWith(key + "=")) {
				String v = p.substring(key.length() + 1);
				if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
