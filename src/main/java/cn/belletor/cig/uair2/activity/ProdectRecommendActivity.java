/*
 * Shows and collects user feedback for one category, which is given as a numeric string in the
 * "feedback_type" extra. Entries come from FeedbackApi in pages of feedback_take, starting at
 * feedback_skip. Each request gets its own IUpdateView callback. The list callbacks post the
 * results to handler: what 1 puts the entries at the top, and any other value appends them. A
 * successful send triggers a fetch of only the newest entry, which then lands at the top of the
 * list. isrefreshing stops a second pull-down from starting while a list load is still running.
 */
package cn.belletor.cig.uair2.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.activity.adapter.FeedbackAdapter;
import cn.belletor.cig.uair2.entity.AddFeedbackEntity;
import cn.belletor.cig.uair2.entity.FeedbackEntity;
import cn.belletor.cig.uair2.entity.FeedbackPraiseEntity;
import cn.belletor.cig.uair2.entity.ProductRecommendEntity;
import cn.belletor.cig.uair2.service2.FeedbackApi;
import cn.belletor.cig.uair2.view.MyUpdateProgressBar;

import com.analytics.tracking.PageTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.iaf.framework.app.BaseApplication;
import net.iaf.framework.controller.IUpdateView;
import net.iaf.framework.exception.IException;
import net.iaf.framework.util.NetworkUtil;

/** 反馈界面 */
public class ProdectRecommendActivity extends Activity {
	TextView back;
	TextView title;
	EditText mContent;
	Button mSend;
	private InputMethodManager imm;
	View feedback_title;
	PullToRefreshListView mListView;
	FeedbackAdapter feedbackAdapter;
	MyUpdateProgressBar mProgressDialog;
	/**
	 * Set on pull-down; cleared on failure, on an empty or unsuccessful reply and after an append,
	 * so the next pull-down can request again.
	 */
	boolean isrefreshing;
	/**
	 * Page name passed to PageTracker in onResume and onPause so that visits are paired.
	 */
	private static final String mPageName = "Feedback/Detail";

	List<ProductRecommendEntity> feedbackList = new ArrayList<ProductRecommendEntity>();

	FeedbackApi feedBackController;
	/**
	 * Overwritten in onCreate from the Intent; setTitle parses it as an int, so it must be numeric
	 * when initview runs.
	 */
	String request_type = "";
	/**
	 * Advanced by the size of each received batch, including newly sent entries; for example,
	 * after a first page of 10 it is 10, so the next request starts at entry 10.
	 */
	int feedback_skip = 0;
	int feedback_take = 10;

	/** 请求FeedbackController 接口 */
	public void getFeedbackContent() {
		// Hidden again by the callback or by the handler, whichever handles the result.
		mProgressDialog.showAnimation();
		String[] values = new String[4];
		values[0] = FeedbackAdapter.getDeviceId();
		values[1] = request_type;
		values[2] = feedback_skip + "";
		values[3] = feedback_take + "";
		// Argument order is device id, category, skip, take.
		feedBackController.getFeedbackContent(new GetSuggestionUpdateView(this, this), values);

	}

	/** 获取最新发表的反馈内容 */
	public void getFeedbacksendContent() {
		String[] values = new String[4];
		values[0] = FeedbackAdapter.getDeviceId();
		values[1] = request_type;
		// Skip 0 and take 1 ask for only the newest entry, which the callback marks as what 1 so
		// that it is put at the top.
		values[2] = "0";
		values[3] = "1";
		feedBackController.getFeedbackContent(new GetSendSuggestionUpdateView(this, this), values);

	}

