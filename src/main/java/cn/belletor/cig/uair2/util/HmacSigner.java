/*
 * Computes an HMAC-SHA1 of a UTF-8 string under a UTF-8 key and returns it Base64 encoded.
 */
package cn.belletor.cig.uair2.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

	public static String hmacSha1(String key, String value) {

		String str = "";
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
			str = Base64.encodeToString(rawHmac, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The trim drops the trailing newline that Base64.DEFAULT appends; on any failure str is
		// still empty, so an empty string is returned.
		return str.trim();
	}
}
