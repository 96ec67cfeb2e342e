// Stand-in for the app framework's HTTP client (net.iaf.framework), written for this app.
package net.iaf.framework.d;

import net.iaf.framework.http.HttpResult;

/** An HTTP response: a() the status code, b() the body. */
public class f {
	private final HttpResult result;

	f(HttpResult result) {
		this.result = result;
	}

	public String a() {
		return result.getCode();
	}

	public String b() {
		return result.getBody();
	}
}
