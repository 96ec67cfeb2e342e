/*
 * Pages through three guide images in a ViewPager, and only the last page shows a start button.
 * The button marks the guide as done, then opens MainActivity directly, or, when no city areas are
 * stored yet, opens SelectCityActivity for a result. onActivityResult opens MainActivity only on
 * RESULT_OK and finishes the guide either way, so cancelling city selection leaves the guide too.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.util.RapidClickUtil;

import com.a.a.b_2;

import net.iaf.framework.activity.BaseFragmentActivity;

public class GuidanceTutorialsActivity extends BaseFragmentActivity {

    private static final String mPageName = "Guidance";
    private ViewPager view_pager;
    /**
     * The fragment starts city selection through getActivity().startActivityForResult, so the
     * result arrives in this activity's onActivityResult under this code.
     */
    private static final int REQ_CODE_SELECT_CITY = 100;

    /**
     * Page count and the last-page test are both derived from this array's length, so adding an
     * image adds a page and moves the start button to it.
     */
    static int[] drawables = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (REQ_CODE_SELECT_CITY == requestCode) {
            if (RESULT_OK == resultCode) {
                startActivity(new Intent(GuidanceTutorialsActivity.this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidance_tutorials);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return drawables.length;
        }

        @Override
        public Fragment getItem(int position) {
            return MyFragment.newInstance(position);
        }

    }

    public static class MyFragment extends Fragment {
        private int num;

        private Bitmap defBmp = null;

        /**
         * The page index is kept in the arguments bundle so it is still available when the
         * FragmentManager recreates the fragment.
         */
        public static MyFragment newInstance(int num) {
            MyFragment f = new MyFragment();

            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Saved state takes priority on recreation; both sources hold the same index.
            if (savedInstanceState == null) {
                num = getArguments().getInt("num");
            } else {
                num = savedInstanceState.getInt("num");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("num", num);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.guidance_tutorials_item, container, false);
            ImageView img_guidance = (ImageView) v.findViewById(R.id.img_guidance);
            Button btn_start = (Button) v.findViewById(R.id.btn_start);
            try {
                // The decoded bitmap is kept in defBmp so onDestroyView can recycle it; a decode
                // exception is printed and leaves the image empty.
                defBmp = BitmapFactory.decodeResource(getResources(), drawables[num]);
                img_guidance.setImageBitmap(defBmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With three images, only page index 2 gets the start button.
            if (num == drawables.length - 1) {
                btn_start.setVisibility(View.VISIBLE);
                btn_start.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A click that isFastClick flags is ignored.
                        if(RapidClickUtil.isFastClick()) {
                            return;
                        }
                        // The guide is marked as done before either navigation path.
                        AppSettings.setGuided(true);
                        if(CityAreaStore.getInstance().getCityAreas().isEmpty()) {
                            // setFirstSelect(true) is set only on the path that sends the user to
                            // city selection.
                            AppSettings.setFirstSelect(true);
                            getActivity().startActivityForResult(new Intent(getActivity(),
                                    SelectCityActivity.class),REQ_CODE_SELECT_CITY);
                        } else {
                            startActivity(new Intent(getActivity(),
                                    MainActivity.class));
                            getActivity().finish();
                        }
                    }
                });
            } else {
                btn_start.setVisibility(View.GONE);
                // Other pages hide the button and clear any listener.
                btn_start.setOnClickListener(null);
            }
            return v;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // The bitmap is recycled when the view goes away; the next onCreateView decodes a new
            // one.
            if (defBmp != null && !defBmp.isRecycled()) {
                defBmp.recycle();
                defBmp = null;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        b_2.b(mPageName);
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a(mPageName);
        b_2.b(this);
    }
}
