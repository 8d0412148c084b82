// Stand-in for the app's server (not available): a small working replacement, in memory, seeded from
// stubs/server/seed.json, built on the JDK's com.sun.net.httpserver and Gson.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** Starts the stub server on 127.0.0.1; every request is dispatched on the last segment of its path. */
public final class StubServer {

	/** last SMS code sent to each phone (all servers of this JVM) */
	private static final Map<String, String> SMS = new ConcurrentHashMap<>();

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Routes routes = new Routes();
	/** requests being answered now, and when the last one was answered (tests wait until the app's loads are done) */
	private final AtomicInteger answering = new AtomicInteger();
	private volatile long lastAnswered;

	private StubServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
		this.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		Accounts.register(routes);
		Catalogue.register(routes);
		Periods.register(routes);
		Cart.register(routes);
		Records.register(routes);
		// points, red packets, recharge, wins, addresses, bask, messages, pages
		Part2.register(routes);
		http.createContext("/", this::count);
		http.setExecutor(pool);
	}

	/** starts a server on 127.0.0.1:port (0 = a free port), seeded from the seed file */
	public static StubServer start(int port) {
		try {
			File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
			Store store = Store.load(seed);
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			StubServer s = new StubServer(http, store);
			store.baseUrl = s.url();
			http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:<port>/" */
	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public Store store() {
		return store;
	}

	/** the last SMS code "sent" to a phone, or null */
	public static String lastSmsCode(String phone) {
		return SMS.get(phone);
	}

	/** stands in for the SMS gateway: logs the code and keeps it */
	static void sms(String phone, String code) {
		SMS.put(phone, code);
		System.out.println("[stubserver] SMS code for " + phone + ": " + code);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port);
		System.out.println("stub server running at " + s.url());
	}

	/** true when no request is being answered and none has been for the given time */
	public boolean quietFor(long millis) {
		return answering.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
	}

	// ------------------------------------------------------------------ request handling

	private void count(HttpExchange ex) throws IOException {
		answering.incrementAndGet();
		try {
			serve(ex);
		} finally {
			lastAnswered = System.currentTimeMillis();
			answering.decrementAndGet();
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			// a doubled base URL arrives as /http://host:port/name: keep what follows the last base
			String rel = path;
			int scheme = rel.lastIndexOf("://");
			if (scheme >= 0) {
				rel = rel.substring(scheme + 3);
				int slash = rel.indexOf('/');
				rel = slash < 0 ? "" : rel.substring(slash + 1);
			}
			while (rel.startsWith("/")) {
				rel = rel.substring(1);
			}
			String name = rel.substring(rel.lastIndexOf('/') + 1);
			Handler h = routes.get(name);
			if (h == null) {
				serveFile(ex, rel);
				return;
			}
			Map<String, String> form = new HashMap<>();
			Map<String, Upload> files = new HashMap<>();
			Forms.parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
			byte[] body = Forms.readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			String boundary = Forms.boundary(ct);
			if (boundary != null) {
				Forms.parseMultipart(body, boundary, form, files);
			} else {
				Forms.parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), form);
			}
			Object reply;
			synchronized (store) {
				store.settle();
				reply = h.handle(store, form, files);
			}
			if (reply instanceof Reply.Raw) {
				Reply.Raw raw = (Reply.Raw) reply;
				send(ex, raw.status, raw.contentType, raw.body);
			} else {
				send(ex, 200, "application/json; charset=UTF-8", Reply.toJson(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=UTF-8",
					Reply.toJson(Reply.one("服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveFile(HttpExchange ex, String rel) throws IOException {
		Forms.readAll(ex.getRequestBody());
		String p = URI.create("/" + rel).getPath().substring(1);
		File f = null;
		if (!p.isEmpty() && !p.contains("..")) {
			f = p.startsWith("uploads/") ? new File(store.uploadsDir, p.substring(8)) : new File(store.rootDir, p);
		}
		if (f == null || !f.isFile()) {
			send(ex, 404, "application/json; charset=UTF-8",
					Reply.toJson(Reply.one("没有这个接口")).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, contentType(p), Files.readAllBytes(f.toPath()));
	}

	private static String contentType(String p) {
		String l = p.toLowerCase();
		if (l.endsWith(".png")) {
			return "image/png";
		}
		if (l.endsWith(".jpg") || l.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (l.endsWith(".gif")) {
			return "image/gif";
		}
		if (l.endsWith(".html") || l.endsWith(".htm") || l.endsWith(".jsp")) {
			return "text/html; charset=UTF-8";
		}
		if (l.endsWith(".json")) {
			return "application/json; charset=UTF-8";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
