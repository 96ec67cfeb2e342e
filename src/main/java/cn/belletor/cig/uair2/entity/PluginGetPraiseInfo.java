/*
 * Carries a plug-in's id, name and current like count; PluginGetPraiseEntity holds one as its
 * Entity.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class PluginGetPraiseInfo implements Serializable{
	
	private static final long serialVersionUID = 7957497589384155517L;
	
	private String PluginID;
	private String PluginName;
	/**
	 * When the key is absent from the reply, the count keeps its default of 0.
	 */
	private int LikeCount;
	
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
	public int getLikeCount() {
		return LikeCount;
	}
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	
}
