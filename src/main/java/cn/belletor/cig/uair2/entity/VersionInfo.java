/*
 * Holds the update details from a version-check reply: APK size, download URL and version as
 * strings, plus a list of description lines. It is nested inside VersionUpdateEntity.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VersionInfo implements Serializable{

	private static final long serialVersionUID = -949555760118443255L;
	
	private String ApkSize;
	private String ApkUrl;
	private String Version;
	private ArrayList<String> Desc;
	
	public String getApkSize() {
		return ApkSize;
	}
	
	public String getApkUrl() {
		return ApkUrl;
	}

	public ArrayList<String> getDesc() {
		return Desc;
	}
	public String getVersion() {
		return Version;
	}
	public void setApkSize(String apkSize) {
		ApkSize = apkSize;
	}
	public void setApkUrl(String apkUrl) {
		ApkUrl = apkUrl;
	}
	public void setDesc(ArrayList<String> desc) {
		Desc = desc;
	}
	public void setVersion(String version) {
		Version = version;
	}
	@Override
	public String toString() {
		// Joins the fields with commas, printing the description list in ArrayList's bracketed
		// form and null fields as "null".
		return ApkSize + "," + ApkUrl + "," + Version + "," + Desc;
	}
	
}
