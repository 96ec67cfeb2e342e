// Stand-in for ShareSDK's SMS platform, written for this app.
package cn.sharesdk.system.text;

public class ShortMessage {
	public static String NAME = "ShortMessage";
}
