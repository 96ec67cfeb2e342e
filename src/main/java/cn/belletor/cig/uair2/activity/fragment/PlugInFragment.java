/*
 * Shows a grid of downloadable plugins (skins), keeping only those neither installed nor already
 * downloaded, and lets each cell start a download, trigger installation, switch the active widget
 * skin, open a detail screen or send a praise. mPlugInInfos is the shared state:
 * GetAllPluginAsyncCallback fills it, PlugINAdapter renders it by position, and the download
 * handler and praise callbacks find entries again by the position recorded when their request
 * started. An entry's status code (0, 1, 17, 273) chooses both its button label and what a tap on
 * the button does. Download progress goes from DownloadManager to PlugInHandler, which updates the
 * entry and calls updateView to redraw only that visible cell, removing the entry once the file is
 * downloaded. onCreateView must run initView, initImgCache and initData in that order, and
 * resetData refetches the list on each resume unless a download is running.
 */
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
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.service2.PlugInStore;
import cn.belletor.cig.uair2.service2.PluginController;
import cn.belletor.cig.uair2.service2.PlugInService;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.DownloadManager;
import cn.belletor.cig.uair2.activity.PluginDetailActivity;
import cn.belletor.cig.uair2.appwidget.SimpleBiggerAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleMediumAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleSmallAppWidgetProvider;
import cn.belletor.cig.uair2.entity.DownloadFile;
import cn.belletor.cig.uair2.entity.PlugInEntity;
import cn.belletor.cig.uair2.entity.PluginGetPraiseEntity;
import cn.belletor.cig.uair2.entity.PluginGetPraiseInfo;
import cn.belletor.cig.uair2.entity.PluginPraiseEntity;
import cn.belletor.cig.uair2.view.MyDownProgressBar;

import java.util.ArrayList;

import net.iaf.framework.app.BaseFragment;
import net.iaf.framework.imgload.ImageCacheParams;
import net.iaf.framework.imgload.ImageFetcher;
import net.iaf.framework.exception.IException;
import net.iaf.framework.task.AsyncCallback;
import net.iaf.framework.util.NetworkUtils;

/**
 * 插件列表Fragment
 */
public class PlugInFragment extends BaseFragment {
    public static final String TAG = "PlugInFragment";

    GridView mPlugInGridView;
    private TextView mPlugInHintTextView;
    /**
     * Fetches the full plugin list; each getPlugIn call hands its result to a new
     * GetAllPluginAsyncCallback.
     */
    private PlugInService mPlugInController;

    PlugINAdapter mPlugInAdapter;
    /**
     * Sends praise requests for single plugins, answered through UpdateViewAsyncCallbackPraise.
     */
    PluginController mPlugInDetailController;
    /**
     * Shared DownloadManager instance set in initImgCache; the adapter's constructor registers
     * mHanlder on it, so initImgCache must run before initData.
     */
    DownloadManager mDownloadManager;
    Context mContext;
    /**
     * Created at field initialization so it already exists when PlugINAdapter registers it with
     * DownloadManager to receive progress messages.
     */
    Handler mHanlder = new PlugInHandler(this);
    /**
     * Entries shown in the grid, indexed by grid position; null until initData, which is why
     * resetData and onActivityResult check it.
     */
    ArrayList<PlugInInfo> mPlugInInfos;
    ImageFetcher imgFetcher;
    /**
     * File names of APKs already downloaded, compared against pluginId + ".apk" to filter the
     * list; read again on every resetData.
     */
    ArrayList<String> mDownLoadapkName;
    /**
     * Persists an entry after its loading flag, install status or like count changes.
     */
    PlugInStore mPlugInDBController;
    private ArrayList<String> mInstallSkinPackageName;
    /**
     * Read from the "numId" argument in onCreate, defaulting to 1 when there are no arguments, and
     * only logged.
     */
    private int mNumbId;

    /**
     * Passes numId through the arguments Bundle, which Android keeps when it re-creates the
     * fragment, so onCreate can read it back.
     */
    public static PlugInFragment getInstance(int numId) {
        PlugInFragment plugInFragment = new PlugInFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("numId", numId);
        plugInFragment.setArguments(bundle);
        return plugInFragment;
    }
    
