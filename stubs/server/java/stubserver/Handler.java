// Stand-in for the app's server (not available): one endpoint of the stub server.
package stubserver;

import java.util.Map;

/** Computes the reply of one endpoint from the store and the request. */
public interface Handler {

	/**
	 * @param s     the server state (calls are serialized: no locking needed)
	 * @param form  form fields (urlencoded or multipart text parts, UTF-8); a missing field is absent (null)
	 * @param files multipart file parts by field name (empty for plain forms)
	 * @return the reply: a Map / JsonElement / any object Gson serializes (sent as JSON), or a Reply.Raw
	 */
	Object handle(Store s, Map<String, String> form, Map<String, Upload> files) throws Exception;
}
