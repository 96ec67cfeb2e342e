/*
 * Shows a swipeable full-screen gallery of images passed in through the Intent: "pics" gives the
 * list and "index" gives the page to open on. onCreate builds the image cache, finds the ViewPager
 * and then reads the extras, in that order, so the fetcher exists before any page is drawn. The
 * list and the fetcher are static so that the static page fragment can reach them by position.
 * Tapping a shown image closes the activity, and onDestroy writes out and closes the image cache.
 */
package cn.belletor.cig.uair2.activity;

import android.content.Intent;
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
import cn.belletor.cig.uair2.entity.ImageUrl;

import java.util.ArrayList;

import net.iaf.framework.app.BaseFragmentActivity;
import net.iaf.framework.imgload.ImageCacheParams;
import net.iaf.framework.imgload.ImageFetcher;

public class PluginPicActivity extends BaseFragmentActivity {
	// 初始化控件对象
	private ViewPager mViewPager;
	private MyAdapter mPictureAdapter;
	private int mCurrentIndex;

	//imgUrl的List
	static ArrayList<ImageUrl> mImageUrl;
	/**
	 * Replaced by initImgCache on each onCreate and read by every page fragment; it must be set
	 * before the pager creates page views.
	 */
	static ImageFetcher imgFetcher;//图片Fetcher

	/**
	 * onCreate 方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plugin_pic);

		initImgCache();//图片缓存初始化
		initView();

		initData();

	}

	/**
	 * 图片缓存初始化
	 */
	private void initImgCache() {
		ImageCacheParams cacheParams = new ImageCacheParams(this,"img");
		// Limits the memory cache to the fraction 0.1 of the available memory.
		cacheParams.setMemCacheSizePercent(this, 0.1f);
		imgFetcher = new  ImageFetcher(this, 200);
		imgFetcher.addImageCache(cacheParams);
		imgFetcher.setImageFadeIn(false);
	}

	// 初始化组件
	private void initView() {

		mViewPager = (ViewPager) findViewById(R.id.activity__plugin_pic_viewpager);
	}

	// 初始化数据
	private void initData() {
		// 将被点击的图片以及位置等相关信息传来
		mImageUrl = new ArrayList<ImageUrl>();
		mPictureAdapter = new MyAdapter(this,getSupportFragmentManager());
		Intent intent = getIntent();
		mCurrentIndex = intent.getIntExtra("index", 0);
		// This replaces the empty list made above, and getCount reads its size, so the adapter
		// must not be attached before this assignment.
		mImageUrl = (ArrayList<ImageUrl>) intent.getSerializableExtra("pics");
		mViewPager.setAdapter(mPictureAdapter);
		// With no "index" extra the pager opens on page 0.
		mViewPager.setCurrentItem(mCurrentIndex);
	}

	class MyAdapter extends FragmentPagerAdapter {
		final PluginPicActivity activity;
		
		public MyAdapter(PluginPicActivity activity,FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}
		
		//得到图片张数
		@Override
		public int getCount() {
			return mImageUrl.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Only the position is handed over; the fragment looks up its image in the shared
			// static list.
			return MyFragment.newInstance(position);
		}
	}

	//内部类，展示单张图片的Fragment
	public static class MyFragment extends Fragment{
		private int num;

		public static MyFragment newInstance(int num) {
			MyFragment f = new MyFragment();
			// 把数据存起来
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// After the system recreates the fragment, num comes from the state saved in
			// onSaveInstanceState rather than from the arguments.
			if(savedInstanceState != null) {
				num= savedInstanceState.getInt("num");
			}else{
				// 取出数据
				num = getArguments().getInt("num");
			}


		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt("num", num);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// 提供xml填充View
			View v = inflater.inflate(R.layout.guidance_tutorials_item, container, false);
			// 加载imageview
			ImageView iv = (ImageView) v.findViewById(R.id.img_guidance);
			((Button) v.findViewById(R.id.btn_start)).setVisibility(View.GONE);

			// A null entry, or one with a null URL, leaves an empty page with no click listener.
			if(mImageUrl.get(num) != null) {
				String imgPath = mImageUrl.get(num).getImgUrl();
				if (imgPath != null) {
					// The keys "one", "two" and "three" show bundled drawables; any other string
					// is loaded through the fetcher.
					if(imgPath.equals("one")){
						iv.setImageResource(R.drawable.plugin_default_one);
					}else if(imgPath.equals("two")){
						iv.setImageResource(R.drawable.plugin_default_two);
					}else if(imgPath.equals("three")){
						iv.setImageResource(R.drawable.plugin_default_three);
					}else {
						imgFetcher.loadImage(mImageUrl.get(num).getImgUrl(), iv,true);
					}
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().finish();
						}
					});
				}
			}

			return v;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending cache writes are flushed before the cache is closed.
		imgFetcher.flushCache();
		imgFetcher.closeCache();
	}
}
