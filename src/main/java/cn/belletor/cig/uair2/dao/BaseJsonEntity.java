/*
 * Base for response entities. Subclasses supply the endpoint URL, method name, cache time and a
 * SOAP parser. parseJson2Entity checks the JSON status field, maps the text onto the subclass's
 * type argument with Gson, and stamps a local HH:mm update time.
 */
package cn.belletor.cig.uair2.dao;

import cn.belletor.cig.uair2.util.GsonUtil;

import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.iaf.framework.exception.JsonServerException;
import net.iaf.framework.exception.ServerException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public abstract class BaseJsonEntity<T> implements Serializable, Cloneable {


    private static final long serialVersionUID = 1L;

    // 本次请求数据的更新时间(本地生成)
    protected String updateTime;

    //泛型的实际类型T
    private Class<T> entityClass;

    /**
     * 获取要调用的Url
     */
    public abstract String getUrl();

    public abstract String getMethodName();

    public abstract int getCacheTime();

    public abstract T parseSoapObject2Entity(SoapObject soap);

    /**
     * 解析JSON数据
     */
    @SuppressWarnings("unchecked")
    public T parseJson2Entity(String json) throws ServerException {

        JSONObject jsonEntity = null;

        try {
            jsonEntity = new JSONObject(json);
            // A status other than "0" throws ServerException; a body without a status field passes
            // on, and text that is not a JSON object throws JsonServerException.
            if (jsonEntity.has("status")) {
                String status = jsonEntity.getString("status");
                if (!status.equals("0")) {
                    throw new ServerException();
                }
            }
        } catch (JSONException e) {
            throw new JsonServerException();
        }

        T targetEntity = null;
        try {
            // T is read from the direct superclass's type argument, so a subclass has to extend
            // BaseJsonEntity<Concrete> itself; a raw subclass makes this cast throw
            // ClassCastException.
            entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            targetEntity = GsonUtil.fromJson(json, entityClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new JsonServerException();
        }

        // Only a successful parse reaches this point; updateTime is set on this instance, e.g.
        // "14:05".
        setUpdateTime();
        return targetEntity;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime() {
        this.updateTime = new SimpleDateFormat("HH:mm").format(new Date());
    }

}
