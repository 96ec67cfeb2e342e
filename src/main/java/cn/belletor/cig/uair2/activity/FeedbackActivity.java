/*
 * Shows a grid of seven feedback categories, each pairing an icon from drawableId with a label
 * from feedbacks at the same index. Tapping a tile is resolved by its label text: six labels open
 * ProdectRecommendActivity with a numeric "feedback_type" extra, and "赏个好评" opens the app's store
 * page. MyAdapter reads both activity arrays directly, so their order and length must stay in
 * step. The header's left area closes the screen.
 */
package cn.belletor.cig.uair2.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;

import com.a.a.b_2;

import net.iaf.framework.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    GridView mGridView;

    /**
     * Index i here must match feedbacks[i]; getView indexes both arrays with the same position, so
     * a shorter array would throw ArrayIndexOutOfBoundsException.
     */
    int[] drawableId = {R.drawable.attentionlist, R.drawable.air_map, R.drawable.my_footmark,
            R.drawable.date_update, R.drawable.product_recommend, R.drawable.other,
            R.drawable.appstore};

    /**
     * These labels are also the keys the click listener compares against with equals, so renaming
     * one without changing its matching check leaves that tile doing nothing.
     */
    String[] feedbacks = {"关注列表", "空气地图", "我的足迹", "数据刷新", "产品建议", "其他问题" , "赏个好评"};
    RelativeLayout feedback_title;
    private LinearLayout mHeadViewLeft;
    private TextView mTitle;

    private static final String mPageName = "Feedback/List";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_feedback);

        mGridView = (GridView) findViewById(R.id.feedback_gridview);
        // The adapter is an inner class and reads feedbacks and drawableId from this activity.
        MyAdapter myAdapter = new MyAdapter(FeedbackActivity.this);
        mGridView.setAdapter(myAdapter);

        TextView textView = (TextView) findViewById(R.id.feed_under);
        TextPaint textPaint = textView.getPaint();
        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping the flags the paint
        // already had.
        textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mHeadViewLeft = (LinearLayout) findViewById(R.id.setting_head_view_left);
        mTitle = (TextView) findViewById(R.id.setting_head_view_title);
        mTitle.setText("意见反馈");
        mHeadViewLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each label is tested in its own independent if; the labels are distinct, so at
                // most one branch runs. Codes sent: "关注列表" 1, "我的足迹" 2, "空气地图" 3, "数据刷新" 5, "其他问题"
                // 8, "产品建议" 9. For example, a tap at position 4 finds "产品建议" and starts the screen
                // with "9".
                if (feedbacks[position].equals("产品建议")) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            ProdectRecommendActivity.class);
                    intent.putExtra("feedback_type", "9");
                    startActivity(intent);
                }

                if (feedbacks[position].equals("其他问题")) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            ProdectRecommendActivity.class);

                    intent.putExtra("feedback_type", "8");
                    startActivity(intent);
                }
                if (feedbacks[position].equals("数据刷新")) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            ProdectRecommendActivity.class);

                    intent.putExtra("feedback_type", "5");
                    startActivity(intent);
                }

                if (feedbacks[position].equals("空气地图")) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            ProdectRecommendActivity.class);

                    intent.putExtra("feedback_type", "3");
                    startActivity(intent);
                }
                if (feedbacks[position].equals("我的足迹")) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            ProdectRecommendActivity.class);
                    intent.putExtra("feedback_type", "2");
                    startActivity(intent);
                }
                if (feedbacks[position].equals("关注列表")) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            ProdectRecommendActivity.class);
                    intent.putExtra("feedback_type", "1");
                    startActivity(intent);
                }
                if (feedbacks[position].equals("赏个好评")) {
                    // The store URI is built from the running package name, so the link points at
                    // whatever package id this build has.
                    Uri uri = Uri.parse("market://details?id="+getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device can open the store link.
                    }

                }

            }
        });
    }

    /**
     * Backs the grid with feedbacks: the count is its length (7), each item is the label string
     * and each item id is the position itself.
     */
    class MyAdapter extends BaseAdapter {

        LayoutInflater inflater;

        Context context;

        public MyAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return feedbacks.length;
        }

        @Override
        public Object getItem(int position) {
            return feedbacks[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new view is inflated only when the grid has none to recycle; the holder is stored
            // in its tag so a recycled view gets its holder back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.feedback_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.feedback_item_img);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.feedback_item_txt);

            // Image and text come from the two parallel arrays at the same position.
            holder.imageView.setImageResource(drawableId[position]);
            holder.textView.setText(feedbacks[position]);
            // Only the last tile (position 6 of seven) has its image explicitly set to VISIBLE;
            // other positions keep whatever visibility the inflated or recycled view already has.
            if(position == drawableId.length - 1) {
                holder.imageView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Per-view holder kept in the view's tag by getView.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b(mPageName);
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a(mPageName);
        b_2.b(this);
    }
}
