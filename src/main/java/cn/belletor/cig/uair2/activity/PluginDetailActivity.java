/*
 * Shows one skin plugin's detail screen, with a single button that downloads, installs or applies
 * the skin. The button's label follows the plugin's install state. onCreate registers a receiver,
 * binds the views and builds the image fetcher and download manager, then fills the data. The
 * built-in default skin gets bundled images, while any other plugin has its detail fetched through
 * PluginController, whose callback fills the text and loads up to three preview images. Download
 * progress arrives as DownloadFile messages on mHandler, and install requests return as a
 * broadcast to this activity's own receiver, which also watches for the package being added.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.appwidget.SimpleBiggerAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleMediumAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleSmallAppWidgetProvider;
import cn.belletor.cig.uair2.entity.DownloadFile;
import cn.belletor.cig.uair2.entity.ImageUrl;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.entity.PluginDetail;
import cn.belletor.cig.uair2.entity.PluginDetailEntity;
import cn.belletor.cig.uair2.service2.PlugInStore;
import cn.belletor.cig.uair2.service2.PluginController;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.SingleDownloadManager;
import cn.belletor.cig.uair2.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;

import net.iaf.framework.app.BaseActivity;
import net.iaf.framework.app.BaseApplication;
import net.iaf.framework.controller.ControllerCallback;
import net.iaf.framework.exception.IException;
import net.iaf.framework.imgload.ImageCacheParams;
import net.iaf.framework.imgload.ImageFetcher;
import net.iaf.framework.util.NetworkUtil;

public class PluginDetailActivity extends BaseActivity{
	
	private LinearLayout mHeadViewLeft;
	private TextView mTitle;
	private TextView mback;
	private TextView mPluginDate;
	private TextView mPluginSummay;
	private TextView mPlugInName;
	/**
	 * Its label and visibility mirror mPlugInInfo's install state, and BootReceiver also changes
	 * it when the matching package is installed.
	 */
	TextView mPlugInBtn;
	private View mPlugLayoutPro;
	private ProgressBar mPlugInprogressBar;
	private ImageView mImageViewOne;
	private ImageView mImageViewTwo;
	private ImageView mImageViewThree;
	private PluginController mPlugInDetailController;
	/**
	 * Set by UpdatePluginDetailView when the server answers; stays null for the default skin,
	 * which never reaches updateView().
	 */
	PluginDetail plugInDetail;
	/**
	 * Read from the plugin intent extra; its install value picks the button action (1 downloaded,
	 * 17 installed, 273 shown as in use, anything else not yet downloaded) and it is handed back
	 * as the result on exit.
	 */
	PlugInInfo mPlugInInfo;
	private TextView mProNumber;//显示文件的下载进度
	SingleDownloadManager mDownloadManager;//下载
	private BootReceiver mBootReceiver;//广播
	CommonDialog mCommonDialog;//对话框
	private ImageFetcher imgFetcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plug_in_detail_view);
		mBootReceiver = new BootReceiver(PluginDetailActivity.this);
		// Package-added broadcasts carry a package: URI, so this filter needs the package data
		// scheme to match them.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		registerReceiver(mBootReceiver, filter);
		// 安装请求不带数据, 与带"package"数据的过滤器不匹配, 所以单独注册
		registerReceiver(mBootReceiver, new IntentFilter("android.plugin.action.INSTALL_SKIN_APK"));
		// Order matters: views must exist before initdata writes to them, and the fetcher and
		// download manager must exist before the detail callback or a button press uses them.
		initView();
		initImgCache();
		initdata();
		initListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any running download before the screen goes; the single unregisterReceiver call
		// removes the receiver for both filters it was registered with.
		mDownloadManager.cancelAll();
		imgFetcher.flushCache();
		imgFetcher.closeCache();
		unregisterReceiver(mBootReceiver);
	}
	
	@Override
	public void onBackPressed() {
		// While the dialog is up, back does nothing; initdata makes the dialog non-cancelable, so
		// only its buttons close it.
		if (!mCommonDialog.isShowing()) {
		// 判断当前窗口是否现实
			// 判断是否存在下载任务,如果存在下载任务,提示下载中希望结束的任务
			if (mDownloadManager.isDownloading()) {
				// Confirming leaves anyway and returns the plugin info; the download is then
				// cancelled in onDestroy.
				mCommonDialog.setConfirmButton("是",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = getIntent();
								i.putExtra("plugin", mPlugInInfo);
								setResult(Activity.RESULT_OK, i);
								finish();
							}
						});
				mCommonDialog.setCancelButton("否",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mCommonDialog != null
										&& mCommonDialog.isShowing()) {
									mCommonDialog.dismiss();
								}
							}
						});
				mCommonDialog.show();
			} else {
				// With no download running, leave at once so the caller sees any install state
				// changed on this screen.
				Intent i = getIntent();
				i.putExtra("plugin", mPlugInInfo);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		}

	}

	/**
	 * Each message carries a DownloadFile in obj; state 4 is dropped and every other state is
	 * drawn by updateView(DownloadFile).
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DownloadFile downloadFile = (DownloadFile) msg.obj;
			if (downloadFile.downloadState != 4) {
				updateView(downloadFile);
			}
		}
	};
	
	private void initImgCache() {
		// The download manager is given mHandler, which is how progress reaches
		// updateView(DownloadFile).
		mDownloadManager = new SingleDownloadManager();
		mDownloadManager.setHandler(mHandler);
		ImageCacheParams cache = new ImageCacheParams(this, "img");
		cache.setMemCacheSizePercent(this, 0.1f);
		imgFetcher = new ImageFetcher(this,500);
		imgFetcher.addImageCache(cache);
		imgFetcher.setImageFadeIn(false);
	}
	
	private void initListener() {
		// The header back area repeats onBackPressed's logic, but without first checking whether
		// the dialog is already showing.
		mHeadViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mDownloadManager.isDownloading()) {
					mCommonDialog.setConfirmButton("是",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = getIntent();
									i.putExtra("plugin", mPlugInInfo);
									setResult(Activity.RESULT_OK, i);
									finish();
								}
							});
					mCommonDialog.setCancelButton("否",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mCommonDialog != null
											&& mCommonDialog.isShowing()) {
										mCommonDialog.dismiss();
									}
								}
							});
					mCommonDialog.show();
				} else {
					Intent i = getIntent();
					i.putExtra("plugin", mPlugInInfo);
					setResult(Activity.RESULT_OK, i);
					finish();
				}
			}
		});

	}
	
	private void initView() {
		mHeadViewLeft = (LinearLayout) findViewById(R.id.setting_head_view_left);
		mTitle = (TextView) findViewById(R.id.setting_head_view_title);
		mback = (TextView) findViewById(R.id.setting_head_back_text);
		mTitle.setText("插件详情");
		mback.setText("返回");
		mPlugInName = (TextView) findViewById(R.id.detail_plugin_name);
		mPluginSummay = (TextView) findViewById(R.id.detail_plug_in_summay);
		mPluginDate = (TextView) findViewById(R.id.detail_plugin_date);
		mPlugInBtn = (TextView) findViewById(R.id.detail_plugin_btn);
		mPlugInprogressBar = (ProgressBar) findViewById(R.id.detail_plugin_pro);
		mPlugLayoutPro = findViewById(R.id.detail_layout_pro);
		mProNumber = (TextView) findViewById(R.id.detail_pro_number);
		mImageViewOne = (ImageView) findViewById(R.id.detail_plugin_image1);
		mImageViewTwo = (ImageView) findViewById(R.id.detail_plugin_image2);
		mImageViewThree = (ImageView) findViewById(R.id.detail_plugin_image3);
	}
	
	private void initdata() {
		// The dialog is built once and reused; only its buttons are set each time the user leaves
		// during a download.
		mCommonDialog = new CommonDialog(this);
		mCommonDialog.setTitle("贴心提示");
		mCommonDialog.setContent("您有正在下载的皮肤，退出页面会取消下载，是否要推出?");
		mCommonDialog.setCancelable(false);
		// The caller must pass a PlugInInfo under plugin, because everything below reads it.
		mPlugInInfo = (PlugInInfo) getIntent().getSerializableExtra("plugin");
		mPlugInName.setText(mPlugInInfo.getPluginName());
		//根据服务器下发的数据来设置初始的mPlugInBtn
		if(mPlugInInfo.getPluginName().equals("默认皮肤")){	//判断是否是默认皮肤
			// The default skin has no download or install step, so the button is hidden and
			// bundled drawables replace server images.
			mPlugInBtn.setVisibility(View.INVISIBLE);
			mPluginSummay.setText("默认皮肤 晨星出品!");
			mPluginDate.setText("");
			mImageViewOne.setImageResource(R.drawable.plugin_default_one);
			mImageViewTwo.setImageResource(R.drawable.plugin_default_two);
			mImageViewThree.setImageResource(R.drawable.plugin_default_three);
			// The placeholder urls one, two and three go to PluginPicActivity with the tapped
			// index 0, 1 or 2, in the same extras updateView() sends for server images.
			final ArrayList<ImageUrl> list = new ArrayList<ImageUrl>();
			ImageUrl url = new ImageUrl();
			url.setImgUrl("one");
			ImageUrl url2 = new ImageUrl();
			url2.setImgUrl("two");
			ImageUrl url3 = new ImageUrl();
			url3.setImgUrl("three");
			list.add(url);
			list.add(url2);
			list.add(url3);
			mImageViewOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PluginDetailActivity.this, PluginPicActivity.class);
					intent.putExtra("index", 0);
					intent.putExtra("pics", list);
					startActivity(intent);
					
				}
			});
			mImageViewTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PluginDetailActivity.this, PluginPicActivity.class);
					intent.putExtra("index", 1);
					intent.putExtra("pics", list);
					startActivity(intent);
					
				}
			});
			mImageViewThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PluginDetailActivity.this, PluginPicActivity.class);
					intent.putExtra("index", 2);
					intent.putExtra("pics", list);
					startActivity(intent);
					
				}
			});
		}else{
			// The label comes from the cached install state before the server detail arrives; the
			// state itself is not changed here.
			if(mPlugInInfo.getInstall()==1){
				mPlugInBtn.setText("安装");
			}else if(mPlugInInfo.getInstall()==17){
				mPlugInBtn.setText("应用");
			}else if(mPlugInInfo.getInstall()==273){
				mPlugInBtn.setText("使用中");
			}else{
				mPlugInBtn.setText("下载");
			}
			mPlugInDetailController = new PluginController();
			//从服务器读取插件详情数据
			UpdatePluginDetailView updatePluginDetailView = new UpdatePluginDetailView(
					PluginDetailActivity.this);
			// The result arrives in UpdatePluginDetailView, which stores plugInDetail and calls
			// updateView().
			mPlugInDetailController.getPluginDetail(
					updatePluginDetailView,
					mPlugInInfo.getPluginID());
		}
	}
	
	
	/**
	 * 更新UI
	 * 
	 * @param downloadFile
	 */
	 final void updateView(DownloadFile downloadFile) {
		// 更新UI
		if (downloadFile.downloadState == 1) {// 下载失败
			// On failure the button comes back labelled for download so the user can try again.
			mPlugInBtn.setVisibility(View.VISIBLE);
			mPlugLayoutPro.setVisibility(View.GONE);
			mPlugInBtn.setText("下载");
			showMsgToast("下载失败!");
		}else if (downloadFile.downloadState == 3) {// 下载完成
			// On completion the state becomes 1, so the next press sends the install broadcast;
			// the new state is saved through PlugInStore.
			mPlugInBtn.setVisibility(View.VISIBLE);
			mPlugLayoutPro.setVisibility(View.GONE);
			mPlugInInfo.setInstall(1);
			mPlugInBtn.setText("安装");
			mPlugInInfo.setLoading(false);
			PlugInStore db = new PlugInStore();
			db.savePlugin(mPlugInInfo);
		} else {// 正在下载
			// Multiplying by 100f works in float and avoids int overflow; e.g. 30 of 120 gives
			// 30*100f/120 = 25.0, shown as 25%.
			mProNumber.setText((int)(downloadFile.downloadSize*100f/downloadFile.totalSize)+ "%");
			// Max and progress take the raw counts, so the bar needs no scaling.
			mPlugInprogressBar.setMax(downloadFile.totalSize);
			mPlugInprogressBar.setProgress(downloadFile.downloadSize);
		}
	}

	/*
	 * 回调事件
	 */
	class UpdatePluginDetailView implements
			ControllerCallback<PluginDetailEntity> {

		PluginDetailActivity activity;

		UpdatePluginDetailView(PluginDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(PluginDetailEntity result) {
			if (result != null) {
				// plugInDetail is assigned even when the entities are null, but the view is
				// refreshed only for a non-null detail.
				activity.plugInDetail = result.getEntities();
				if (result.getEntities() != null) {
					activity.updateView();

				}
			}
		}

		@Override
		public void onException(IException e) {
			Log.i("tagg", "onException");

			// Any failure of the detail request shows a network toast, and the button keeps the
			// label set in initdata.
			activity.showMsgToast("网络连接失败！");
		}
		@Override
		public void onCancelled() {
		}
	}
	
	
	
	
	/*
	 * 用户按下操作按钮的执行操作
	 * 1、当插件还未下载下来时，用户点击按钮，开始下载，界面变为正在下载。显示已下载的百分比进度，等待下载完毕
	 * 2、当插件已下载完毕时，用户点击按钮安装，跳转至系统操作界面，由用户选择安装或者取消
	 * 3、当插件已安装完毕时，用户点击按钮，将该皮肤应用到小插件上
	 * */
	public void onOperate(View v){
		if(mPlugInInfo.getInstall()==1){//未安装，安装文件已在本地
			Intent inte = new Intent("android.plugin.action.INSTALL_SKIN_APK");//广播处理，执行安装
			// installAPK looks for this name, the plugin ID plus .apk, inside the download
			// directory.
			inte.putExtra("filename", mPlugInInfo.getPluginID()+".apk");
			sendBroadcast(inte);
		}else if(mPlugInInfo.getInstall()==17){//已安装，Widget显示
			AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
			//获的小插件在屏幕显示的id
			int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(getApplicationContext(),SimpleSmallAppWidgetProvider.class));
			int[] appWidgetIds2 = manager.getAppWidgetIds(new ComponentName(getApplicationContext(),SimpleMediumAppWidgetProvider.class));
			int[] appWidgetIds3 = manager.getAppWidgetIds(new ComponentName(getApplicationContext(),SimpleBiggerAppWidgetProvider.class));
			//如不显示，说明该小插件还未激活，提示用户激活
			if (appWidgetIds.length == 0 && appWidgetIds2.length==0 && appWidgetIds3.length==0) {
				showMsgToast("添加小插件后才有效果！");
			}else{//显示，说明插件已激活，显示样式
				//存储当前小插件的状态信息
				AppSettings.setLastSkinPackageName(AppSettings.getCurrentSkinPackageName());
				AppSettings.setCurrentSkinPackageName(mPlugInInfo.getApkPackageName());
				// The in-use state is held in mPlugInInfo here and reaches the caller through the
				// result set on exit; with state 273 a press does nothing.
				mPlugInInfo.setInstall(273);
				mPlugInBtn.setText("使用中");
				Intent inte = new Intent();
				inte.setAction("android.appwidget.action.UPDATE_WIDGET_SKIN");
				inte.putExtra("ischange", true);
				sendBroadcast(inte);
			}
		}
		else if(mPlugInInfo.getInstall()!=273){//未下载
			// Without a network no download starts and the button stays visible; duration 0 is
			// Toast.LENGTH_SHORT.
			if(!NetworkUtil.isNetworkAvailable(PluginDetailActivity.this)){
				Toast.makeText(this, "网络连接失败!", 0).show();
				return;
			}
			// The button is swapped for the progress layout until updateView(DownloadFile) sees
			// failure or completion.
			mPlugInBtn.setVisibility(View.GONE);
			mPlugLayoutPro.setVisibility(View.VISIBLE);
			DownloadFile file = new DownloadFile();
			file.path = NumberParser.getDownloadDir(getApplicationContext());
			file.pluginId = mPlugInInfo.getPluginID();
			file.downloadID = 0;
			file.downloadurl = mPlugInInfo.getApkUrl();
			file.downloadState = 0;
			// Progress for this request comes back through mHandler.
			mDownloadManager.startDownload(file);
		}
	}
	
	
	/*
	 * 安装已下载的皮肤包
	 */
	public static void installAPK(String filename) {
		// Only a bare file name is accepted: a/b.apk has getName() b.apk and fails the equality
		// test, and . and .. are rejected separately because their getName() equals themselves.
		if (filename == null || !filename.equals(new File(filename).getName())
				|| "..".equals(filename) || ".".equals(filename)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(NumberParser.getDownloadDir(BaseApplication.getInstance()), filename);
		// The installer is started from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK outside an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The file URI and package-archive MIME type let the system package installer take the
		// view intent.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		BaseApplication.getInstance().startActivity(intent);
	}
	
	/*
	 * 监听皮肤包的安装结果及安装请求
	 */
	class BootReceiver extends BroadcastReceiver {
		PluginDetailActivity activity;
		BootReceiver(PluginDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getDataString();
				Log.i("tagg", "安装了:" + packageName + "包名的程序");
				Log.i("tagg", "安装了:" + activity.mPlugInInfo.getApkPackageName() + "包名的程序");
				// getDataString() returns package: followed by the name, hence the prefix;
				// installs of other packages leave the button alone.
				if(packageName.equals("package:"+activity.mPlugInInfo.getApkPackageName())){
					activity.mPlugInInfo.setInstall(17);
					activity.mPlugInBtn.setText("应用");
				}
			}
			// Requests come from onOperate's broadcast; the file name is passed on as is because
			// installAPK checks it.
			if ("android.plugin.action.INSTALL_SKIN_APK".equals(action)) {//请求安装皮肤包
				String fileName = intent.getStringExtra("filename");
				// installAPK is static, so the call does not depend on this activity instance.
				activity.installAPK(fileName);// 执行安装操作
			}
		}

	}
	
	
	
	
	
	/**
	 * Called from UpdatePluginDetailView after plugInDetail is set; it fills the text and binds up
	 * to three preview images.
	 */
	public void updateView(){
		mPlugInName.setText(plugInDetail.getPluginName());
		mPluginSummay.setText(plugInDetail.getSummary());
		mPluginDate.setText(NumberParser.formatPublishDate(plugInDetail.getPublishDate()));
		final ArrayList<ImageUrl> listImages = plugInDetail.getListImages(); 
		ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
		imageViews.add(mImageViewOne);
		imageViews.add(mImageViewTwo);
		imageViews.add(mImageViewThree);
		// The loop stops at the shorter of the image list and the three views, and a null list
		// skips it.
		for(int i=0;listImages!=null&&i<listImages.size()&&i<imageViews.size();i++){
			imgFetcher.loadImage(plugInDetail.getListImages().get(i).getImgUrl(), imageViews.get(i), true);
			// The position is copied into a final local so each click listener keeps its own
			// index.
			final int index = i;
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PluginDetailActivity.this, PluginPicActivity.class);
					intent.putExtra("index", index);
					intent.putExtra("pics", listImages);
					Log.i("tagg", "size+" + listImages.size());
					startActivity(intent);
					
				}
			});
		}
		// 隐藏多余的图片控件
		int size = listImages == null ? 0 : listImages.size();
		int length= imageViews.size();
		if(size<length){
			// Views are hidden from the end: with 1 image and 3 views, i=1 hides index 2 and i=2
			// hides index 1, leaving index 0.
			for (int i = 1; i <= length - size; i++) {
				imageViews.get(length - i).setVisibility(View.GONE);
			}
		}
	}
}
