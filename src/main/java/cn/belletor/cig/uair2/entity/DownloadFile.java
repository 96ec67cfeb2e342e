/*
 * Mutable record of one download's id, storage path, progress, state, URL and plugin id.
 */
package cn.belletor.cig.uair2.entity;

public class DownloadFile 
{
	public int downloadID;
	public String path; // 文件存储路径
	public int downloadSize; // 已下载文件大小
	public int totalSize; // 文件总大小
	public int downloadState; // 下载状态
	public String downloadurl;
	public String pluginId;
}
