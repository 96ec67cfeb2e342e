/*
 * Fetches a JSON document with an HTTP GET and turns it into an entity. fetch calls the inherited
 * buildUrl with the parameters, then requests this.fullUrl through httpGet, and the entity given
 * to the constructor parses the returned text. httpGet makes two framework checks before it opens
 * a connection. It reports every failure as NetworkException or one of its subtypes, so callers
 * handle a single exception family.
 */
package cn.belletor.cig.uair2.dao;

import cn.belletor.cig.uair2.app.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.exception.NoNetworkException;
import net.iaf.framework.exception.NoWiFiNetworkException;
import net.iaf.framework.exception.TimeoutException;

public class HttpJsonDao<T extends BaseJsonEntity<T>> extends GeoApiRequest<T>
{
    /**
     * Used as both the connect timeout and the read timeout, so each phase can wait up to 20000
     * milliseconds before a TimeoutException.
     */
    private int timeoutMillis = 20000;

    public HttpJsonDao(BaseJsonEntity<T> enty)
    {
        super(enty);
    }

    /**
     * Copies the whole stream into memory in 1 KB reads and decodes it with the platform default
     * charset. An IOException part-way through prints the trace and returns an empty string, and
     * that empty string is what the parser then receives.
     */
    private String readStream(InputStream in_st)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024]; // Adjust if you want
        try
        {
            for (int bytesRead; (bytesRead = in_st.read(buffer)) != -1;) { output.write(buffer, 0, bytesRead); }
            String s = new String(output.toByteArray());
            return s;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public T fetch(HashMap<String, String> params, boolean needCache)
    throws NetworkException
    {
        // Order matters: fullUrl is read on the next line, after buildUrl has run with these
        // parameters.
        buildUrl(params);

        String jsonStr = httpGet(this.fullUrl);
        return (T) this.entity.parseJson2Entity(jsonStr);
    }

    protected String httpGet(String strURL) throws NetworkException {
        net.iaf.framework.e.a_2.b("strURL:" + strURL);
        // No socket is opened unless both checks pass. A false result from net.iaf.framework.e.d.a
        // throws NoNetworkException. A true result from net.iaf.framework.e.d.b while
        // AppSettings.isWifi() is set throws NoWiFiNetworkException.
        if (!net.iaf.framework.e.d.a(net.iaf.framework.a.b.a()))
        {
            throw new NoNetworkException();
        }
        if ((net.iaf.framework.e.d.b(net.iaf.framework.a.b.a())) && (AppSettings.isWifi()))
        {
            throw new NoWiFiNetworkException();
        }

        HttpURLConnection conn = null;
        try {
            URL url = new URL(strURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(this.timeoutMillis);
            conn.setReadTimeout(this.timeoutMillis);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int response = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes a plain
            // NetworkException.
            if (response == 200) {// 如果连接成功
                InputStream in_st = conn.getInputStream();
                String jsonStr = readStream(in_st);
                net.iaf.framework.e.a_2.b("jsonStr:" + jsonStr);
                return jsonStr;
            } else {
                throw new NetworkException();
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this clause must come before
            // the IOException one or timeouts would surface as NetworkException.
            throw new TimeoutException();
        } catch (IOException e) {
            throw new NetworkException();
        } finally {
            // Runs on every exit path, including the thrown ones, so the connection is released
            // even after a non-200 status or a timeout.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
