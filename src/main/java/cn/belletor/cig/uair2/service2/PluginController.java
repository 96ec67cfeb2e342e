/*
 * Starts background tasks that fetch a plugin's detail, its praise result and its praise count,
 * each task receiving the plugin ID as its single argument.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.PluginDetailEntity;
import cn.belletor.cig.uair2.entity.PluginGetPraiseEntity;
import cn.belletor.cig.uair2.entity.PluginPraiseEntity;

import net.iaf.framework.controller.BaseController;
import net.iaf.framework.controller.TaskCallback;

/**
 * 插件相關的後台任務。
 */
public class PluginController extends BaseController {

	/**
	 * 獲得插件詳情。返回PluginDetailEntity。
	 */
	public void getPluginDetail(TaskCallback<PluginDetailEntity> callback, String pluginID) {
		this.executeTask("get_plug_in_detail", callback, new PluginDetailTask(this), pluginID);
	}
	
	public void getPluginPraise(TaskCallback<PluginPraiseEntity> callback, String pluginId) {
		this.executeTask("get_plug_in_praise", callback, new PluginPraiseTask(this), pluginId);
	}
	
	public void getPluginPraiseCount(TaskCallback<PluginGetPraiseEntity> callback, String pluginId) {
		// Runs as a parallel task whose name ends with the plugin ID, so count requests for
		// different plugins get distinct task names, e.g. get_plug_in_praise_count7 for plugin 7.
		this.executeParallelTask("get_plug_in_praise_count"+pluginId, callback, new PluginPraiseCountTask(this), pluginId);
	}

}
