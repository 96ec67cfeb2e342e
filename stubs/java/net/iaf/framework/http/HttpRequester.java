// Stand-in for the app framework's HTTP client (net.iaf.framework), written for this app.
package net.iaf.framework.http;

import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.exception.TimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Posts the parameters as a UTF-8 form to the URL. */
public class HttpRequester {
	private static final int TIMEOUT_MILLIS = 20000;

	public HttpResult request(String url, HashMap<String, String> params) throws NetworkException {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			byte[] data = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			String body = null;
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					bytes.write(buf, 0, n);
				}
				in.close();
				body = bytes.toString("UTF-8");
			}
			return new HttpResult(String.valueOf(code), body);
		} catch (SocketTimeoutException ex) {
			TimeoutException e = new TimeoutException();
			e.initCause(ex);
			throw e;
		} catch (IOException ex) {
			NetworkException e = new NetworkException();
			e.initCause(ex);
			throw e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
