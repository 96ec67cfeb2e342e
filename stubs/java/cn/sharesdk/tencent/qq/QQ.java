// Stand-in for ShareSDK's QQ platform, written for this app.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static String NAME = "QQ";
}
