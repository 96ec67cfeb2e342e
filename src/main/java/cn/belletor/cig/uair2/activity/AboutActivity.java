/*
 * Shows the "About" settings screen: a back control that closes it, the app's version label,
 * underlined link labels, and public handlers that each open one fixed web address through an
 * ACTION_VIEW intent. onCreate sets the layout, then initView looks up the views and fills the
 * version text, and initListener wires the back control. onResume and onPause bracket the visible
 * period with page-tracking calls under one page name.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

import com.analytics.tracking.PageTracker;

import net.iaf.framework.activity.BaseActivity;

public class AboutActivity extends BaseActivity {


    private LinearLayout  mHeadViewLeft;
    private TextView  mTitle;
    private TextView mPrivacy;
    private TextView mTerms;
    private TextView mVersionName;
    private TextView ttsSupport;
    /**
     * Passed both to beginPage in onResume and to endPage in onPause, so the two tracking calls
     * are paired under the same name.
     */
    private final String mPageName = "Settings/About";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_view);

        // initView must run first because initListener calls a method on mHeadViewLeft, which
        // stays null until initView assigns it.
        initView();
        initListener();
    }


    private void initListener() {
        mHeadViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * 初始化控件
     */
    private void initView() {
        //头部布局
        mHeadViewLeft = (LinearLayout) findViewById(R.id.setting_head_view_left);
        mTitle=(TextView)findViewById(R.id.setting_head_view_title);
        mTitle.setText("关于我们");
        mPrivacy = (TextView) findViewById(R.id.activity_privacy_statement);
        mTerms = (TextView) findViewById(R.id.activity_about_terms);
        mVersionName =(TextView) findViewById(R.id.activity_about_version_number);

        // The underline flag is added to each label's other paint flags.
        mPrivacy.getPaint().setFlags(mPrivacy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );
        mTerms.getPaint().setFlags(mTerms.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );
        // The label gets whatever getVersionName returns, so it is blank when the package lookup
        // fails.
        mVersionName.setText(getVersionName());

        /**
         * 实现文本下划线
         */
        ttsSupport = (TextView) findViewById(R.id.activity_about_support2);
        ttsSupport.getPaint().setFlags(ttsSupport.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );
    }


    /**
     * Asks the PackageManager for this app's own package with no extra flags and puts "android "
     * in front of its versionName; for example, versionName "2.1" yields "android 2.1". If the
     * lookup throws NameNotFoundException, the trace is printed and an empty string is returned.
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo= null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return "android "+packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

    }
    /**
     * Link handlers like this one take the clicked View but never use it, and the Java shown here
     * never calls them.
     */
    public void onPrivacyStatement(View v){

        Uri uri = Uri.parse("http://www.vendor.example/privacystatement/zh-cn/UrWeather/Default.aspx");
        // ACTION_VIEW with an http Uri lets the system pick an app that can show the page.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
    public void onTerms(View v) {
        Uri uri = Uri.parse("http://www.vendor.example/zh-cn/windows/services-agreement");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
    public void onOxford(View v) {
        Uri uri = Uri.parse("http://cn.projectoxford.ai/speech");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
    public void onBing(View v) {
        Uri uri = Uri.parse("http://cn.bing.com/?form=BTES11 =zh-CN");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
    public void onLine(View v) {
        Uri uri = Uri.parse("http://online.msn.com.cn/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the tracked page before pausing the tracker, which reverses the order used in
        // onResume.
        PageTracker.endPage(mPageName);
        PageTracker.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.beginPage(mPageName);
        PageTracker.onResume(this);
    }
}
