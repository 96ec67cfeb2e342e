/*
 * Shows a fish image placed on a circle according to an AQI value, plus a seasonal background
 * chosen from the current month. computeAngle maps the value to an angle by linear steps between
 * seven configured angles. setFishValue and setFishLoction turn that angle into margins, a
 * rotation and a translation. This happens at once, or, when AppSettings enables animation,
 * through a ten-second animator while frame animations play. A tap starts a circling frame
 * animation, and the view registers with the shared AnimationManager in init and unregisters on
 * detach.
 */
package cn.belletor.cig.uair2.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.AnimationListener;
import cn.belletor.cig.uair2.util.AnimationManager;

import net.iaf.framework.log.Logger;

import java.util.Calendar;

@SuppressLint("NewApi") public class FishLayout extends RelativeLayout implements View.OnClickListener {
	/* 鱼移动的角度配置 */
	private int angle0 = 128; // 0-50
	/**
	 * angle0 to angle6 are default angles in degrees at the breakpoints given in the trailing
	 * comments. init overwrites them from R.array.fishMoveAngle when that array has seven entries.
	 */
	private int angle1 = 155; // 50-100
	private int angle2 = 188; // 100-150
	private int angle3 = 224; // 150-200
	private int angle4 = 258; // 200-300
	private int angle5 = 318; // 300-500
	private int angle6 = 438; 
	
	private int moveRadius = 0;
	// 鱼移动特效
	private int marginTopBase; 
	private int marginLeftBase;
	private int subTop;
	private int subLeft;
	
	private Context context = null;
	ImageView fishImage = null;
	private ImageView seasonImage = null;
	private AnimationDrawable seasonAnimation = null;
	AnimationDrawable fishAnimation = null;
	private AnimationDrawable circleAnimation = null;
	private RelativeLayout.LayoutParams layoutParams;
	private int seasonBackgroundRes;
	private int seasonAnimationRes;
	private AnimatorSet animatorSet = null;	
	private AnimationManager seasonManager;
	private AnimationListener seasonListener;
	private Handler handler;
	
	/**
	 * Starts at -1 so the setFishValue(0) call in init is not treated as unchanged.
	 */
	int fishValue = -1; // 记录上次的鱼的位置

