/*
 * Fetches JSON with an HTTP GET, and for the weather API tries a fixed list of five hosts in turn.
 * fetch first runs two framework checks. It then either loops over ApiConfig.weatherApiUrl and
 * weatherIpUrl1 to weatherIpUrl4, appending queryString and signatureSuffix to each, or requests
 * fullUrl once. httpGet makes no checks of its own, so the checks apply only to calls that go
 * through fetch.
 */
package cn.belletor.cig.uair2.dao;

import cn.belletor.cig.uair2.app.ApiConfig;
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
import net.iaf.framework.exception.ServerException;
import net.iaf.framework.exception.TimeoutException;

public class TimedHttpJsonDao<T extends BaseJsonEntity<T>> extends WebApiRequest<T>
{
    /**
     * Set to 20000 by both constructors and used as both the connect timeout and the read timeout.
     */
    private int timeoutMillis;

    public TimedHttpJsonDao(BaseJsonEntity<T> enty)
    {
        super(enty);
        this.timeoutMillis = 20000;
    }

    public TimedHttpJsonDao(BaseJsonEntity<T> enty, boolean reserve)
    {
        super(enty, reserve);
        this.timeoutMillis = 20000;
    }

    /**
     * Buffers the whole body in 1 KB reads and decodes it with the platform default charset. On an
     * IOException it prints the trace and returns an empty string.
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
        buildUrl(params);

        // A false result from net.iaf.framework.e.d.a throws NoNetworkException. A true result
        // from net.iaf.framework.e.d.b while AppSettings.isWifi() is set throws
        // NoWiFiNetworkException.
        if (!net.iaf.framework.e.d.a(net.iaf.framework.a.b.a()))
        {
            throw new NoNetworkException();
        }
        if ((net.iaf.framework.e.d.b(net.iaf.framework.a.b.a())) && (AppSettings.isWifi()))
        {
            throw new NoWiFiNetworkException();
        }
        // The host loop runs only when baseUrl equals the primary weather URL. Any other base URL
        // is requested once through fullUrl.
        if (ApiConfig.weatherApiUrl.equals(baseUrl))
        {
            // try each mirror in turn until one returns parseable data
            for (String url : new String[] { ApiConfig.weatherApiUrl, ApiConfig.weatherIpUrl1,
                    ApiConfig.weatherIpUrl2, ApiConfig.weatherIpUrl3, ApiConfig.weatherIpUrl4 })
            {
                try
                {
                    // Each host gets the same suffix, so host H is requested as H followed by
                    // queryString and then signatureSuffix.
                    String tempUrl = url + queryString + signatureSuffix;
                    String jsonStr = httpGet(tempUrl);
                    return (T) this.entity.parseJson2Entity(jsonStr);
                }
                catch (Exception e)
                {
                    // Any exception, whether from httpGet or from parsing, moves on to the next
                    // host. A parse that returns without throwing ends the loop at once, even if
                    // it returns null.
                    e.printStackTrace();
                }
            }
            // Reached only after all five hosts have thrown. Their individual causes are only
            // printed, and the caller sees a single ServerException.
            throw new ServerException();
        }
        // For other APIs an exception from httpGet or the parser propagates directly, with no
        // retry.
        String jsonStr = httpGet(fullUrl);
        return (T) this.entity.parseJson2Entity(jsonStr);
    }

    protected String httpGet(String strURL) throws NetworkException {
        net.iaf.framework.e.a_2.b("strURL:" + strURL);

        HttpURLConnection conn = null;
        try {
            URL url = new URL(strURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(this.timeoutMillis);
            conn.setReadTimeout(this.timeoutMillis);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int response = conn.getResponseCode();
            // Only status 200 is accepted; any other code becomes a NetworkException.
            if (response == 200) {// 如果连接成功
                InputStream in_st = conn.getInputStream();
                String jsonStr = readStream(in_st);
                net.iaf.framework.e.a_2.b("jsonStr:" + jsonStr);
                return jsonStr;
            } else {
                throw new NetworkException();
            }
        } catch (SocketTimeoutException e) {
            // Caught before IOException because SocketTimeoutException extends it.
            throw new TimeoutException();
        } catch (IOException e) {
            throw new NetworkException();
        } finally {
            // Disconnects on every exit path whenever a connection was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
