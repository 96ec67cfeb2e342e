package cn.belletor.cig.uair2.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.service2.PlugInStore;
import cn.belletor.cig.uair2.service2.PluginController;
import cn.belletor.cig.uair2.service2.PlugInService;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.DownloadManager;

import java.util.ArrayList;

import net.iaf.framework.app.BaseFragment;
import net.iaf.framework.imgload.ImageCacheParams;
import net.iaf.framework.imgload.ImageFetcher;

/**
 * 插件列表Fragment
 */
public class PlugInFragment extends BaseFragment {
    /**
     * Also used as the log tag in onCreate.
     */
    public static final String TAG = "PlugInFragment";

    GridView mPlugInGridView;
    private TextView mPlugInHintTextView;
    private PlugInService mPlugInController;

    PlugINAdapter mPlugInAdapter;
    PluginController mPlugInDetailController;
    DownloadManager mDownloadManager;
    Context mContext;
    /**
     * Created with the fragment so it exists before PlugINAdapter's constructor registers it with
     * the download manager.
     */
    Handler mHanlder = new PlugInHandler(this);
    ArrayList<PlugInInfo> mPlugInInfos;
    ImageFetcher imgFetcher;
    ArrayList<String> mDownLoadapkName;
    PlugInStore mPlugInDBController;
    private ArrayList<String> mInstallSkinPackageName;
    private int mNumbId;

    /**
     * numId goes into the arguments Bundle, so Android keeps it when it recreates the fragment.
     */
    public static PlugInFragment getInstance(int numId) {
        PlugInFragment plugInFragment = new PlugInFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("numId", numId);
        plugInFragment.setArguments(bundle);
        return plugInFragment;
    }
    
    /**
     * Needs initView and initImgCache to have run first. The grid view must exist for setAdapter,
     * and the adapter constructor reads mDownloadManager. The list starts empty and is filled when
     * GetAllPluginAsyncCallback returns.
     */
    private void initData() {
        mPlugInController = new PlugInService();
        mPlugInDetailController = new PluginController();
        mPlugInAdapter = new PlugINAdapter(this);
        mPlugInInfos = new ArrayList<PlugInInfo>();
        mPlugInGridView.setAdapter(mPlugInAdapter);
        mPlugInDBController = new PlugInStore();
        mDownLoadapkName = NumberParser.getDownloadedApkNames(getActivity().getApplicationContext());
        mPlugInController.getPlugIn(new GetAllPluginAsyncCallback(this));
    }

    private void initImgCache() {
        mDownloadManager = DownloadManager.getInstance();

        ImageCacheParams cacheParams = new ImageCacheParams(mContext, "img");
        // The memory cache takes 10% of the app's memory.
        cacheParams.setMemCacheSizePercent(mContext, 0.1f);

        imgFetcher = new ImageFetcher(mContext, 500);
        imgFetcher.addImageCache(cacheParams);
        imgFetcher.setImageFadeIn(false);
    }

    private void initView(View view) {
        mPlugInGridView = (GridView) view.findViewById(R.id.plug_in_fragment_gridview);
        mPlugInHintTextView = (TextView) view.findViewById(R.id.plug_in_hint_textview);
    }

    /**
     * position is an index into mPlugInInfos. Only a cell that is on screen is updated. Its child
     * index is position minus the first visible position. For example, position 7 with first
     * visible 4 gives child 3.
     */
    final void updateView(int position) {
        int visablepos = mPlugInGridView.getFirstVisiblePosition();
        int offset = position - visablepos;

        View view = mPlugInGridView.getChildAt(offset);

        if (offset < 0 || view == null)
            return;
        PlugInInfo info = mPlugInInfos.get(position);
        Holder holder = (Holder) view.getTag();

        holder.mProgressBar.setMax(info.getTotalsize());
        holder.mProgressBar.setProgressbar(info.getDownloadsize());
        // When both sizes are 0 (a failed download resets them), 0f/0 is NaN and the int cast
        // gives 0, so the bar shows "0%".
        holder.mProgressBar.setTextView((int) (info.getDownloadsize() * 100f / info.getTotalsize()) + "%");
        holder.mProgressBar.setDownloadstatus(info.getDownloadState());
        // A finished download (state 1) is dropped from this list after the toast. From then on it
        // belongs on the downloaded page.
        if (info.getInstall() == 1) {
            Toast toast = Toast.makeText(mContext, "“" + info.getPluginName() + "”下载完成\n请到“已下载”页面中安装",
                    Toast.LENGTH_SHORT);
            TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
            if (tv != null)
                tv.setGravity(Gravity.CENTER); // 设置居中
            toast.show();

            mPlugInInfos.remove(position);
            mPlugInAdapter.notifyDataSetChanged();
        }
        if (info.getLoading()) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
        }
    }

    public boolean isDownLoading() {
        return mDownloadManager.isDownloading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tagg", "onactivityResult");

        // resetData clears the list unless a download is running. So the loop below only changes
        // entries when the list was kept.
        resetData();
        PlugInInfo plugInInfo = null;
        if (data != null)
            plugInInfo = (PlugInInfo) data.getSerializableExtra("plugin");
        if (mPlugInInfos != null) {
            int len = mPlugInInfos.size();
            String skinpackageName = AppSettings.getCurrentSkinPackageName();
            for (int i = 0; i < len; i++) {
                PlugInInfo info = mPlugInInfos.get(i);
                // An entry marked in use (273) whose package is no longer the current skin falls
                // back to "installed" (17).
                if (!skinpackageName.equals(info.getApkPackageName()) && info.getInstall() == 273) {
                    info.setInstall(17);
                }
                // The plugin returned from the detail screen overrides the local state of the
                // entry with the same ID.
                if (plugInInfo != null && info.getPluginID().equals(plugInInfo.getPluginID())) {
                    info.setInstall(plugInInfo.getInstall());
                }
            }
            mPlugInAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Defaults to 1 when the fragment was built without getInstance.
        mNumbId = bundle != null ? bundle.getInt("numId") : 1;
        Log.i(TAG, "" + mNumbId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The call order matters: views first, then the image cache and download manager, then the
        // data and adapter that depend on both.
        View view = inflater.inflate(R.layout.plug_in_fragment, null);
        initView(view);
        initImgCache();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is flushed before it is closed, so pending entries are written out. All
        // downloads started from this screen are then cancelled.
        imgFetcher.flushCache();
        imgFetcher.closeCache();
        mDownloadManager.cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetData();
    }

    /**
     * The list is not rebuilt during a download. Progress messages find their row by the list
     * index stored as downloadID, and a rebuilt list could put another plugin at that index.
     */
    public void resetData() {
        if (mPlugInInfos != null && !isDownLoading()) {
            mPlugInInfos.clear();
            mDownLoadapkName = NumberParser.getDownloadedApkNames(getActivity().getApplicationContext());
            mPlugInController.getPlugIn(new GetAllPluginAsyncCallback(this));
            mPlugInAdapter.notifyDataSetChanged();
        }

    }

}