    /**
     * The list is created before setAdapter so the grid never calls getCount on null, and
     * mPlugInGridView must already be set by initView.
     */
    private void initData() {
        mPlugInController = new PlugInService();
        mPlugInDetailController = new PluginController();
        mPlugInAdapter = new PlugINAdapter(this);
        mPlugInInfos = new ArrayList<PlugInInfo>();
        mPlugInGridView.setAdapter(mPlugInAdapter);
        mPlugInDBController = new PlugInStore();
        // Read before the fetch starts because GetAllPluginAsyncCallback filters each entry
        // against these names.
        mDownLoadapkName = NumberParser.getDownloadedApkNames(getActivity().getApplicationContext());
        mPlugInController.getPlugIn(new GetAllPluginAsyncCallback(this));
    }

    /**
     * Sets up the image loader that getView uses for preview images and fetches the
     * DownloadManager singleton; onDestroy flushes and closes this cache.
     */
    private void initImgCache() {
        mDownloadManager = DownloadManager.getInstance();

        ImageCacheParams cacheParams = new ImageCacheParams(mContext, "img");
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
     * Redraws one cell's progress without rebinding the whole grid. The grid only holds child
     * views for visible rows, so the position becomes a child index: position 7 with first visible
     * position 4 gives child 3. A cell out of view is skipped, and getView draws it from the entry
     * when it scrolls back.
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
        // Percent uses float division: 512 of 2048 bytes gives 25%. When both sizes are 0, 0f/0 is
        // NaN and the int cast gives 0, so the text reads 0%.
        holder.mProgressBar.setTextView((int) (info.getDownloadsize() * 100f / info.getTotalsize()) + "%");
        holder.mProgressBar.setDownloadstatus(info.getDownloadState());
        // Status 1 is set by PlugInHandler when a download reaches state 3; the entry then leaves
        // this list, which only holds plugins not yet downloaded.
        if (info.getInstall() == 1) {
            Toast toast = Toast.makeText(mContext, "“" + info.getPluginName() + "”下载完成\n请到“已下载”页面中安装",
                    Toast.LENGTH_SHORT);
            // A text toast has no view from Android 11 (API 30) on, so there is nothing to centre.
            TextView tv = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
            if (tv != null)
                tv.setGravity(Gravity.CENTER); // 设置居中
            toast.show();

            // Removal moves every later entry down one position, which is why PlugInHandler
            // searches backwards from a download's recorded position.
            mPlugInInfos.remove(position);
            mPlugInAdapter.notifyDataSetChanged();
        }
        if (info.getLoading()) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * resetData uses this to avoid rebuilding the list while downloads still report by position.
     */
    public boolean isDownLoading() {
        return mDownloadManager.isDownloading();
    }

    /**
     * Handles the return from PluginDetailActivity, which may carry the updated PlugInInfo under
     * "plugin". The loop works on whatever entries remain after resetData; when resetData cleared
     * the list, fresh entries arrive later through GetAllPluginAsyncCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tagg", "onactivityResult");

        resetData();
        PlugInInfo plugInInfo = null;
        if (data != null)
            plugInInfo = (PlugInInfo) data.getSerializableExtra("plugin");
        if (mPlugInInfos != null) {
            int len = mPlugInInfos.size();
            String skinpackageName = AppSettings.getCurrentSkinPackageName();
            for (int i = 0; i < len; i++) {
                PlugInInfo info = mPlugInInfos.get(i);
                // An entry marked 273 (in use) whose package is no longer the current skin drops
                // back to 17 (installed, can be applied).
                if (!skinpackageName.equals(info.getApkPackageName()) && info.getInstall() == 273) {
                    info.setInstall(17);
                }
                // The entry matching the returned plugin by ID takes over the install status the
                // detail screen reported.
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
        // Kept as the context for the image cache, toasts and widget lookups.
        mContext = getActivity();
        Bundle bundle = getArguments();
        mNumbId = bundle != null ? bundle.getInt("numId") : 1;
        Log.i(TAG, "" + mNumbId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.plug_in_fragment, null);
        // initView sets mPlugInGridView, which initData uses; initImgCache sets mDownloadManager
        // and imgFetcher, which the adapter constructor and getView use.
        initView(view);
        initImgCache();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending cache data is written out before the cache is closed, and running downloads are
        // cancelled along with the fragment.
        imgFetcher.flushCache();
        imgFetcher.closeCache();
        mDownloadManager.cancelAll();
    }

    @Override
    public void onResume() {
        // Also runs right after the first onCreateView, when resetData clears the list and fetches
        // it again.
        super.onResume();
        resetData();
    }

    /**
     * Clears the list and starts a new fetch, reading the downloaded APK names first so the filter
     * sees files saved since the last load. Skipped while a download runs, so the positions that
     * running downloads carry as downloadID stay valid; also skipped before initData has created
     * the list. notifyDataSetChanged shows an empty grid until the callback adds the new entries.
     */
    public void resetData() {
        if (mPlugInInfos != null && !isDownLoading()) {
            mPlugInInfos.clear();
            mDownLoadapkName = NumberParser.getDownloadedApkNames(getActivity().getApplicationContext());
            mPlugInController.getPlugIn(new GetAllPluginAsyncCallback(this));
            mPlugInAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Stored as each cell's tag so a recycled cell skips findViewById; updateView and the praise
     * callback also read it to change one visible cell.
     */
    static class Holder {
        final PlugInFragment fragment;

        Holder(PlugInFragment fragment) {
            this.fragment = fragment;
        }

        ImageView mImageViewPraise, mImageView;
        TextView mTitle, mCount;
        Button mButton;
        MyDownProgressBar mProgressBar;
    }

    /**
     * Renders mPlugInInfos directly, so each change to that list must be followed by
     * notifyDataSetChanged.
     */
    static class PlugINAdapter extends BaseAdapter {
        final PlugInFragment fragment;

        public PlugINAdapter(PlugInFragment fragment) {
            super();
            this.fragment = fragment;
            inflater = fragment.getActivity().getLayoutInflater();
            fragment.mDownloadManager.setHandler(fragment.mHanlder);
        }

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return fragment.mPlugInInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.mPlugInInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // IDs are positions, not plugin IDs, so they shift when entries are removed.
            return position;
        }

        /**
         * Reuses a recycled cell and its Holder when given one. Listeners are set again on every
         * bind because a recycled cell may have shown another entry; each captures this bind's
         * info and position.
         */
        @Override
        public View getView(final int position, View v, ViewGroup p) {
            final PlugInInfo info = fragment.mPlugInInfos.get(position);
            Holder holder;
            if (v == null) {
                holder = new Holder(fragment);
                v = inflater.inflate(R.layout.item_plug_in, null);
                holder.mImageView = (ImageView) v.findViewById(R.id.item_plug_in_iv);
                holder.mImageViewPraise = (ImageView) v.findViewById(R.id.item_plug_in_praise);
                holder.mTitle = (TextView) v.findViewById(R.id.item_plug_in_title);
                holder.mCount = (TextView) v.findViewById(R.id.item_plug_in_count);
                holder.mButton = (Button) v.findViewById(R.id.item_plug_in_download);
                holder.mProgressBar = (MyDownProgressBar) v.findViewById(R.id.item_plug_in_pro);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }
            holder.mCount.setText(info.getLikeCount() + "");
            holder.mTitle.setText(info.getPluginName());
            // The label follows the same status codes the button's click handler switches on; any
            // other value shows the download label.
            if (info.getInstall() == 1) {
                holder.mButton.setText("安装");
            } else if (info.getInstall() == 17) {
                holder.mButton.setText("应用");
            } else if (info.getInstall() == 273) {
                holder.mButton.setText("使用中");
            } else {
                holder.mButton.setText("下载");
            }
            fragment.imgFetcher.loadImage(info.getPreviewImgUrl(), holder.mImageView, true);
            if (info.getLoading()) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                holder.mProgressBar.setVisibility(View.GONE);
            }
            holder.mProgressBar.setMax(info.getTotalsize());
            holder.mProgressBar.setProgressbar(info.getDownloadsize());
            holder.mProgressBar.setTextView((int) (info.getDownloadsize() * 100f / info.getTotalsize()) + "%");
            holder.mProgressBar.setDownloadstatus(info.getDownloadState());

            holder.mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(fragment.getActivity(), PluginDetailActivity.class);
                    // The whole entry goes as a serializable extra under "plugin", the key
                    // onActivityResult reads back.
                    intent.putExtra("plugin", (PlugInInfo) info);
                    fragment.getActivity().startActivityForResult(intent, 0);
                }
            });
            holder.mImageViewPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is recorded so UpdateViewAsyncCallbackPraise can find the entry
                    // and its cell when the response arrives.
                    fragment.mPlugInDetailController.getPluginPraise(new UpdateViewAsyncCallbackPraise(fragment, position),
                            info.getPluginID());
                }
            });
            holder.mButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int status = info.getInstall();
                    /**
                     * 判断下载状态，来进行相关的下载操作.
                     */
                    switch (status) {
                        case 0: // 未下载
                            // 没有网络时不能下载
                            if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                                Toast.makeText(fragment.getActivity(), "网络连接失败!", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // The bar is shown and the loading flag set and saved before any
                            // progress arrives, so a rebind of this cell keeps the bar visible.
                            holder.mProgressBar.setVisibility(View.VISIBLE);
                            info.setLoading(true);
                            fragment.mPlugInDBController.savePlugin(info);
                            Log.i("PlugIn", "Save: " + info.getPluginName() + " Loading: " + info.getLoading());
                            DownloadFile downloadFile = new DownloadFile();
                            downloadFile.path = NumberParser.getDownloadDir(fragment.getActivity().getApplicationContext());
                            Log.i("tagg","path"+downloadFile.path);
                            downloadFile.pluginId = info.getPluginID();
                            // The list position becomes downloadID; PlugInHandler uses it together
                            // with pluginId to find this entry when progress is reported.
                            downloadFile.downloadID = position;
                            downloadFile.downloadurl = info.getApkUrl();
                            Log.i("Download", downloadFile.downloadurl);
                            downloadFile.downloadState = 0;
                            fragment.mDownloadManager.startDownload(downloadFile);
                            break;
                        case 1: // 已下载 需要安装
                            // The file name pluginId + ".apk" is the same name the list filter
                            // checks against downloaded files.
                            Intent intent = new Intent("android.plugin.action.INSTALL_SKIN_APK");
                            intent.putExtra("filename", info.getPluginID() + ".apk");
                            fragment.getActivity().sendBroadcast(intent);
                            break;
                        case 17: // 已安装 需要切换
                            // 只有添加了小部件才能有效果
                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(fragment.mContext);
                            int[] appWidgetSmallIds = appWidgetManager.getAppWidgetIds(new ComponentName(fragment.mContext,
                                    SimpleSmallAppWidgetProvider.class));
                            int[] appWidgetMediumIds = appWidgetManager.getAppWidgetIds(new ComponentName(fragment.mContext,
                                    SimpleMediumAppWidgetProvider.class));
                            int[] appWidgetBiggerIds = appWidgetManager.getAppWidgetIds(new ComponentName(fragment.mContext,
                                    SimpleBiggerAppWidgetProvider.class));
                            if (appWidgetSmallIds.length == 0 && appWidgetMediumIds.length == 0
                                    && appWidgetBiggerIds.length == 0) {
                                fragment.showMsgToast("添加小插件后才有效果！");
                            } else {

                                // The current skin is saved as the last one before it is replaced
                                // with this plugin's package.
                                String packageName = AppSettings.getCurrentSkinPackageName();

                                AppSettings.setLastSkinPackageName(packageName);

                                packageName = info.getApkPackageName();
                                AppSettings.setCurrentSkinPackageName(packageName);
                                info.setInstall(273);  //设置使用中
                                // Rebuilds the list from the server unless a download is running,
                                // in which case only the entry's new status shows.
                                fragment.resetData();   //加载数据
                                Intent it = new Intent();
                                it.setAction("android.appwidget.action.UPDATE_WIDGET_SKIN");
                                it.putExtra("ischange", true);
                                fragment.getActivity().sendBroadcast(it);
                            }
                            break;
                        // A plugin already in use needs no action, like any unknown status.
                        case 273: //已经安装 ，正在使用
                        default:
                            break;
                    }
                }
            });

            return v;
        }

    }

    /**
     * Appends the filtered entries to mPlugInInfos instead of replacing it, relying on resetData
     * having cleared the list before the request.
     */
    static class GetAllPluginAsyncCallback implements AsyncCallback<PlugInEntity> {
        final PlugInFragment fragment;

        GetAllPluginAsyncCallback(PlugInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancelled() {
            Log.i("PlugInFragment", "onCancelled");
        }

        @Override
        public void onException(IException e) {
            // A failed fetch leaves the list as it was, which after resetData is empty.
            fragment.showMsgToast("网络连接失败！");
        }

        @Override
        public void onPostExecute(PlugInEntity result) {
            if (result != null) {
                Log.i("PlugInFragment", "result not null");
                // A null or unsuccessful result changes nothing.
                if (result.isSuccess()) {
                    ArrayList<PlugInInfo> plugIns = result.getEntities();
                    AppSettings.getCurrentSkinPackageName();
                    for (PlugInInfo info : plugIns) {
                        String packageName = info.getApkPackageName();
                        String pluginId = info.getPluginID();
                        // 只保留未安装且未下载的插件
                        if (!NumberParser.isPackageInstalled(fragment.mContext, packageName)
                                && !fragment.mDownLoadapkName.contains(pluginId + ".apk")) {
                            // Every kept entry starts at status 0 (not downloaded), whatever
                            // status the server sent.
                            info.setInstall(0);
                            fragment.mPlugInInfos.add(info);
                        }

                    }
                    fragment.mPlugInAdapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onPreExecute() {
            Log.i("PlugInFragment", "onPreExecute");
        }

    }

    /**
     * Replaces one entry's like count with the server's value, saves it and redraws the whole
     * grid. index is the position recorded with the request; if the list has since shrunk below
     * it, the count is not applied, but the grid is still refreshed.
     */
    static class UpdateViewAsyncCallbackGetPraise implements AsyncCallback<PluginGetPraiseEntity> {
        int index = 0;
        final PlugInFragment fragment;

        public UpdateViewAsyncCallbackGetPraise(PlugInFragment fragment, int index) {
            this.fragment = fragment;
            this.index = index;
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onException(IException e) {
            fragment.showMsgToast("网络连接失败!");
        }

        @Override
        public void onPostExecute(PluginGetPraiseEntity result) {
            Log.i("tagg", "index" + index);
            if (result != null) {
                if (result.isIsSuccess()) {
                    PluginGetPraiseInfo info = result.getEntity();
                    if (info != null) {
                        if (index < fragment.mPlugInInfos.size()) {
                            fragment.mPlugInInfos.get(index).setLikeCount(info.getLikeCount());
                            fragment.mPlugInDBController.savePlugin(fragment.mPlugInInfos.get(index));

                        }
                    }
                    fragment.mPlugInAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPreExecute() {
        }

    }

    /**
     * On success it adds 1 to the entry's like count locally instead of reading it back, saves the
     * entry and writes the new count straight into the visible cell without notifyDataSetChanged.
     */
    static class UpdateViewAsyncCallbackPraise implements AsyncCallback<PluginPraiseEntity> {
        int index = 0;
        final PlugInFragment fragment;

        public UpdateViewAsyncCallbackPraise(PlugInFragment fragment, int index) {
            this.fragment = fragment;
            this.index = index;
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onException(IException e) {
            fragment.showMsgToast("网络连接失败!");
        }

        @Override
        public void onPostExecute(PluginPraiseEntity result) {
            if (result != null) {
                if (result.isIsSuccess()) {
                    int visablepos = fragment.mPlugInGridView.getFirstVisiblePosition();
                    int offset = index - visablepos;
                    View view = fragment.mPlugInGridView.getChildAt(offset);

                    // Returns before counting when the cell has scrolled out of view or the list
                    // shrank below index, so the local count stays unchanged in those cases.
                    if (offset < 0 || view == null || index >= fragment.mPlugInInfos.size())
                        return;
                    PlugInInfo info = fragment.mPlugInInfos.get(index);
                    info.setLikeCount(info.getLikeCount() + 1);
                    fragment.mPlugInDBController.savePlugin(info);
                    Log.i("PlugIn", "Save: " + info.getPluginName() + " Loading: " + info.getLoading());
                    Holder holder = (Holder) view.getTag();
                    holder.mCount.setText(info.getLikeCount() + "");
                } else {
                    // A result reporting failure and a null result show the same message.
                    fragment.showMsgToast("点赞失败!");
                }
            } else {
                fragment.showMsgToast("点赞失败!");
            }
        }

        @Override
        public void onPreExecute() {
        }

    }
}
