/*
 * Builds SSML from the text, gets a bearer token and posts both to the synthesis service,
 * returning the raw audio bytes. The token is cached in static fields and renewed under the class
 * lock in getToken. Both requests go through open and post, so they share timeouts and error
 * handling.
 */
package cn.belletor.cig.uair2.tts;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * 语音合成: 先取访问令牌(OxfordAccessToken, 到期前重复使用), 再把SSML发给合成服务, 返回所要格式的音频数据.
 */
public class TTSService {
	private static final String tokenUrl = "https://oxford-speech.cloudapp.net/token/issueToken";
	private static final String synthesizeUrl = "https://speech.platform.bing.com/synthesize";
	private static final String clientId = "YOUR_SPEECH_CLIENT_ID";
	private static final String clientSecret = "YOUR_SPEECH_CLIENT_SECRET";
	/**
	 * In milliseconds, applied to both connect and read, so each stage can wait up to 10 seconds.
	 */
	private static final int timeout = 10000;

	private static OxfordAccessToken token;
	private static long tokenExpireTime;

	public static byte[] Synthesize(String text, String outputFormat, String locale, String gender,
			String voiceName) throws IOException {
		// Any gender other than Male becomes Female. & is escaped first, so the &lt; and &gt;
		// added after it are not escaped again.
		String ssml = "<speak version='1.0' xml:lang='" + locale + "'><voice xml:lang='" + locale
				+ "' xml:gender='" + (Gender.Male.equals(gender) ? Gender.Male : Gender.Female) + "' name='"
				+ voiceName + "'>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</voice></speak>";
		HttpsURLConnection conn = open(synthesizeUrl);
		conn.setRequestProperty("Content-Type", "application/ssml+xml");
		conn.setRequestProperty("X-Microsoft-OutputFormat", outputFormat);
		conn.setRequestProperty("Authorization", "Bearer " + getToken().access_token);
		return post(conn, ssml);
	}

	private static synchronized OxfordAccessToken getToken() throws IOException {
		if (token == null || System.currentTimeMillis() > tokenExpireTime) {
			HttpsURLConnection conn = open(tokenUrl);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String form = "grant_type=client_credentials&client_id=" + URLEncoder.encode(clientId, "UTF-8")
					+ "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8")
					+ "&scope=" + URLEncoder.encode("https://speech.platform.bing.com", "UTF-8");
			// An expires_in of "600" sets the expiry 540,000 ms from now. A non-numeric value
			// throws NumberFormatException.
			token = new Gson().fromJson(new String(post(conn, form), "UTF-8"), OxfordAccessToken.class);
			// 提前一分钟换新令牌
			tokenExpireTime = System.currentTimeMillis() + (Long.parseLong(token.expires_in) - 60) * 1000;
		}
		return token;
	}

	private static HttpsURLConnection open(String url) throws IOException {
		HttpsURLConnection conn = HttpsConnection.getHttpsConnection(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		return conn;
	}

	private static byte[] post(HttpsURLConnection conn, String body) throws IOException {
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// Any status other than 200 throws IOException with the code before the body is read.
		if (conn.getResponseCode() != HttpsURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArray data = new ByteArray();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				data.cat(buffer, 0, len);
			}
		} finally {
			// Runs even if reading fails, so the stream is closed and the connection dropped
			// either way.
			in.close();
			conn.disconnect();
		}
		return data.getArray();
	}
}
