/*
 * Holds the detail of one plug-in: id, name, summary text, APK package name, a publish date kept
 * as text and a list of ImageUrl entries. No @SerializedName is used, so a mapper such as Gson
 * fills each field only from a key spelled exactly like it, and renaming a field drops its value.
 * PluginDetailEntity wraps one instance.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PluginDetail implements Serializable {

	private static final long serialVersionUID = 4689498487630153011L;
	private String PluginID;
	private String PluginName;
	private String Summary;
	private String ApkPackageName;
	/**
	 * Kept as raw text; nothing here parses it as a date.
	 */
	private String PublishDate;
	
	private ArrayList<ImageUrl> ListImages;
	
	
	public String getPluginID() {
		return PluginID;
	}
	public void setPluginID(String pluginID) {
		PluginID = pluginID;
	}
	public String getPluginName() {
		return PluginName;
	}
	public void setPluginName(String pluginName) {
		PluginName = pluginName;
	}
	
	public String getSummary() {
		return Summary;
	}
	public String getApkPackageName() {
		return ApkPackageName;
	}
	public String getPublishDate() {
		return PublishDate;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public void setApkPackageName(String apkPackageName) {
		ApkPackageName = apkPackageName;
	}
	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}
	public ArrayList<ImageUrl> getListImages() {
		return ListImages;
	}
	public void setListImages(ArrayList<ImageUrl> listImages) {
		ListImages = listImages;
	}
	
	
}
