/*
 * Receives each status value that TTSPlayer.setStatus assigns: REQUSET, PLAY or FINISH.
 */
package cn.belletor.cig.uair2.tts;

public interface TTSPlayListener {
	public void PalyStatus(TTSUtil.PlayerStatus status);
}
