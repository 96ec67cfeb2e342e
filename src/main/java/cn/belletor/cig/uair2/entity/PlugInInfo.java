/*
 * Describes one plug-in in the list: its id, name, preview image, like count, APK package name and
 * download address, plus download and install progress. The progress fields are plain mutable
 * values changed through their setters. The class implements Serializable, so whole instances can
 * be stored or passed by Java serialization.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

/**
 * 更多功能列表的解析类
 *
 */
public class PlugInInfo implements Serializable{
	
	private static final long serialVersionUID = 1138452641494825458L;
	/**
	 * NOT_DOWNLOADED and NOT_INSTALLED are 0 and 1, while IN_USE and NOT_IN_USE are 0x111 (273)
	 * and 0x11 (17). An int field that was never set reads 0, which equals NOT_DOWNLOADED.
	 */
	public static final int NOT_DOWNLOADED = 0;//未下载
	public static final int NOT_INSTALLED = 1;//未安装
	public static final int IN_USE = 0x111;//已安装
	public static final int NOT_IN_USE = 0x11;//未启用
	private String PluginID;
	private String PluginName;
	private String PreviewImgUrl;
	private int LikeCount;//点赞个数
	private String ApkPackageName;
	private String ApkUrl;
	private boolean loading;
	private int downloadState;//下载状态
	private int downloadsize;//已下载大小
	private int totalsize;//总大小
	private int install;//是否已安装
	
	
	
	public int getDownloadState() {
		return downloadState;
	}
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	public int getInstall() {
		return install;
	}
	public void setInstall(int install) {
		this.install = install;
	}
	public int getDownloadsize() {
		return downloadsize;
	}
	public void setDownloadsize(int downloadsize) {
		this.downloadsize = downloadsize;
	}
	public boolean getLoading() {
		return loading;
	}
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	public int getTotalsize() {
		return totalsize;
	}
	public void setTotalsize(int totalsize) {
		this.totalsize = totalsize;
	}
	public String getPluginName() {
		return PluginName;
	}
	public void setPluginName(String pluginName) {
		PluginName = pluginName;
	}
	public int getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	public String getPluginID() {
		return PluginID;
	}
	public void setPluginID(String pluginID) {
		PluginID = pluginID;
	}
	public String getPreviewImgUrl() {
		return PreviewImgUrl;
	}
	public void setPreviewImgUrl(String previewImgUrl) {
		PreviewImgUrl = previewImgUrl;
	}
	public String getApkPackageName() {
		return ApkPackageName;
	}
	public void setApkPackageName(String apkPackageName) {
		ApkPackageName = apkPackageName;
	}
	public String getApkUrl() {
		return ApkUrl;
	}
	public void setApkUrl(String apkUrl) {
		ApkUrl = apkUrl;
	}
	
}
