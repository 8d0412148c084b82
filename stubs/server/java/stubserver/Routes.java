// Stand-in for the app's server (not available): the endpoint registry of the stub server.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Endpoint name (the last path segment of the request) → handler. */
public class Routes {

	private final Map<String, Handler> map = new HashMap<>();

	public void register(String name, Handler h) {
		map.put(name, h);
	}

	public Handler get(String name) {
		return map.get(name);
	}

	public boolean has(String name) {
		return map.containsKey(name);
	}
}
