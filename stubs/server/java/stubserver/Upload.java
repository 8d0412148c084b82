// Stand-in for the app's server (not available): a file part of a multipart request.
package stubserver;

/** One uploaded file: the form field name, the client's file name and the bytes. */
public class Upload {

	public final String field;
	public final String fileName;
	public final byte[] data;

	public Upload(String field, String fileName, byte[] data) {
		this.field = field;
		this.fileName = fileName;
		this.data = data;
	}
}