	/** 初始化监听 */
	private void initListener() {
		/** 内容输入框获取焦点 */
		mContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Focus grows the input to three lines; sendContent shrinks it back and restores
				// the hint.
				if (arg1) {
					mSend.setBackgroundResource(R.drawable.bg_feedback_praise_focus);
					mContent.setLines(3);
					mContent.setHint("");
				} else {
					mSend.setBackgroundResource(R.drawable.bg_feedback_praise);
				}
			}
		});
		feedback_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i("refrsh", "onPullDownToRefresh===============");
				if (!isrefreshing) {
					isrefreshing = true;
					getFeedbackContent();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i("refrsh", "onPullUpToRefresh===============");
			}
		});

		/** 如果没有网络直接返回并提示 */
		if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
			Toast.makeText(this, "无法连接到网络", Toast.LENGTH_LONG).show();
		} else {
			getFeedbackContent();
		}
	}

	/** 初始化控件 */
	private void initview() {
		back = (TextView) findViewById(R.id.setting_head_back_text);
		title = (TextView) findViewById(R.id.setting_head_view_title);
		// Needs back and title found above and request_type already set by onCreate.
		setTitle();
		
		mContent = (EditText) findViewById(R.id.etxt_feedcontent);
		feedback_title = (View) findViewById(R.id.setting_head_view_left);
		mListView = (PullToRefreshListView) findViewById(R.id.pr_listview);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.k();
		mSend = (Button) findViewById(R.id.btn_addContent);
		mProgressDialog = (MyUpdateProgressBar) findViewById(R.id.product_recommend_pb);
		mProgressDialog.setTextContent("正在加载数据...");
		mProgressDialog.hideAnimation();
		

	}

	private void setTitle() {
		// Any value not listed, such as 4, leaves the layout's texts unchanged.
		switch (Integer.parseInt(request_type)) {
		case 1:
			back.setText("反馈");
			title.setText("关注列表");
			break;
		case 2:
			back.setText("反馈");
			title.setText("我的足迹");
			break;
		case 3:
			back.setText("反馈");
			title.setText("空气地图");
			break;
		case 5:
			back.setText("反馈");
			title.setText("数据刷新");
			break;
		case 8:
			back.setText("反馈");
			title.setText("其他问题");
			break;
		case 9:
			back.setText("反馈");
			title.setText("产品建议");
			break;

		default:
			break;
		}
	}

	/** 初始化进入本界面起始页 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_recommend);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Must come before initview, whose setTitle parses this value.
		request_type = getIntent().getStringExtra("feedback_type");
		feedBackController = new FeedbackApi();
		initview();
		// Runs after initview because it uses the views and starts the first load.
		initListener();
	}

	/** 接收反馈列表一级回调类 */
	class GetSuggestionUpdateView implements IUpdateView<FeedbackEntity> {

		Context context;
		final ProdectRecommendActivity activity;
		
		public GetSuggestionUpdateView(ProdectRecommendActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void onCancelled() {
		}

		@Override
		public void onException(IException t) {
			// Ends the pull indicator, spinner and refresh flag so that a later pull-down is
			// accepted.
			activity.mListView.onRefreshComplete();
			activity.mProgressDialog.hideAnimation();
			activity.isrefreshing = false;
			Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPostExecute(FeedbackEntity object) {
			activity.mListView.onRefreshComplete();
			if (object != null) {
				if ("true".equals(object.getIsSuccess())) {
					// A non-empty page goes to the handler with what left at 0, so it is appended
					// there and the handler clears isrefreshing.
					if (object.getEntities().size() > 0) {
						Message msg = Message.obtain();
						msg.obj = object.getEntities();
						activity.handler.sendMessage(msg);
					} else {
						activity.mProgressDialog.hideAnimation();
						activity.isrefreshing = false;
						Toast.makeText(context, "没有反馈信息，赶紧反馈一条吧", Toast.LENGTH_LONG).show();
					}
				} else {
					activity.mProgressDialog.hideAnimation();
					activity.isrefreshing = false;
				}
			} else {
				activity.mProgressDialog.hideAnimation();
				activity.isrefreshing = false;
			}
		}

		@Override
		public void onPreExecute() {
		}
	}

	/** 接收最新发表反馈内容回调类 */
	class GetSendSuggestionUpdateView implements IUpdateView<FeedbackEntity> {

		Context context;
		final ProdectRecommendActivity activity;
		
		public GetSendSuggestionUpdateView(ProdectRecommendActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void onCancelled() {
		}

		@Override
		public void onException(IException t) {
			// The newest-entry fetch never touches isrefreshing, so it cannot block or release a
			// pull-down.
			activity.mProgressDialog.hideAnimation();
			Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPostExecute(FeedbackEntity object) {
			if (object != null) {
				if ("true".equals(object.getIsSuccess())) {
					if (object.getEntities().size() > 0) {
						/** 刷新数组 */
						Message msg = Message.obtain();
						// Marks the entries to be put at the top of the list instead of appended.
						msg.what = 1;
						msg.obj = object.getEntities();
						activity.handler.sendMessage(msg);
					} else {
						activity.mProgressDialog.hideAnimation();
						Toast.makeText(context, "没有反馈信息，赶紧反馈一条吧", Toast.LENGTH_LONG).show();
					}
				} else {
					activity.mProgressDialog.hideAnimation();
				}
			} else {
				activity.mProgressDialog.hideAnimation();
			}
		}

		@Override
		public void onPreExecute() {
		}
	}

	/** 给服务器发送文本内容回调类 */
	class AddFeedbackContentUpdateView implements IUpdateView<AddFeedbackEntity> {

		Context context;
		final ProdectRecommendActivity activity;
		
		public AddFeedbackContentUpdateView(ProdectRecommendActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void onCancelled() {
		}

		@Override
		public void onException(IException t) {
			activity.mProgressDialog.hideAnimation();
			Toast.makeText(context, "反馈失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPostExecute(AddFeedbackEntity object) {
			// 反馈成功
			if (object != null) {
				if ("true".equals(object.getIsSuccess())) {
					// On success the spinner stays shown; the newest-entry fetch that follows
					// hides it once it completes.
					getFeedbacksendContent();
					return;
				}
			}
			activity.mProgressDialog.hideAnimation();
			Toast.makeText(context, "反馈失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPreExecute() {
		}
	}

	/** 点赞的回调类 */
	public class GetFeedbackPraiseUpdateView implements IUpdateView<FeedbackPraiseEntity> {

		Context context;
		final ProdectRecommendActivity activity;
		ProgressBar mProgressBar;
		ImageView image;
		TextView likeCount;

		/**
		 * Holds one row's like icon, spinner and count, and swaps the icon and spinner while the
		 * request runs.
		 */
		public GetFeedbackPraiseUpdateView(ProdectRecommendActivity activity, Context context, ImageView image,
				ProgressBar mProgressBar, TextView likeCount) {
			this.activity = activity;
			this.image = image;
			this.context = context;
			this.mProgressBar = mProgressBar;
			this.likeCount = likeCount;
		}

		@Override
		public void onCancelled() {
			mProgressBar.setVisibility(View.INVISIBLE);
			image.setVisibility(View.VISIBLE);
		}

		@Override
		public void onException(IException t) {
			mProgressBar.setVisibility(View.INVISIBLE);
			image.setVisibility(View.VISIBLE);
			Toast.makeText(context, "点赞不成功，请检查网络", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPostExecute(FeedbackPraiseEntity object) {
			mProgressBar.setVisibility(View.INVISIBLE);
			image.setVisibility(View.VISIBLE);
			if (object != null) {
				if ("true".equals(object.getIsSuccess())) {
					image.setImageResource(R.drawable.praise);
					// A successful like turns off further taps on this icon.
					image.setClickable(false);
					// The shown count must hold an integer; for example "4" becomes "5".
					likeCount.setText((Integer.parseInt(likeCount.getText().toString()) + 1) + "");
				} else {
					image.setImageResource(R.drawable.un_praise);
					image.setClickable(true);
				}
			}

		}

		@Override
		public void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
			image.setVisibility(View.INVISIBLE);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mProgressDialog.hideAnimation();
				List<ProductRecommendEntity> list = (List<ProductRecommendEntity>) msg.obj;
				// The skip advances by the batch size before the list is checked; both callbacks
				// send only non-empty lists.
				feedback_skip += list.size();

				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Log.e("haha", list.get(i).getContent());
					}
				}
				// Inserted at index 0 so the newest entry shows first; the adapter is rebuilt over
				// the whole list.
				feedbackList.addAll(0, list);
				feedbackAdapter = new FeedbackAdapter(ProdectRecommendActivity.this, feedbackList, feedBackController);
				mListView.setAdapter(feedbackAdapter);

			} else {
				mProgressDialog.hideAnimation();
				List<ProductRecommendEntity> list = (List<ProductRecommendEntity>) msg.obj;
				feedback_skip += list.size();
				// 小于take的量就不让上拉
				if (feedbackList.size() < feedback_take) {
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				feedbackList.addAll(list);
				feedbackAdapter = new FeedbackAdapter(ProdectRecommendActivity.this, feedbackList,
						feedBackController);

				mListView.setAdapter(feedbackAdapter);
				isrefreshing = false;
			}
		};
	};

	/** 给服务器发送文本 */
	public void sendContent(View v) {
		// The keyboard is hidden only when showSoftInput returns true.
		if (imm.showSoftInput(mContent, InputMethodManager.SHOW_FORCED)) {
			imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
		}
		String userId = FeedbackAdapter.getDeviceId();
		String requestType = request_type;
		String feedContent = mContent.getText().toString();
		// Only an empty string is rejected; whitespace-only text is still sent.
		if (feedContent != null && !feedContent.equals("")) {
			mProgressDialog.setTextContent("正在提交数据");
			mProgressDialog.showAnimation();
			// Argument order is device id, category, text.
			String[] values = new String[3];
			values[0] = userId;
			values[1] = requestType;
			values[2] = feedContent;
			feedBackController.addFeedback(new AddFeedbackContentUpdateView(this, this), values);
			// The field is reset at once, without waiting for the server reply.
			mContent.setText("");
			mContent.setLines(1);
			mContent.setHint("请留下您宝贵的意见或建议!");
			mSend.setFocusable(true);
			mSend.setFocusableInTouchMode(true);
			// Moving focus to the button takes it from mContent, so the focus listener restores
			// the button's normal background.
			mSend.requestFocus();
		} else {
			/** 如果反馈信息为空 提示用户 */
			Toast.makeText(getBaseContext(), "请输入反馈信息", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(mPageName);
		PageTracker.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(mPageName);
		PageTracker.onPause(this);
	}

}
