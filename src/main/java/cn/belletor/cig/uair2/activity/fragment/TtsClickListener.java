/*
 * Click handler on the audio icon that toggles spoken weather for this page's area and ignores
 * rapid repeat clicks. With TTS off in settings, it shows a hint. If this area is speaking, it
 * cancels. Otherwise, when no other area is speaking and weather or coordinate AQI data is loaded,
 * it starts the TTS timeout and asks TTSController to speak; exceptions are only logged.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.RapidClickUtil;

class TtsClickListener
	implements View.OnClickListener
{
	final AttentionDetailFragment fragment;

	TtsClickListener(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// 添加连续点击检测
		if (!RapidClickUtil.isFastClick()) {
			try {
				if (!AppSettings.isTts()) {
					Toast.makeText(this.fragment.mContext, "请在更多设置中打开语音播报开关", Toast.LENGTH_LONG).show();
					return;
				}
				if (this.fragment.ttsHandler.getPlayStatus(this.fragment.mAreaName)) {
					this.fragment.ttsHandler.setCancel(this.fragment.mAreaName);
				} else if (!this.fragment.ttsHandler.getOthersPlayStatus()) {
					if ((this.fragment.mWeatherEntity == null) && (this.fragment.mAirInfoEntity == null))
					{
						Toast.makeText(this.fragment.mContext, "请刷新后重试", Toast.LENGTH_LONG).show();
						return;
					}

					// Built with editMessage so it carries the area name and id that
					// MessageHandler checks before scheduling the timeout.
					this.fragment.mHandler.sendMessage(this.fragment.editMessage(256));
					this.fragment.ttsHandler.text2Speech(this.fragment.mAreaName, this.fragment.mWeatherEntity, this.fragment.mAirInfoEntity, this.fragment.mCityInfoEntity);
				}
			} catch (Exception e) {
				Log.e("TTS", "TTS DetailFragment " + e.getMessage());
			}
		}
	}
}
