/*
 * Receives the vehicle-limit reply requested in getLifeIndexContent and passes it to
 * updateVehicleLimit. Failure and cancellation pass null, and every outcome is logged at error
 * level.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.util.Log;

import cn.belletor.cig.uair2.entity.VehicleLimitEntity;

import net.iaf.framework.b.f;
import net.iaf.framework.exception.IException;

class VehicleLimitCallback
	implements f<VehicleLimitEntity>
{
	public VehicleLimitCallback(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	final AttentionDetailFragment fragment;

	public void onException(IException exception) {
		Log.e("nana", "GetLifeNumUpdateView IException  " + exception.getMessage());
		this.fragment.updateVehicleLimit(null);
	}

	public void onCancelled() {
		Log.e("nana", "GetLifeNumUpdateView onCancelled  ");
		this.fragment.updateVehicleLimit(null);
	}

	public void onPostExecute(VehicleLimitEntity t) {
		Log.e("nana", "GetLifeNumUpdateView onPostExecute  " + t);
		this.fragment.updateVehicleLimit(t);
	}

	public void onPreExecute() {
	}
}
