/*
 * Keeps one shared registry of TTSRealTimePlayer objects keyed by area name and forwards speech,
 * cancel and status calls to the player stored under that name. A player must be registered with
 * addTTS before any other call for its name. Calls for an unknown name do nothing and return
 * false. getInstance creates the single instance lazily without locking. Exceptions thrown by a
 * player are caught and logged, so callers only see the boolean results.
 */
package cn.belletor.cig.uair2.tts;

import android.util.Log;

import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import java.util.Hashtable;
import java.util.Iterator;

/**保存当前执行的TTS列表
 */
public class TTSController {
	private static final String TAG="TTSController";
	public static TTSController instance;
	/**
	 * Hashtable locks each single call, but containsKey followed by get in the methods below are
	 * two separate calls.
	 */
	private Hashtable<String, TTSRealTimePlayer> ttsHash=new Hashtable<String, TTSRealTimePlayer>();
	private TTSController() {
	}
	
	public static TTSController getInstance(){
		if(instance==null){
			instance=new TTSController();
		}
		return instance;
	}

	/**
	 * A second put for the same name replaces the earlier player without cancelling it.
	 */
	public void addTTS(String name,TTSRealTimePlayer player){
		ttsHash.put(name, player);
	}
	public void cleanTTS(){
		ttsHash.clear();
	}
	
	/**
	 * Goes through cancelPlay, which only stops audio already in PLAY; a synthesis still in
	 * REQUSET keeps running. Returns true whenever the name is registered, even if nothing was
	 * stopped.
	 */
	public boolean cancelTask(String areaName){
		boolean result=false;
		try {
			if (ttsHash.containsKey(areaName)) {
				ttsHash.get(areaName).cancelPlay();
				result=true;
			}
		} catch (Exception e) {
			Log.e(TAG, "TTS TTSHandler setCancel " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Unlike cancelTask, this calls the player's cancelTask, which also aborts a pending
	 * synthesis. Exceptions are swallowed without logging.
	 */
	private boolean forceCancel(String areaName){
		boolean result=false;
		try {
			if(ttsHash.containsKey(areaName)){
				result=ttsHash.get(areaName).cancelTask();
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * The results of forceCancel are ignored, so this returns true once the loop finishes, even if
	 * no player was stopped.
	 */
	public boolean forceCancelAll(){
		boolean result=false;
		try {
			for(String key:ttsHash.keySet()){
				forceCancel(key);
			}
			result=true;
		} catch (Exception e) {
			Log.e(TAG, "forceCancel "+e.getMessage() );
		}
		return result;
	}
	
	/**
	 * Behaves the same as cancelTask: it stops audio in PLAY only.
	 */
	public boolean setCancel(String areaName) {
		boolean result=false;
		try {
			if (ttsHash.containsKey(areaName)) {
				ttsHash.get(areaName).cancelPlay();
				result=true;
			}
		} catch (Exception e) {
			Log.e(TAG, "TTS TTSHandler setCancel " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * True only while the named player is in PLAY; a REQUSET player reports false.
	 */
	public boolean getPlayStatus(String areaName) {
		boolean result=false;
		try {
			if (ttsHash.containsKey(areaName)) {
				result= ttsHash.get(areaName).getPlayStatus();
			} else {
				Log.e(TAG, "areaName getPlayStatus " + areaName);
			}
		} catch (Exception e) {
			Log.e(TAG, "TTS TTSHandler getPlayStatus " +areaName+"  "+ e.getMessage());
		}
		return result;
	}
	
	/**
	 * True as soon as any registered player is not FINISH, so a request in progress counts as well
	 * as playback.
	 */
	public boolean getOthersPlayStatus(){
		boolean result=false;
		try {
			Iterator<String> iterator=ttsHash.keySet().iterator();
			while(iterator.hasNext()){
				String key=iterator.next();
				if(ttsHash.get(key).isStartWork()){
					result=true;
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "TTS TTSHandler getPlayStatus " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * True means the player was called, not that speech started; the player may still end at
	 * FINISH at once, for no network or empty text.
	 */
	public boolean text2Speech(String areaName, SWA_WeatherEntity forecastList, MSRA_AirInfo airInfo) {
		boolean result=false;
		try {
			if (ttsHash.containsKey(areaName)) {
				TTSRealTimePlayer player=ttsHash.get(areaName);
				if (player!=null) {
					player.text2Speech(forecastList, airInfo);
					result=true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "TTS TTSHandler text2Speech Exception" + e.getMessage());
		}
		return result;
	}

	public boolean text2Speech(String areaName, SWA_WeatherEntity forecastList, MSRA_AirInfo airInfo,MSRA_CityInfo cityInfo) {
		boolean result=false;
		try {
			if (ttsHash.containsKey(areaName)) {
				TTSRealTimePlayer player=ttsHash.get(areaName);
				if (player!=null) {
					player.text2Speech(forecastList, airInfo,cityInfo);
					result=true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "TTS TTSHandler text2Speech Exception" + e.getMessage());
		}
		return result;
	}
}
