/*
 * Application start-up hook: after the base class setup it initializes the Baidu map SDK with this
 * context, then starts the widget, notice and TTS services each time the application process is
 * created.
 */
package cn.belletor.cig.uair2.app;

import android.content.Intent;

import cn.belletor.cig.uair2.activity.notice.SetNoticeService;
import cn.belletor.cig.uair2.appwidget.AppwidgetService;
import cn.belletor.cig.uair2.tts.UAirTTSService;

import com.baidu.mapapi.SDKInitializer;

public class UAirApplication extends net.iaf.framework.a.b {

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		// 启动小部件
		startService(new Intent(this, AppwidgetService.class));
		// 启动提醒后台服务
		startService(new Intent(this, SetNoticeService.class));
		startService(new Intent(this, UAirTTSService.class));
	}
}
