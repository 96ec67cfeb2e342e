package cn.belletor.cig.uair2.tts;

/**
 * Holds an access token with its scope, type and expiry, all kept as strings.
 */
public class OxfordAccessToken {

	public String access_token;
	public String scope;
	public String token_type;
	public String expires_in;

}
