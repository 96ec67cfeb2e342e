/*
 * Feeds FootmarkFragment's pager with one FootmarkListFragment per day. It takes its count from
 * the fragment's mPageCount and maps each position to days before today through getPreOrder. Each
 * notifyDataSetChanged re-creates the pages and refreshes the fragment's buttons.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import net.iaf.framework.e.a_2;

class FootmarkPagerAdapter extends FragmentPagerAdapter {
	final FootmarkFragment footmarkFragment;

	public FootmarkPagerAdapter(FootmarkFragment fragment, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.footmarkFragment = fragment;
	}

	public int getCount() {
		return footmarkFragment.mPageCount;
	}

	public Fragment getItem(int order)
	{
		FootmarkListFragment listFragment = FootmarkListFragment.newInstance(footmarkFragment.getPreOrder(order));
	    return listFragment;
	}

	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so every item counts as changed and, after a recount,
		// each page is instantiated again with its new order.
		return -2;
	}

	  public Object instantiateItem(ViewGroup container, int position) {
	    // The super call can return a fragment the FragmentManager already holds for this
	    // position, so the order is applied again here and not only in getItem.
	    FootmarkListFragment footmarkListFragment = (FootmarkListFragment)super.instantiateItem(container, position);
	    a_2.e("instantiateItem--position:" + position);

	    int fragmentOrderId = footmarkFragment.getPreOrder(position);
	    footmarkListFragment.resetData(fragmentOrderId);

	    // The last position is today; it is stored so FootmarkFragment can refresh that page.
	    if (position == -1 + footmarkFragment.mPageCount) {
	      footmarkFragment.mCurDayFootmarkListFragment = footmarkListFragment;
	    }
	    return footmarkListFragment;
	  }

	public void notifyDataSetChanged()
	{
	    super.notifyDataSetChanged();
	    footmarkFragment.updatePreNextButtonVisible();
	}
}
