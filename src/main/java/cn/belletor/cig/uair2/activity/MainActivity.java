/*
 * Hosts the main content fragment and a right-side sliding menu, and handles a once-a-day update
 * check, double-press exit and launches from the widget. onCreate restores the content fragment
 * saved by onSaveInstanceState under "mContent", or creates a new one. onResume runs the time
 * check, and when the intent carries show_msg it moves the main fragment to the matching city and
 * opens the early-warning dialog. mContent is cast to MainFragment in several places, so it must
 * remain a MainFragment.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.fragment.MainFragment;
import cn.belletor.cig.uair2.activity.fragment.MenuFragment;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.tts.TTSController;
import cn.belletor.cig.uair2.util.TimeChecker;
import cn.belletor.cig.uair2.util.UpdateChecker;

import com.a.a.b_2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import net.iaf.framework.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends SlidingFragmentActivity {

    private static final String mPageName = "MainPage";
    private Fragment mContent;
    /**
     * Time of the last Back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long backTimeMillis;

    public MainActivity() {
        backTimeMillis = 0;
    }

    /**
     * Checks at most once a day by comparing the stored month-day with today's, e.g. "0315"; the
     * date is saved before the check runs, so a failed check is not retried that day.
     */
    private void checkupdate() {
        String updateDate = AppSettings.getNewUpdateDate();
        String nowDate = (new SimpleDateFormat("MMdd")).format(new Date());
        if (!updateDate.equals(nowDate)) {
            AppSettings.setNewUpdateDate(nowDate);
            UpdateChecker updateChecker = new UpdateChecker(this, false);
            updateChecker.checkUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        long curTimeMillis = System.currentTimeMillis();
        // A second press within 2000 ms exits: presses at t=10000 and t=11500 differ by 1500, so
        // speech is cancelled and the activity closes, while a press at t=12500 instead restarts
        // the window and shows the hint again.
        if (curTimeMillis - backTimeMillis >= 2000L) {
            backTimeMillis = curTimeMillis;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
        	TTSController.getInstance().forceCancelAll();
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
 
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        
        setContentView(R.layout.layout_main);
        // show_msg marks a launch from the widget; such launches skip the update check.
        boolean fromWidget = getIntent().getBooleanExtra("show_msg", false);
        if (!fromWidget) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                checkupdate();
            }
        }

        // 初始化侧边导航栏
        if (findViewById(R.id.menu_frame) == null) {
            // When the layout has no menu_frame, the menu layout becomes the behind view with
            // sliding on; otherwise a blank view fills that slot and sliding is off.
            setBehindContentView(R.layout.menu_frame);
            getSlidingMenu().setSlidingEnabled(true);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        } else {
            // add a dummy view
            View dummyView = new View(this);
            setBehindContentView(dummyView);
            getSlidingMenu().setSlidingEnabled(false);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

        // 更改fragment
        if (savedInstanceState != null) {
            // A restored fragment is reused so its state survives recreation; only when none is
            // found is a new MainFragment made.
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }
        if (mContent == null) {
            mContent = new MainFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();// 主内容
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();// 侧边菜单

        // customize the SlidingMenu
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setShadowWidth(0);
        // The behind offset is 70% of screen width, e.g. 756 px on a 1080 px display.
        slidingMenu.setBehindOffset((int) (point.x * 0.7));

        slidingMenu.setFadeEnabled(false);
        slidingMenu.setBehindScrollScale(0.5f);
        slidingMenu.setFadeDegree(0.25f);
        // This overrides the touch mode chosen in either branch above, so the menu cannot be
        // swiped open.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBackgroundImage(R.drawable.setting_background);

        slidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // The menu grows from 0.75 scale when closed to 1.0 when fully open, around its
                // centre; half open gives 0.875.
                float f = (float) (0.75D + 0.25D * percentOpen);
                canvas.scale(f, f, canvas.getWidth() / 2,
                        canvas.getHeight() / 2);
            }
        });
        slidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // The content shrinks from 1.0 to 0.75 as the menu opens, pivoting on the middle
                // of its right edge.
                float f = (float) (1.0D - 0.25D * percentOpen);
                canvas.scale(f, f, canvas.getWidth(),
                        canvas.getHeight() / 2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        TimeChecker.getInstance().dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.a(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        b_2.b(this);

        TimeChecker.getInstance().checkTime(this);

        Intent intent = this.getIntent();
        boolean fromWidget = intent.getBooleanExtra("show_msg", false);
        SWA_EarlyWarningInfo szwarnInfo = (SWA_EarlyWarningInfo) intent.getSerializableExtra("earlywarning");
        String cityname = intent.getStringExtra("cityname");
        if (fromWidget) {

            // Falls back to the first city when no stored area matches the passed name.
            int index = 0;
            ArrayList<CityArea> cityAreas = CityAreaStore.getInstance().getCityAreas();
            for (int i = 0; i < cityAreas.size(); i++) {

                if (cityAreas.get(i).getCityname().equals(cityname)) {
                    index = i;
                    break;
                }

            }

            ((MainFragment) mContent).toearlyWarnCity(index);
            // Clearing the flag keeps later resumes with the same intent from reopening the
            // dialog.
            intent.putExtra("show_msg", false);
            Intent intent2 = new Intent(this, EarlyWarnDialogActivity.class);
            intent2.putExtra("earlywarning", szwarnInfo);
            startActivity(intent2);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    public void showHeatMapHelpLayout() {
        ((MainFragment) mContent).showHeatMapHelpLayout();
    }
}