	public FishLayout(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	public FishLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.init();
	}
	public FishLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.context = context;
		this.init();
	}
	
	/**
	 * Interpolates linearly within the bracket holding aqi, with breakpoints 0, 50, 100, 150, 200,
	 * 300 and 500. Example with the defaults: aqi 75 gives 155 + 25/50 * (188 - 155) = 171.5,
	 * truncated to 171. Values above 500 match no branch and return angle0.
	 */
	private int computeAngle(int aqi) {
		int angle = angle0;
		if (aqi <= 50 && aqi >= 0) {
			// 0-50
			angle = (int)(angle0 + ((aqi + 0.0) / 50) * (angle1 - angle0));			
		} else if (aqi <= 100) {
			// 50 - 100
			angle = (int)(angle1 + ((aqi - 50 + 0.0) / 50) * (angle2 - angle1));
		} else if (aqi <= 150) {
			// 100-150
			angle = (int)(angle2 + ((aqi - 100 + 0.0) / 50) * (angle3 - angle2));
		} else if (aqi <= 200) {
			// 150-200
			angle = (int)(angle3 + ((aqi - 150 + 0.0) / 50) * (angle4 - angle3));
		} else if (aqi <= 300) {
			// 200-300
			angle = (int)(angle4 + ((aqi - 200 + 0.0) / 100) * (angle5 - angle4));
		} else if (aqi <= 500) {
			// 300-500
			angle = (int)(angle5 + ((aqi - 300 + 0.0) / 200) * (angle6 - angle5));
		}	
		return angle;
	}
	
	private void init() {
		inflate(context, R.layout.fish_layout, this); 
		handler = new Handler();
		this.seasonManager = AnimationManager.getInstance();
		this.seasonListener = new FishLayoutListener(this);
		this.seasonManager.addListener(seasonListener);
		
		seasonImage = (ImageView)this.findViewById(R.id.season_image);

		fishImage = (ImageView)this.findViewById(R.id.fish_image);
		layoutParams = (RelativeLayout.LayoutParams)fishImage.getLayoutParams();
		Resources resources = getResources();
		moveRadius  = getResources().getDimensionPixelSize(R.dimen.fish_move_radius);
		marginTopBase = resources.getDimensionPixelSize(R.dimen.fish_circle_imageView_marginTop);
		marginLeftBase = resources.getDimensionPixelSize(R.dimen.fish_circle_imageView_marginLeft);
		subTop = resources.getDimensionPixelSize(R.dimen.fish_circle_image_subTop);
		subLeft = resources.getDimensionPixelSize(R.dimen.fish_circle_image_subLeft);
		
		int[] fishAngles = resources.getIntArray(R.array.fishMoveAngle);
		// With a wrong array the default angles stay, and the click listener, the initial fish
		// position and the season image below are also skipped.
		if (fishAngles == null || fishAngles.length != 7) {
			// 配置检查
			return;
		}
		angle0 = fishAngles[0];angle1 = fishAngles[1]; angle2 = fishAngles[2]; angle3 = fishAngles[3];
		angle4 = fishAngles[4];angle5 = fishAngles[5]; angle6 = fishAngles[6];
		
		this.setOnClickListener(this);
		this.setFishValue(0);
		this.updateSeasonImage();
	}

    final void showFishMove() {
    	// With animation off, only the first swim frame is shown.
    	if (!AppSettings.isAnimOpen()) {
            fishImage.setBackgroundResource(R.drawable.fish_move_01);
        }else {
        	fishImage.setBackgroundResource(R.drawable.fish_move);
    		fishAnimation = (AnimationDrawable)fishImage.getBackground();
    		fishAnimation.start();
    		fishImage.invalidate();
        }
    }
    final void stopFishAnimations() {
    	fishImage.clearAnimation();
    	handler.removeCallbacksAndMessages(null);
    	if (circleAnimation != null) {
    		circleAnimation.stop();
    	}
        stopAnimation(circleAnimation);
        if (fishAnimation != null) {
    		fishAnimation.stop();
    	}
        if (animatorSet != null) {
        	animatorSet.cancel();
        }
        stopAnimation(fishAnimation);
        // Leaves the fish on its still first frame after stopping its animations and clearing
        // pending handler messages.
        fishImage.setBackgroundResource(R.drawable.fish_move_01);
    }
    	
    final void setFishLoction(int aqi) {
    	fishImage.setBackgroundResource(R.drawable.fish_move_01);
		int rotation = this.computeAngle(aqi);
		// Converts degrees to radians; for example, 180 gives PI. The translation then puts the
		// fish at that angle on a circle of radius moveRadius.
		double y = (((rotation + 0.0) / 180) * Math.PI);
		double translationY = Math.sin(y) * moveRadius;
		double translationX = Math.cos(y) * moveRadius;
		// The margins add the (subLeft, subTop) offset, rotated by the same angle, to the base
		// margins; requestLayout applies them.
		layoutParams.topMargin = (int)((marginTopBase + subTop * Math.cos(y) + subLeft * Math.sin(y)));
		layoutParams.leftMargin = (int) (marginLeftBase + subLeft * Math.cos(y) - subTop * Math.sin(y));
		requestLayout();
		fishImage.setRotation(rotation);
		fishImage.setTranslationX((float)translationX);
		fishImage.setTranslationY((float)translationY);
    }

    
	public void updateSeasonImage() {
    	//根据当前的月份显示不同的背景图片
    	Calendar calendar = Calendar.getInstance();
    	// Calendar.MONTH is zero-based, so one is added to get 1 to 12; every month matches one of
    	// the cases below.
    	int currentMonth = calendar.get(Calendar.MONTH) + 1;
    	switch (currentMonth) {
		case 12:
		case 1:
		case 11:
			seasonBackgroundRes = R.drawable.winter_0;
			seasonAnimationRes = R.drawable.winter;
			break;
		case 2:
		case 3:
		case 4:
			seasonBackgroundRes = R.drawable.spring_00;
			seasonAnimationRes = R.drawable.spring;
			break;
		case 5:
		case 6:
		case 7:
			seasonBackgroundRes = R.drawable.summer_0;
			seasonAnimationRes = R.drawable.summer;
			break;
		case 8:
		case 9:
		case 10:
			seasonBackgroundRes = R.drawable.autumn_1;
			seasonAnimationRes = R.drawable.autumn;
			break;
		default:
			break;
		}
    	
    	if (!AppSettings.isAnimOpen()) {
            seasonImage.setBackgroundResource(seasonBackgroundRes);
        }else {
        	seasonImage.setBackgroundResource(seasonAnimationRes);
        	// The background is read back after setBackgroundResource to get the AnimationDrawable
        	// instance that is then started.
        	seasonAnimation = (AnimationDrawable)seasonImage.getBackground();
        	seasonAnimation.start();
            seasonImage.invalidate();
        }
    }
    
	public void setFishValue(int value) {
		// With animation off, the fish jumps straight to the position, even for repeated or
		// non-positive values.
		if (!AppSettings.isAnimOpen()) {
			this.fishValue = value;
			this.setFishLoction(value);
		}else {
			if (this.fishValue == value){
				// 鱼的位置没有变化
				return;
			}
			this.fishValue = value;
			// Zero or less hides the fish and leaves its last position and animator as they are.
			if (value <= 0) {
				//鱼不显示
				fishImage.setVisibility(View.INVISIBLE);
			}else {
				fishImage.setVisibility(View.VISIBLE);
				//恢复鱼的游动动画
				fishImage.setBackgroundResource(R.drawable.fish_move);
				fishAnimation = (AnimationDrawable)fishImage.getBackground();
				fishAnimation.start();
				Logger.e("AQI:" + value);
				int rotation = this.computeAngle(value);
				double y = (((rotation + 0.0) / 180) * Math.PI);
				double translationY = Math.sin(y) * moveRadius;
				double translationX = Math.cos(y) * moveRadius;
				Logger.logFormat("rotation:%d， x:%f，y:%f", rotation, translationX, translationY);
				layoutParams.topMargin = (int)((marginTopBase + subTop * Math.cos(y) + subLeft * Math.sin(y)));
				layoutParams.leftMargin = (int) (marginLeftBase + subLeft * Math.cos(y) - subTop * Math.sin(y));
				requestLayout();
				fishImage.setRotation(rotation);
				// Translation is reset to zero so the animators move the fish out from its new
				// margin position to the point on the circle.
				fishImage.setTranslationX(0);
				fishImage.setTranslationY(0);
				final ObjectAnimator translationXAnimator =
						ObjectAnimator.ofFloat(fishImage, "translationX", (float)translationX);
				final ObjectAnimator translationYAnimator =  
						ObjectAnimator.ofFloat(fishImage, "translationY", (float)translationY);
				// Any previous animator set is cancelled before a new one starts, so two sets from
				// this method do not drive the same properties.
				if (animatorSet != null) {
					animatorSet.cancel();
				}
				animatorSet = new AnimatorSet();
				animatorSet.play(translationXAnimator).with(translationYAnimator);
				animatorSet.setDuration(10000);
				animatorSet.start();
			}
		}
	}
	
	public void stopAnimation(AnimationDrawable drawable) {
		if(drawable != null){
			drawable.stop();
		}
	}

	public void startCircleAnimation() {
		if (!AppSettings.isAnimOpen()) {
			fishImage.setBackgroundResource(R.drawable.fish_move_01);
		}else {
			// Clears pending handler messages and stops a running circle animation before swapping
			// the background to the circle frames.
			handler.removeCallbacksAndMessages(null);
			if (circleAnimation != null && circleAnimation.isRunning())
			{
				circleAnimation.stop();
			}
			fishImage.setBackgroundResource(R.drawable.fish_circle);
			circleAnimation = (AnimationDrawable)fishImage.getBackground();
			// The frame callback is given this layout, the drawable and the image, and is set as
			// the drawable's callback before the animation starts.
			FishFrameCallback callback = new FishFrameCallback(this, circleAnimation, fishImage);
			circleAnimation.setCallback(callback);
			circleAnimation.start();
		}
	}
	
	public void stopSeasonAnimation() {
		if (seasonAnimation != null) {
			seasonAnimation.stop();
		}
		stopAnimation(seasonAnimation);
		// Restores the still season frame chosen by the last updateSeasonImage call.
		seasonImage.setBackgroundResource(seasonBackgroundRes);
	}

	
	@Override
	public void onClick(View v) {
		startCircleAnimation();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Undoes the addListener call made in init.
		if (this.seasonManager != null) {
			this.seasonManager.removeListener(seasonListener);
		}
		super.onDetachedFromWindow();
	}
	
}
