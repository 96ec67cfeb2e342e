// Stand-in for the app framework's HTTP client (net.iaf.framework), written for this app.
package net.iaf.framework.d;

import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.http.HttpRequester;

import java.util.HashMap;

/** Form POST of the parameters to the URL. */
public class e {
	public f a(String url, HashMap<String, String> params) throws NetworkException {
		return new f(new HttpRequester().request(url, params));
	}
}
