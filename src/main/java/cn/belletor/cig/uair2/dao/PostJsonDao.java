/*
 * Sends baseUrl together with the parameters stored by setParams to a new net.iaf.framework.d.e,
 * and parses the reply into the entity when its a() value is "200". setParams has to be called
 * before fetch, because fetch passes this.params to the request and gives its own argument only to
 * buildUrl. Apart from the first framework check, every failure returns null rather than throwing.
 */
package cn.belletor.cig.uair2.dao;

import android.util.Log;

import cn.belletor.cig.uair2.app.ApiConfig;

import java.util.HashMap;

import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.exception.NoNetworkException;
import net.iaf.framework.exception.TimeoutException;

public class PostJsonDao<T extends BaseJsonEntity<T>> extends WebApiRequest<T>
{
    HashMap<String, String> params;
    String[] keys = new String[0];

    public PostJsonDao(BaseJsonEntity<T> enty, boolean reserve)
    {
        super(enty, reserve);
    }

    public T fetch(HashMap<String, String> url, boolean useCache)
            throws NoNetworkException
    {
        buildUrl(url);
        if (!net.iaf.framework.e.d.a(net.iaf.framework.a.b.a()))
        {
            throw new NoNetworkException();
        }
        else if (ApiConfig.weatherApiUrl.equals(baseUrl))
        {
            // When baseUrl equals ApiConfig.weatherApiUrl, fetch returns null without making any
            // request.
            return null;
        }
        try
        {
            net.iaf.framework.d.f resposne = new net.iaf.framework.d.e().a(baseUrl, this.params);
            // a() is compared with the string "200". Any other value, or a caught TimeoutException
            // or NetworkException, falls through to the final return null.
            if (resposne.a().equals("200"))
            {
                Log.i("getResponse", String.valueOf(resposne.b()));
                BaseJsonEntity entity = this.entity.parseJson2Entity(resposne.b());
                Log.i("getResponse", entity.toString());
                return (T) entity;
            }
        }
        catch (TimeoutException e1)
        {
            e1.printStackTrace();
        }
        catch (NetworkException e1)
        {
            e1.printStackTrace();
        }
        return null;
    }

    public void setParams(HashMap<String, String> params)
    {
        this.params = params;
    }
}
