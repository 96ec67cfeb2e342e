/*
 * Calls a SOAP 1.2 operation through ksoap2 and converts the reply into the entity type. The
 * operation name comes from the entity's getMethodName, the SOAP action is namespace followed by
 * that name, and each map entry becomes one request property. The envelope and transport live in
 * fields that each callSoap replaces, so two calls running at once on one instance would overwrite
 * each other's state.
 */
package cn.belletor.cig.uair2.dao;

import java.util.HashMap;

import net.iaf.framework.exception.ServerException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapDao<T extends BaseJsonEntity<T>>
{
    private BaseJsonEntity<T> enty;
    private HttpTransportSE transport = null;
    private SoapSerializationEnvelope envelope = null;

    public SoapDao(BaseJsonEntity<T> enty)
    {
        this.enty = enty;
    }

    public T callSoap(HashMap<String, String> params, String namespace, String url)
            throws ServerException
    {
        SoapObject request = new SoapObject(namespace, this.enty.getMethodName());
        for (String key : params.keySet()) {
            request.addProperty(key, params.get(key));
        }
        this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        // With dotNet set, ksoap2 encodes the request the way .NET web services expect, for
        // example with namespace-qualified parameters.
        this.envelope.dotNet = true;
        this.envelope.setOutputSoapObject(request);
        // Passed to HttpTransportSE as its timeout, in milliseconds.
        int timeout = 20000;

        this.transport = new HttpTransportSE(url, timeout);
        net.iaf.framework.e.a_2.c("soap start request!");
        try
        {
            BaseJsonEntity temp;
            // GetCityIdByLocation replies with a bare value rather than a SoapObject. That value
            // is wrapped in a new SoapObject under the single property CityId so the entity can
            // parse it like any other reply.
            if ("GetCityIdByLocation".equals(this.enty.getMethodName()))
            {
                this.transport.call(namespace + this.enty.getMethodName(), this.envelope);
                Object response = this.envelope.getResponse();
                SoapObject temprso = new SoapObject();
                temprso.addProperty("CityId", response.toString());
                temp = this.enty.parseSoapObject2Entity(temprso);
            }
            else
            {
                this.transport.call(namespace + this.enty.getMethodName(), this.envelope);

                SoapObject so = (SoapObject) this.envelope.getResponse();
                // A null reply is logged and turned into a ServerException.
                if (so == null)
                {
                    net.iaf.framework.e.a_2.c("start request finished, response is null");
                    throw new ServerException();
                }
                net.iaf.framework.e.a_2.c("start request finished, parse soap object");
                temp = this.enty.parseSoapObject2Entity(so);
            }
            return (T) temp;
        }
        catch (Exception e)
        {
            // Every exception from the try block is caught here and printed, including the
            // ServerException for a null reply and a ClassCastException from a reply that is not a
            // SoapObject. Control then reaches the final throw, so any failure reaches the caller
            // only as ServerException.
            e.printStackTrace();
        }
    	throw new ServerException();
    }
}
