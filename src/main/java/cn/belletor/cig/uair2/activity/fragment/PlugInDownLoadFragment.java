/*
 * Shows the skin plugins as a grid and keeps their install states current. The list starts with a
 * built-in default entry, followed by stored plugins that are not loading. Each entry's state
 * comes from installed packages, the current skin setting and the downloaded apk names, and like
 * counts are then fetched per entry by index. initData builds this once and starts the server
 * fetch. resetData rebuilds it on resume, on activity result, on each download handler message and
 * from the callbacks, which read the package-private fields directly.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.service2.PlugInService;
import cn.belletor.cig.uair2.service2.PlugInStore;
import cn.belletor.cig.uair2.service2.PluginController;
import cn.belletor.cig.uair2.util.DownloadManager;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;

import net.iaf.framework.app.BaseFragment;
import net.iaf.framework.imgload.ImageCacheParams;
import net.iaf.framework.imgload.ImageFetcher;

public class PlugInDownLoadFragment extends BaseFragment {
    public static final String TAG = "PlugInFragment";
    PluginController mPlugInDetailController;
    private PlugInService mPlugInController;
    PlugInStore mPlugInDBController;
    GridView mPlugInGridView;
    PlugINAdapter mPlugInAdapter;
    ArrayList<PlugInInfo> mPlugInInfos;
    ArrayList<String> mDownLoadapkName;
    private int mNumbId;
    Context mContext;
    ImageFetcher imgFetcher;
    /**
     * Set as the download manager's global handler in initData; any message, whatever its content,
     * triggers a full resetData on the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resetData();
        }
    };

    /**
     * The id is stored as the "numId" argument; onCreate reads it back and uses 1 when no
     * arguments are set.
     */
    public static PlugInDownLoadFragment getInstance(int id) {
        PlugInDownLoadFragment pf = new PlugInDownLoadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("numId", id);
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mNumbId = (getArguments() != null) ? getArguments().getInt("numId") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plug_in_fragment, null);
        // initView must run first because initData sets the adapter on the grid, and the image
        // cache is ready before any cell loads a preview.
        initView(view);
        initImgCache();
        initData();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its codes, triggers a rebuild.
        resetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetData();
    }

    private void initView(View view) {
        mPlugInGridView = (GridView) view.findViewById(R.id.plug_in_fragment_gridview);
    }

    /**
     * 初始化图片缓存设置
     */
    private void initImgCache() {
        ImageCacheParams cacheParams = new ImageCacheParams(mContext,
                "img");
        cacheParams.setMemCacheSizePercent(mContext, 0.1f);
        imgFetcher = new ImageFetcher(mContext, 500);
        imgFetcher.addImageCache(cacheParams);
        imgFetcher.setImageFadeIn(false);
    }


    private void initData() {
        mPlugInDBController = new PlugInStore();
        mPlugInDetailController = new PluginController();
        // The downloaded apk names are read once here, and resetData reuses this same list.
        mDownLoadapkName = NumberParser.getDownloadedApkNames(
                getActivity().getApplicationContext());

        mPlugInAdapter = new PlugINAdapter(this);
        // The list must exist before updateLocalPlugIn appends the default entry to it, which puts
        // the default at index 0.
        mPlugInInfos = new ArrayList<PlugInInfo>();
        // 查询本地插件数据
        updateLocalPlugIn();
        for (PlugInInfo protmp : mPlugInDBController.listPlugins()) {
            if (!protmp.getLoading())
                mPlugInInfos.add(protmp);
        }

        int num = mPlugInInfos.size();
        Log.i("Plugin", "Local Plugin Size: " + num);

        String currentskinname = AppSettings.getCurrentSkinPackageName();

        for (int i = 0; i < num; i++) {
            PlugInInfo pluginInf = mPlugInInfos.get(i);
            String pluginApkPackageName = pluginInf.getApkPackageName();
            String apkfilename = pluginInf.getPluginID() + ".apk";

            // No state is set here when the package is neither installed nor downloaded, so such
            // entries keep the state they were stored or synced with.
            if (NumberParser.isPackageInstalled(mContext, pluginApkPackageName)) {
                if (pluginApkPackageName.equals(currentskinname))
                    pluginInf.setInstall(273);
                else
                    pluginInf.setInstall(17);
            } else if (mDownLoadapkName.contains(apkfilename)) {
                pluginInf.setInstall(1);
            }
        }
        mPlugInGridView.setAdapter(mPlugInAdapter);

        //更新点赞数
        for (int i = 0; i < num; i++) {
            // Each request carries its list index, and the reply writes the count back to that
            // index if it is still in range.
            mPlugInDetailController.getPluginPraiseCount(
                    new UpdateViewAsyncCallbackGetPraise(this, i),
                    mPlugInInfos.get(i).getPluginID());
        }


        //从服务器获取皮肤信息
        mPlugInController = new PlugInService();
        // The server list arrives later through GetAllPluginAsyncCallback, which stores new
        // plugins and calls resetData.
        mPlugInController.getPlugIn(
                new GetAllPluginAsyncCallback(this));

        DownloadManager.setGlobalHandler(mHandler);

    }

    /**
     * Syncs each stored plugin's install state against the device, then appends the default entry
     * with state 17 and zero likes. Callers create or clear mPlugInInfos first, so the default
     * lands first.
     */
    private void updateLocalPlugIn() {
        ArrayList<PlugInInfo> entities;
        entities = mPlugInDBController.listPlugins();
        int entities_size = entities.size();
        for (int i = 0; i < entities_size; i++) {
            PlugInInfo pluginfo = entities.get(i);
            mPlugInDBController.syncInstallState(mContext, pluginfo);
        }
        // 增加默认皮肤
        PlugInInfo defaultPlugin = new PlugInInfo();
        defaultPlugin.setPluginID("default");
        defaultPlugin.setApkPackageName("cn.belletor.cig.uair2");
        defaultPlugin.setPluginName("默认皮肤");
        defaultPlugin
                .setInstall(17);
        defaultPlugin.setLikeCount(0);
        mPlugInInfos.add(defaultPlugin);
    }

    public void resetData() {
        // Calls that arrive before initData has created the list are ignored.
        if (mPlugInInfos != null) {

            // Clearing first keeps the default entry from being added twice.
            mPlugInInfos.clear();
            updateLocalPlugIn();
            for (PlugInInfo protmp : mPlugInDBController.listPlugins()) {
                if (!protmp.getLoading())
                    mPlugInInfos.add(protmp);
            }

            int num = mPlugInInfos.size();

            String currentskinname = AppSettings.getCurrentSkinPackageName();

            for (int i = 0; i < num; i++) {
                PlugInInfo pluginInf = mPlugInInfos.get(i);
                String pluginApkPackageName = pluginInf.getApkPackageName();

                String apkfilename = pluginInf.getPluginID() + ".apk";

                if (NumberParser.isPackageInstalled(mContext, pluginApkPackageName)) {
                    if (pluginApkPackageName.equals(currentskinname))
                        pluginInf.setInstall(273);
                    else
                        pluginInf.setInstall(17);
                } else if (mDownLoadapkName.contains(apkfilename)) {
                    pluginInf.setInstall(1);
                }
            }

            // 更新点赞
            for (int i = 0; i < num; i++) {
                // A fresh like-count request goes out for every entry on every rebuild.
                mPlugInDetailController.getPluginPraiseCount(
                        new UpdateViewAsyncCallbackGetPraise(this, i),
                        mPlugInInfos.get(i).getPluginID());
            }
            mPlugInAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The global handler is cleared and pending messages dropped before the image cache is
        // flushed and closed.
        DownloadManager.setGlobalHandler(null);
        mHandler.removeCallbacksAndMessages(null);
        imgFetcher.flushCache();
        imgFetcher.closeCache();
    }
}
