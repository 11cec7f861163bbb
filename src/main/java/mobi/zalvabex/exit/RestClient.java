package mobi.zalvabex.exit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches one URL and keeps the response body; getResponse() is null when the request failed.
 */
public class RestClient {

	private String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Method 0 is a GET, the only one that the callers send.
	 */
	public void execute(int method) {
		try {
			// The method argument is not read; every call sends a GET. It blocks, so call it off
			// the main thread, where Android forbids network access.
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
			response = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			response = null;
		}
	}

	public String getResponse() {
		return response;
	}
}
