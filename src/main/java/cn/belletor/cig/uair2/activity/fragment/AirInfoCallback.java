/*
 * Handles the reply to the coordinate-based AQI request made in getAQIByLocation. Success and
 * failure both end the loading state with message 17, redraw the AQI through updateAirInfoView and
 * pass the resulting mAQI to the fish animation listener. Only success stores the reply and writes
 * today's footmark.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.entity.MSRA_AirInfo;

import net.iaf.framework.b.d;
import net.iaf.framework.e.a_2;
import net.iaf.framework.exception.IException;

class AirInfoCallback
	extends d<MSRA_AirInfo>

{
	final AttentionDetailFragment fragment;

	AirInfoCallback(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onException(IException exception) {
		this.fragment.mHandler.sendMessage(this.fragment.editMessage(17));
		this.fragment.updateAirInfoView();
		if (this.fragment.mOnAnimListener != null) {
			this.fragment.mOnAnimListener.onFishAnimChange(this.fragment.mAreaId, this.fragment.mAQI);
		}

		a_2.e("airInfo:excpetion");
	}

	public void onPostExecute(MSRA_AirInfo t) {
		// Stored before updateAirInfoView runs, because that method falls back to mAirInfoEntity;
		// a null reply is stored too and replaces the earlier one.
		this.fragment.mAirInfoEntity = t;

		a_2.a("airInfo:%s", new Object[] { t == null ? " " : t.toString() });

		this.fragment.saveTodayFootmark(t);

		this.fragment.mHandler.sendMessage(this.fragment.editMessage(17));

		this.fragment.updateAirInfoView();

		if (this.fragment.mOnAnimListener != null)
			this.fragment.mOnAnimListener.onFishAnimChange(this.fragment.mAreaId, this.fragment.mAQI);
	}
}
