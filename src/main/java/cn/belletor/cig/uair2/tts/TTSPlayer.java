/*
 * Runs one speech request: checks the network, reads voice and text-type settings, synthesizes
 * textToSynthesize through TTSService on an AsyncTask, and plays the PCM result with a static
 * AudioTrack. palyerStatus moves FINISH to REQUSET to PLAY and back to FINISH through setStatus,
 * which also notifies the optional listener. Subclasses call text2Speech() first, then set
 * textToSynthesize and call executeInNewTask. Starting a new task cancels the previous one.
 * isforceCancle, set by cancelTask, stops a late result from being played.
 */
package cn.belletor.cig.uair2.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.tts.TTSUtil.PlayerStatus;
import cn.belletor.cig.uair2.tts.TTSUtil.TTSType;

import net.iaf.framework.app.FrameworkApplication;
import net.iaf.framework.util.NetworkUtil;

/** 
 * 在一个播报未执行完成情况下新播报取消上一条播报
 */
public class TTSPlayer extends Player {
	private static final String TAG = "Player";
	AudioTrack mAudioTrack;
	byte[] audioBuffer;
	
	/**
	 * These must match the "riff-16khz-16bit-mono-pcm" format requested from TTSService, or
	 * playback speed and pitch will be wrong.
	 */
	private static final int frequency = 16000;
	private static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	
	String deviceLanguage = "zh-CN";
	String genderName = "Female";
	String voiceName = "Microsoft Server Speech Text to Speech Voice (zh-CN, HuihuiRUS)";
	
	private boolean hasListener = false;
	private TTSPlayListener statusListener;
	/**
	 * Starts at FINISH so that the first text2Speech call is accepted.
	 */
	public PlayerStatus palyerStatus=PlayerStatus.FINISH;
	protected boolean isforceCancle = false;
	public boolean clockTTS=false;
	protected SimpleAsyncTask curTask;
	protected Context context;
	protected TTSType type;
	protected TextSynthesize textS;
	protected String textToSynthesize;
	public TTSPlayer(Context context){
		this.context=context;
		type=TTSType.REALTIME;
		textS=new TextSynthesize();
	}
	
	/**
	 * Speech types 1, 2 and 3 pick fixed voices, and any other value falls back to the zh-CN
	 * female voice. Text types 0, 1 and 2 map to TTSType values, and anything else gives REALTIME.
	 */
	private void getTypes(){
		int TTSspeechType=AppSettings.getTtsSpeechType();
		int TTStextType=AppSettings.getTtsTextType();
		switch (TTSspeechType) {
		case 1:
			deviceLanguage = "zh-TW";
			genderName = "Female";
			voiceName = "Microsoft Server Speech Text to Speech Voice (zh-TW, Yating, Apollo)";
			break;
		case 2:
			deviceLanguage = "zh-CN";
			genderName = "Male";
			voiceName = "Microsoft Server Speech Text to Speech Voice (zh-CN, Kangkang, Apollo)";
			break;
		case 3:
			deviceLanguage = "zh-HK";
			genderName = "Male";
			voiceName = "Microsoft Server Speech Text to Speech Voice (zh-HK, Danny, Apollo)";
			break;
		default :
			deviceLanguage = "zh-CN";
			genderName = "Female";
			voiceName = "Microsoft Server Speech Text to Speech Voice (zh-CN, HuihuiRUS)";
			break;
		}
		switch (TTStextType) {
		case 0:
			type=TTSType.REALTIME;
			break;
		case 1:
			type=TTSType.SECONDDAYS;
			break;
		case 2:
			type=TTSType.THRIDDAYS;
			break;
		default :
			type=TTSType.REALTIME;
			break;
		}
	}
	
	
	/**
	 * Any connected non-mobile network counts. Mobile data counts only when AppSettings.isWifi()
	 * is false, so mobile data with that setting on gives false.
	 */
	private boolean hasInternet(){
		boolean result=false;
		if(NetworkUtil.isNetworkAvailable(FrameworkApplication.getContext())){
			if(NetworkUtil.isMobileNetwork(FrameworkApplication.getContext()))
			{
				if(!AppSettings.isWifi())
				{
					result=true;
				}
				
			}
			else {
				result=true;
			}
		}
		return result;
	}
	
	/**
	 * 0 maps to REQUSET, 1 to PLAY, and 2 or any other number to FINISH. The listener is notified
	 * on every call, even when the status does not change.
	 */
	protected void setStatus(int times){
		switch (times) {
		case 0:
			palyerStatus=PlayerStatus.REQUSET;
			break;
		case 1:
			palyerStatus=PlayerStatus.PLAY;
			break;
		case 2:
			palyerStatus=PlayerStatus.FINISH;
			break;
		default:
			palyerStatus=PlayerStatus.FINISH;
			break;
		}
		if(hasListener){
			statusListener.PalyStatus(palyerStatus);
		}
	}
	
