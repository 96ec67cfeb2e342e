package cn.belletor.cig.uair2.tts;

/**
 * Abstract player contract: report start and play state, and cancel the task or the playback.
 */
public abstract class Player {

	public abstract boolean isStartWork();

	public abstract boolean getPlayStatus();

	public abstract boolean cancelTask();

	public abstract void cancelPlay();
}
