/*
 * Handler through which callbacks, timer tasks, the refresh header and the TTS button drive the
 * fragment's loading state. Message 16 comes from RefreshTimerTask and is handled before the area
 * check. Every other message must carry the fragment's current area name and id. Message 1 starts
 * a refresh with a timeout, 17 ends it, and 256 starts the TTS timeout.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler
	extends Handler
{
	final AttentionDetailFragment fragment;

	MessageHandler(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void handleMessage(Message msg)
	{
		if (msg.what == 16) {
			Bundle obj = msg.getData();
			String type = obj.getString("Type");
			String taskName = obj.getString("TaskName");
			if (type.equals("TTS")){
				// A TTS timeout acts only if its name is still TTSRunningTask and this area is not
				// playing. It then hides the loading bar, cancels the area's speech and shows a
				// timeout toast.
				if (fragment.TTSRunningTask.equals(taskName) && !fragment.ttsHandler.getPlayStatus(fragment.mAreaName)) {
					fragment.mLoadingProgress.hideAnimation();
					fragment.ttsHandler.cancelTask(fragment.mAreaName);
					Toast.makeText(fragment.mContext, "语音播报超时，请重试", 0).show();
				}
			}else{

				// A data timeout clears a refresh still in progress; if message 17 already ended
				// it, nothing happens.
				if (fragment.isRefresh) {
					fragment.isRefresh = false;
					fragment.mLoadingProgress.hideAnimation();

					if (fragment.DataRunningTask.equals(taskName)){
					}
				}
			}
			return;
		}

		Bundle bundle = msg.getData();
		String areaName = bundle.getString("AreaName");
		String areaId = bundle.getString("AreaId");
		fragment.refreshableView.b();
		try {
			// A message without AreaName and AreaId, such as a bare obtainMessage(1) or
			// obtainMessage(17), throws here, and the exception is swallowed, so it never reaches
			// the switch.
			if ((!areaName.equals(fragment.mAreaName))
				|| (!areaId.equals(fragment.mAreaId))) {
				return;
			}

			switch (msg.what) {
				case 1:
					fragment.isRefresh = true;
					fragment.mLoadingProgress.setTextContent("正在加载数据...");
					fragment.mLoadingProgress.showAnimation();
					fragment.refreshInBackGound();
					// The data timeout is refreshTimeOut seconds, 5 * 1000 = 5000 ms by default.
					fragment.mTimer.schedule(new RefreshTimerTask(fragment, "refresh", fragment.setDataTaskName()), fragment.refreshTimeOut * 1000);
					break;

				case 17:
				fragment.isRefresh = false;
				fragment.mLoadingProgress.hideAnimation();
				break;
				case 256:
					// The TTS timeout is twice as long, 2 * 5 * 1000 = 10000 ms by default, and
					// the new name makes any older TTS timer outdated.
					fragment.mTimer.schedule(new RefreshTimerTask(fragment, "TTS", fragment.setTTSTaskName()), 2 * fragment.refreshTimeOut * 1000);
					return;} return;
		}catch(Exception e)
		{
		}
	}
}
