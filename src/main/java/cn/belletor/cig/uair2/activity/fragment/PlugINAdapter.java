/*
 * Feeds the fragment's plugin list into the grid, one cell per entry, reading the list live so a
 * change followed by notifyDataSetChanged shows up. Each cell shows the like count, the name, a
 * preview image and a button labelled from the entry's install state. It wires three clicks: the
 * image opens a detail screen, the praise icon sends a like request, and the button installs or
 * applies the skin. Applying writes the skin settings, rebuilds the fragment's list and broadcasts
 * a widget skin update.
 */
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

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.PluginDetailActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.appwidget.SimpleBiggerAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleMediumAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleSmallAppWidgetProvider;
import cn.belletor.cig.uair2.entity.PlugInInfo;

class PlugINAdapter extends BaseAdapter {
    final PlugInDownLoadFragment fragment;
    private LayoutInflater inflater;

    public PlugINAdapter(PlugInDownLoadFragment downLoadFragment) {
        fragment = downLoadFragment;
        inflater = downLoadFragment.getActivity().getLayoutInflater();
    }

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
        // The position doubles as the ID, so IDs do not follow an entry when the list is rebuilt.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The entry is read fresh on every bind, and the listeners below capture it and the
        // position, so a recycled cell acts on its current entry.
        final PlugInInfo info = fragment.mPlugInInfos.get(position);
        // A cell is inflated only when none is recycled; its views are looked up once and kept in
        // a Holder on the tag, which later binds read back.
        if (convertView == null) {
            holder = new Holder(fragment);
            convertView = inflater.inflate(R.layout.item_plug_in, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_plug_in_iv);
            holder.mImageViewPraise = (ImageView) convertView.findViewById(R.id.item_plug_in_praise);
            holder.mTitle = (TextView) convertView.findViewById(R.id.item_plug_in_title);
            holder.mCount = (TextView) convertView.findViewById(R.id.item_plug_in_count);
            holder.mButton = (Button) convertView.findViewById(R.id.item_plug_in_download);
            holder.mDivide = convertView.findViewById(R.id.item_plug_in_divide);
            holder.mRight = convertView.findViewById(R.id.item_plug_in_right);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.mCount.setText(info.getLikeCount() + "");
        holder.mTitle.setText(info.getPluginName());

        int installState = info.getInstall();

        // Any state other than 1, 17 or 273, such as 0, falls to the download label.
        if (installState == 1)
            holder.mButton.setText("安装");
        else if (installState == 17)
            holder.mButton.setText("应用");
        else if (installState == 273)
            holder.mButton.setText("使用中");
        else
            holder.mButton.setText("下载");

        // The default entry is matched by its display name, the one the fragment gives it. It
        // shows a bundled image and hides the divider and right-hand views, while other entries
        // load their preview from a URL.
        if (info.getPluginName().equals("默认皮肤")) {
            Log.i("Plugin", info.getPluginName() + " " + info.getPluginID());
            holder.mImageView.setImageResource(R.drawable.plugin_default);
            holder.mDivide.setVisibility(View.GONE);
            holder.mRight.setVisibility(View.GONE);
        } else {
            fragment.imgFetcher.loadImage(info.getPreviewImgUrl(),
                    holder.mImageView, true);
            holder.mDivide.setVisibility(View.VISIBLE);
            holder.mRight.setVisibility(View.VISIBLE);
        }
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(),
                        PluginDetailActivity.class);
                intent.putExtra("plugin", info);
                fragment.getActivity().startActivityForResult(intent, 0);
            }
        });
        holder.mImageViewPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback keeps the position so the reply can update this row's count.
                fragment.mPlugInDetailController.getPluginPraise(
                        new UpdateViewAsyncCallbackPraise(fragment, position),
                        info.getPluginID());
            }
        });
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, not bind time, so a change made after binding
                // is honoured.
                int installState = info.getInstall();
                Log.i("tagg", "installState" + installState);

                // Only states 1 and 17 act; 0, 273 and any other value fall through with no
                // effect.
                if (installState == 0) {
                    // not downloaded yet: nothing to do
                } else if (installState == 1) {
                    Intent intent = new Intent("android.plugin.action.INSTALL_SKIN_APK");
                    // The file name is the plugin ID plus ".apk", the same name the state checks
                    // look for in the downloaded list.
                    intent.putExtra("filename", info.getPluginID() + ".apk");
                    fragment.getActivity().sendBroadcast(intent);
                } else if (installState == 17) {

                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(fragment.mContext);
                    int[] smaillappWidgetIds = appWidgetManager.getAppWidgetIds(
                            new ComponentName(fragment.mContext, SimpleSmallAppWidgetProvider.class));
                    int[] mediumappWidgetIds = appWidgetManager.getAppWidgetIds(
                            new ComponentName(fragment.mContext, SimpleMediumAppWidgetProvider.class));
                    int[] biggerappWidgetIds = appWidgetManager.getAppWidgetIds(
                            new ComponentName(fragment.mContext, SimpleBiggerAppWidgetProvider.class));
                    // Applying needs at least one widget of the three sizes placed; with none,
                    // only a toast is shown and no setting changes.
                    if (smaillappWidgetIds.length == 0 && mediumappWidgetIds.length == 0 && biggerappWidgetIds.length == 0) {
                        fragment.showMsgToast("添加小插件后才有效果！");
                    } else {
                        // change skin
                        AppSettings.setLastSkinPackageName(AppSettings.getCurrentSkinPackageName());
                        // The old current skin must be saved as the last skin before the new
                        // package name replaces it.
                        AppSettings.setCurrentSkinPackageName(info.getApkPackageName());

                        // change install state
                        info.setInstall(273);

                        // refresh skin
                        fragment.resetData();
                        // resetData above has already recomputed every state from the new current
                        // skin; this broadcast with ischange true then asks the widgets to redraw.
                        Intent intent = new Intent();
                        intent.setAction("android.appwidget.action.UPDATE_WIDGET_SKIN");
                        intent.putExtra("ischange", true);
                        fragment.getActivity().sendBroadcast(intent);
                    }


                }
            }
        });
        return convertView;
    }
}
