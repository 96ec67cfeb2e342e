/*
 * Receives the life-index reply requested in getLifeIndexContent and passes it to the fragment.
 * Failure and cancellation both pass null to updateLifeIndex.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.entity.LifeIndexEntity;

import net.iaf.framework.b.f;
import net.iaf.framework.exception.IException;

class LifeIndexCallback
	implements f<LifeIndexEntity>
{
	final AttentionDetailFragment fragment;

	LifeIndexCallback(AttentionDetailFragment fragment){
		this.fragment = fragment;
	}

	public void onException(IException exception)
	{
		this.fragment.updateLifeIndex(null);
	}

	public void onCancelled()
	{
		this.fragment.updateLifeIndex(null);
	}

	public void onPostExecute(LifeIndexEntity t)
	{
		this.fragment.updateLifeIndex(t);
	}

	public void onPreExecute()
	{
	}
}