	/**
	 * There is no way to remove the listener; hasListener stays true after the first call.
	 */
	public void setTTSPalyerListener(TTSPlayListener listener){
		hasListener=true;
		this.statusListener=listener;
	}
	


	
	/**
	 * The network check and the settings refresh only run from FINISH. If a request or playback is
	 * already active, the status stays as it is, and the subclass goes on to start a new task with
	 * the old voice settings.
	 */
	protected void text2Speech(){
		try {
			saveLogs("**player**\r\n text2Speech()");
			if(palyerStatus.equals(TTSUtil.PlayerStatus.FINISH)){
				setStatus(0);
				if(!hasInternet()){
					Toast.makeText(context, "无法连接网络", Toast.LENGTH_LONG).show();
					saveLogs("**player**\r\n can't connect to net");
					setStatus(2);
				}else {
					getTypes();
				}
			}
		} catch (Exception e) {
			setStatus(2);
		}
	}
	
	
	/**
	 * cancel(true) keeps the old task's onPostExecute from running, so only the newest synthesis
	 * can reach playback.
	 */
	protected void executeInNewTask() {
		if (curTask != null) {
			curTask.cancel(true);
			curTask = null;
		}
		curTask = new SimpleAsyncTask();
		curTask.execute();
	}
	/**
	 * 后台合成语音，完成后用 AudioTrack 播放
	 */
	class SimpleAsyncTask extends AsyncTask<Void, Void, Exception> {

		@Override
		protected Exception doInBackground(Void... arg0) {
			Exception e = null;
			try {
				if (isforceCancle) {
					audioBuffer =null;
				} else {
					// Runs off the main thread and reads textToSynthesize and the voice fields as
					// they are at that moment.
					audioBuffer = TTSService.Synthesize(textToSynthesize,
							"riff-16khz-16bit-mono-pcm", deviceLanguage,
							genderName, voiceName);
				}
			} catch (Exception e2) {
				e = e2;
			}
			return e;
		}

		@Override
		protected void onPostExecute(Exception result) {
			saveLogs("**player**\r\n **SimpleAsyncTask**\r\n onPostExecute ");
			try {
				// A null or empty buffer, or an exception, ends at FINISH. A buffer that arrives
				// after a force cancel is dropped silently, leaving the FINISH that cancelTask
				// already set.
				if (result == null && audioBuffer != null && audioBuffer.length != 0) {
					if (!isforceCancle) {
						if (mAudioTrack != null) {
							mAudioTrack.release();
							mAudioTrack = null;
						}
						saveLogs("**player**\r\n **SimpleAsyncTask**\r\n onPostExecute result = true");
						// In MODE_STATIC the whole clip must fit the buffer, so the size is the
						// full byte length, and the data is written before play().
						mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
								frequency, channelConfiguration, audioEncoding,
								audioBuffer.length, AudioTrack.MODE_STATIC);
						// The marker counts frames, and 16-bit mono uses 2 bytes per frame, so
						// length/2 is the last frame. For example, 32000 bytes gives marker 16000,
						// which is one second at 16 kHz; reaching it sets FINISH.
						mAudioTrack.setNotificationMarkerPosition(audioBuffer.length / 2);
						mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

									public void onPeriodicNotification(
											AudioTrack arg0) {
										setStatus(2);
										saveLogs("**player**\r\n **SimpleAsyncTask**\r\n onPostExecute play stop");
									}

									public void onMarkerReached(AudioTrack arg0) {
										setStatus(2);
										saveLogs("**player**\r\n **SimpleAsyncTask**\r\n onPostExecute play stop");
									}
								});
						// Checked again before writing and again before play, in case the flag
						// changed in between.
						if (!isforceCancle) {
							mAudioTrack.write(audioBuffer, 0, audioBuffer.length);
							if (!isforceCancle) {
								mAudioTrack.play();
								saveLogs("**player**\r\n **SimpleAsyncTask**\r\n onPostExecute play start");
								clockTTS=false;
								setStatus(1);
							}
						}
					}
				} else {
					saveLogs("**player**\r\n **SimpleAsyncTask**\r\n onPostExecute result = false");
					setStatus(2);
				}
			} catch (IllegalArgumentException e) {
				saveLogs("**player**\r\n **SimpleAsyncTask**\r\n IllegalArgumentException!"
								+ e.getMessage());
				setStatus(2);
				
			} catch (Exception e) {
				saveLogs("**player**\r\n **SimpleAsyncTask**\r\n playing Error occured!"
								+ e.getMessage());
				setStatus(2);
			}
		}
	}
	
	@Override
	public boolean getPlayStatus(){
		return palyerStatus.equals(PlayerStatus.PLAY);
	}
	
	@Override
	public boolean isStartWork(){
		return !palyerStatus.equals(PlayerStatus.FINISH);
	}
	
	@Override
	public void cancelPlay(){
		if(!palyerStatus.equals(PlayerStatus.FINISH)){
			if(palyerStatus.equals(PlayerStatus.PLAY)){
				if(mAudioTrack!=null){
					mAudioTrack.pause();
					mAudioTrack.stop();
					setStatus(2);
				}
			}
		}
	}

	@Override
	public boolean cancelTask(){
		try {
			if(!palyerStatus.equals(PlayerStatus.FINISH)){
				if(palyerStatus.equals(PlayerStatus.REQUSET)){
					if(curTask!=null){
						curTask.cancel(true);
						isforceCancle=true;
						setStatus(2);
					}
				}else if(palyerStatus.equals(PlayerStatus.PLAY)){
					if(mAudioTrack!=null){
						mAudioTrack.pause();
						mAudioTrack.stop();
						setStatus(2);
					}
				}
				return true;
			}
		} catch (Exception e) {
			saveLogs("**player**\r\n forceCancel " + e.getMessage());
		}
		return false;
	}
	

	/**
	 * Prefixes the current time and appends the entry to Step.txt through LogHelper.
	 */
	protected void saveLogs(String message){
		String str=TTSUtil.getCurTime()+"\r\n"+message+"\r\n";
		LogHelper.getInstance().infoSaveToSD("Step.txt", str);
	}
}
