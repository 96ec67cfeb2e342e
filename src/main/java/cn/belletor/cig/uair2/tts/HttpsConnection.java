/*
 * Opens a URL connection and casts it to HttpsURLConnection; a URL that does not use https fails
 * the cast with ClassCastException.
 */
package cn.belletor.cig.uair2.tts;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnection {

    public static HttpsURLConnection getHttpsConnection(String url) throws IOException {
        return (HttpsURLConnection) new URL(url).openConnection();
    }

}
