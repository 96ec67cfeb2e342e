package cn.belletor.cig.uair2.activity.fragment;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.PluginDetailActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.appwidget.SimpleBiggerAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleMediumAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleSmallAppWidgetProvider;
import cn.belletor.cig.uair2.entity.DownloadFile;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.view.MyDownProgressBar;

import net.iaf.framework.util.NetworkUtils;

/**
 * Shows mPlugInInfos in the grid. Registering the fragment's handler here routes download progress
 * to PlugInHandler.
 */
class PlugINAdapter extends BaseAdapter {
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
        // The ID is the list position, the same value used as downloadID.
        return position;
    }

    /**
     * Cells are recycled. Text, progress and all listeners are set again on every bind, so a
     * recycled cell never keeps another plugin's state.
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
        // Install states: 0 not downloaded, 1 downloaded, 17 installed, 273 in use.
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
                // The detail screen receives the entry under "plugin". onActivityResult reads the
                // same key.
                Intent intent = new Intent(fragment.getActivity(), PluginDetailActivity.class);
                intent.putExtra("plugin", (PlugInInfo) info);
                fragment.getActivity().startActivityForResult(intent, 0);
            }
        });
        holder.mImageViewPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is passed along so the result can update this row.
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
                        // The entry is marked loading and saved before the download starts.
                        holder.mProgressBar.setVisibility(View.VISIBLE);
                        info.setLoading(true);
                        fragment.mPlugInDBController.savePlugin(info);
                        Log.i("PlugIn", "Save: " + info.getPluginName() + " Loading: " + info.getLoading());
                        DownloadFile downloadFile = new DownloadFile();
                        downloadFile.path = NumberParser.getDownloadPath(fragment.getActivity().getApplicationContext());
                        Log.i("tagg","path"+downloadFile.path);
                        downloadFile.pluginId = info.getPluginID();
                        // The list position is the download ID. PlugInHandler uses it to find this
                        // entry again, so the list must not be rebuilt while the download runs.
                        downloadFile.downloadID = position;
                        downloadFile.downloadurl = info.getApkUrl();
                        Log.i("Download", downloadFile.downloadurl);
                        downloadFile.downloadState = 0;
                        fragment.mDownloadManager.startDownload(downloadFile);
                        break;
                    case 1: // 已下载 需要安装
                        // The file name follows the "<pluginID>.apk" convention that
                        // GetAllPluginAsyncCallback checks.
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
                        // A skin only changes widgets of the small, medium or bigger providers.
                        // With none placed, nothing is switched.
                        if (appWidgetSmallIds.length == 0 && appWidgetMediumIds.length == 0
                                && appWidgetBiggerIds.length == 0) {
                            fragment.showMsgToast("添加小插件后才有效果！");
                        } else {

                            String packageName = AppSettings.getCurrentSkinPackageName();

                            // The current skin is recorded as the last one before it is replaced.
                            AppSettings.setLastSkinPackageName(packageName);

                            packageName = info.getApkPackageName();
                            AppSettings.setCurrentSkinPackageName(packageName);
                            info.setInstall(273);  //设置使用中
                            // resetData reloads the list only when no download is running.
                            fragment.resetData();   //加载数据
                            Intent it = new Intent();
                            it.setAction("android.appwidget.action.UPDATE_WIDGET_SKIN");
                            it.putExtra("ischange", true);
                            fragment.getActivity().sendBroadcast(it);
                        }
                        break;
                    case 273: //已经安装 ，正在使用
                    default:
                        break;
                }
            }
        });

        return v;
    }

}
