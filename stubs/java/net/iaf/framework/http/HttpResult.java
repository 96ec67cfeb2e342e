// Stand-in for the app framework's HTTP client (net.iaf.framework), written for this app.
package net.iaf.framework.http;

/** Status code and body of one HTTP response. */
public class HttpResult {
	private final String code;
	private final String body;

	public HttpResult(String code, String body) {
		this.code = code;
		this.body = body;
	}

	public String getCode() {
		return code;
	}

	/** The body of a "200" response; null for any other status. */
	public String getBody() {
		return body;
	}
}
