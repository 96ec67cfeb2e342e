/*
 * Play-status listener attached to this page's player in initTTS that keeps the loading bar and
 * the audio icon's frame animation in step with speech. A request status shows the loading text
 * and the pause-style animation. Play hides the bar and switches to the playing animation. Finish
 * stops the animation and restores the icon, and other statuses are ignored.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.graphics.drawable.AnimationDrawable;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.tts.TTSPlayListener;
import cn.belletor.cig.uair2.tts.TTSUtil;

class TtsPlayStatusListener
	implements TTSPlayListener
{
	final AttentionDetailFragment fragment;

	TtsPlayStatusListener(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void PalyStatus(TTSUtil.PlayerStatus status)
	{
		if (status.equals(TTSUtil.PlayerStatus.PLAY)) {
			this.fragment.mLoadingProgress.hideAnimation();
			this.fragment.mLoadingProgress.setTextContent("正在等待...");

			this.fragment.mAudioDecImage.setBackgroundResource(R.drawable.audio_anim);
			// Stopped before the field is replaced, because the field is what the finish branch
			// later stops.
			if (this.fragment.mAduioFrameAnim != null) {
				this.fragment.mAduioFrameAnim.stop();
			}
			// The cast needs the background set just above to be an AnimationDrawable, or it
			// throws ClassCastException.
			this.fragment.mAduioFrameAnim = (AnimationDrawable)this.fragment.mAudioDecImage.getBackground();
			this.fragment.mAduioFrameAnim.start();
		} else if (status.equals(TTSUtil.PlayerStatus.REQUSET))
		{
			this.fragment.mLoadingProgress.setTextContent("正在加载语音文件");
			this.fragment.mLoadingProgress.showAnimation();

			this.fragment.mAudioDecImage.setBackgroundResource(R.drawable.audio_anim_pause);
			this.fragment.mAduioFrameAnim =
				(AnimationDrawable)this.fragment.mAudioDecImage
				.getBackground();

			this.fragment.mAduioFrameAnim.start();
		}
		else if (status.equals(TTSUtil.PlayerStatus.FINISH)) {
			if (this.fragment.mAduioFrameAnim != null) {
				this.fragment.mAduioFrameAnim.stop();
			}

			this.fragment.mLoadingProgress.hideAnimation();
			// The loading text is reset so the next show starts from the waiting text.
			this.fragment.mLoadingProgress.setTextContent("正在等待...");
			this.fragment.mAudioDecImage.setBackgroundResource(R.drawable.audio_anim);
		}
	}
}
