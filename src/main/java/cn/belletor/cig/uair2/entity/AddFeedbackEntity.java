/*
 * Describes a feedback request sent to ApiUrls.feedbackAddUrl. Its results, IsSuccess and Message,
 * are both held as strings. It reports a cache time of 0 and a null SOAP method name.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class AddFeedbackEntity extends BaseJsonEntity<AddFeedbackEntity>
{
    private static final long serialVersionUID = 1L;
    private String IsSuccess;
    private String Message;

    public int getCacheTime()
    {
        return 0;
    }

    public String getIsSuccess()
    {
        return this.IsSuccess;
    }

    public String getMessage()
    {
        return this.Message;
    }

    public String getMethodName()
    {
        return null;
    }

    public String getUrl()
    {
        return ApiUrls.feedbackAddUrl;
    }

    /**
     * Returns null without reading so. IsSuccess and Message are filled only through their
     * setters.
     */
    public AddFeedbackEntity parseSoapObject2Entity(SoapObject so)
    {
        return null;
    }

    public void setIsSuccess(String isSuccess)
    {
        this.IsSuccess = isSuccess;
    }

    public void setMessage(String message)
    {
        this.Message = message;
    }
}
