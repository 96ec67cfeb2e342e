/*
 * Timer task scheduled by MessageHandler for refresh and TTS timeouts. When it fires on the
 * Timer's thread, it posts message 16 with its type and task name, so the handler can tell which
 * request timed out and whether it is still the newest. The one-argument constructor keeps
 * "refresh" for both values.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

public class RefreshTimerTask
	extends TimerTask
{
	private String type = "refresh";
	private String taskName = "refresh";
	final AttentionDetailFragment fragment;

	public RefreshTimerTask(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public RefreshTimerTask(AttentionDetailFragment fragment, String strType, String taskId){
		this.fragment = fragment;
		this.type = strType;
		this.taskName = taskId;
	}

	public void run()
	{
		Message msg = this.fragment.mHandler.obtainMessage(16);
		Bundle bundle = new Bundle();
		bundle.putString("Type", this.type);
		bundle.putString("TaskName", this.taskName);
		msg.setData(bundle);
		this.fragment.mHandler.sendMessage(msg);
	}
}
