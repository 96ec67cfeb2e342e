/*
 * Parses a JSON string into an object of the given class through one shared Gson instance, and
 * throws JsonSyntaxException when the result is null.
 */
package cn.belletor.cig.uair2.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
	private static Gson gson = null;

	static {
		if (gson == null) {
			gson = new Gson();
		}
	}

	/**
	 * 转成bean
	 */
	public static <T> T fromJson(String gsonString, Class<T> cls) {
		Object obj = null;
		if(gson != null) {
			obj = gson.fromJson(gsonString, cls);
		}
		if(obj == null){
			throw new JsonSyntaxException("");
		} else {
			return (T) obj;
		}

	}



}
