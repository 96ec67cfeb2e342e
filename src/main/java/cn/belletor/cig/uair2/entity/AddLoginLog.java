/*
 * Entity for the request at ApiUrls.loginLogUrl that carries no result fields. Its cache time is
 * 0, its SOAP method name is null, and its SOAP parser returns null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class AddLoginLog extends BaseJsonEntity<AddLoginLog>
{
    private static final long serialVersionUID = 4301313833387313243L;

    public int getCacheTime()
    {
        return 0;
    }

    public String getMethodName()
    {
        return null;
    }

    public String getUrl()
    {
        return ApiUrls.loginLogUrl;
    }

    public AddLoginLog parseSoapObject2Entity(SoapObject so)
    {
        return null;
    }
}
