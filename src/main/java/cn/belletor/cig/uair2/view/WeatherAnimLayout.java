/*
 * Shows a frame animation chosen by a numeric weather code in an ImageView inflated from
 * layout_weather_anim. A listener created with this view is registered with the AnimationManager
 * instance and removed on detach. setWeatherCode skips a repeated code, maps the number to an
 * animation drawable id (0 when there is none), then starts it or clears the image depending on
 * AppSettings.isAnimOpen(). resetAnimation clears the image and forgets the last code.
 */
package cn.belletor.cig.uair2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.util.AnimationListener;
import cn.belletor.cig.uair2.util.AnimationManager;

@SuppressLint("NewApi")
public class WeatherAnimLayout extends LinearLayout {
    private ImageView weatherImage;
    private AnimationDrawable weatherAnimation;
    private AnimationListener weatherListener;
    private AnimationManager weatherObserver;
    /**
     * Starts empty, so the first non-empty code is never skipped as a repeat.
     */
    private String lastWeatherCode = "";
    /**
     * 0 means no animation for the current code.
     */
    private int animResId;
    private Context context;

    public WeatherAnimLayout(Context context) {
        super(context);
        // Stored before initView, which inflates with it.
        this.context = context;
        initView();
    }

    public WeatherAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public WeatherAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View.inflate(context, R.layout.layout_weather_anim, this);
        weatherImage = (ImageView) findViewById(R.id.image_weather);
        weatherObserver = AnimationManager.getInstance();
        weatherListener = new WeatherChangeCallback(this);
        // Registered here and again on each attach. onDetachedFromWindow removes it.
        weatherObserver.addListener(weatherListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (weatherObserver != null) {
            weatherObserver.addListener(weatherListener);
        }
    }

    /**
     * Replaces any frame animation with the transparent colour and drops the reference, so the
     * next start reads a fresh drawable.
     */
    final void stopAnimation() {
        if (weatherAnimation != null) {
            weatherAnimation.stop();
        }
        weatherImage.setBackgroundResource(R.color.transparent);
        weatherAnimation = null;
    }

    final void startAnimation() {
        // With animResId 0 the background is removed, getBackground returns null and nothing
        // starts; otherwise the cast needs each mapped drawable to be an AnimationDrawable.
        weatherImage.setBackgroundResource(animResId);
        weatherAnimation = (AnimationDrawable) weatherImage.getBackground();
        if (null != weatherAnimation) {
            weatherAnimation.start();
        }
    }

    /**
     * Also clears animResId and lastWeatherCode, so passing the same code again afterwards
     * restores the animation.
     */
    public void resetAnimation() {
        if (weatherAnimation != null)
            if (weatherAnimation.isRunning())
                weatherAnimation.stop();
        weatherImage.setBackgroundResource(R.color.transparent);
        weatherAnimation = null;
        animResId = 0;
        lastWeatherCode = "";
    }

    /**
     * A repeated code returns early even if AppSettings.isAnimOpen() has changed since, so a
     * changed setting applies on the next different code or after resetAnimation.
     */
    public void setWeatherCode(String weatherCode) {
        if (TextUtils.isEmpty(weatherCode)) {
            resetAnimation();
            return;
        }
        if (weatherCode.equals(lastWeatherCode)) {
            return;
        }

        // The code is remembered before parsing, so a code that fails to parse or maps to no
        // animation is also skipped when it repeats.
        lastWeatherCode = weatherCode;
        try { 
            // Several codes share one drawable; e.g. 3 through 8, 19 and 21 through 23 all use
            // small_rain_anim, while 0 and unlisted codes such as 32 end with animResId 0.
            int i = Integer.parseInt(weatherCode);
            // map the weather code to its animation drawable
            switch (i) {
            case 0:
                animResId = 0;
                break;
            case 1:
                animResId = R.drawable.cloudy_anim;
                break;
            case 2:
                animResId = R.drawable.yin_anim;
                break;
            case 3:
                animResId = R.drawable.small_rain_anim;
                break;
            case 4:
                animResId = R.drawable.small_rain_anim;
                break;
            case 5:
                animResId = R.drawable.small_rain_anim;
                break;
            case 6:
                animResId = R.drawable.small_rain_anim;
                break;
            case 7:
                animResId = R.drawable.small_rain_anim;
                break;
            case 8:
                animResId = R.drawable.small_rain_anim;
                break;
            case 9:
                animResId = R.drawable.xianrain_anim;
                break;
            case 10:
                animResId = R.drawable.xianrain_anim;
                break;
            case 11:
                animResId = R.drawable.xianrain_anim;
                break;
            case 12:
                animResId = R.drawable.xianrain_anim;
                break;
            case 13:
                animResId = R.drawable.xianrain_anim;
                break;
            case 14:
                animResId = R.drawable.light_snow_anim;
                break;
            case 15:
                animResId = R.drawable.light_snow_anim;
                break;
            case 16:
                animResId = R.drawable.heavy_snow_anim;
                break;
            case 17:
                animResId = R.drawable.heavy_snow_anim;
                break;
            case 18:
                animResId = R.drawable.foggy_anim;
                break;
            case 19:
                animResId = R.drawable.small_rain_anim;
                break;
            case 20:
                animResId = R.drawable.shachenbao_anim;
                break;
            case 21:
                animResId = R.drawable.small_rain_anim;
                break;
            case 22:
                animResId = R.drawable.small_rain_anim;
                break;
            case 23:
                animResId = R.drawable.small_rain_anim;
                break;
            case 24:
                animResId = R.drawable.xianrain_anim;
                break;
            case 25:
                animResId = R.drawable.xianrain_anim;
                break;
            case 26:
                animResId = R.drawable.light_snow_anim;
                break;
            case 27:
                animResId = R.drawable.light_snow_anim;
                break;
            case 28:
                animResId = R.drawable.heavy_snow_anim;
                break;
            case 29:
                animResId = R.drawable.dust_anim;
                break;
            case 30:
                animResId = R.drawable.sand_anim;
                break;
            case 31:
                animResId = R.drawable.shachenbao_anim;
                break;
            case 53:
                animResId = R.drawable.haze_anim;
                break;
            default:
                animResId = 0;
                break;
            }
        } catch (NumberFormatException e) {
            // Non-numeric text is logged and treated as having no animation, then still goes
            // through the start-or-stop step below.
            Log.e("tutu", "id :   NumberFormatException " + e.getMessage());
            animResId = 0;
        }

        // With animations on and animResId 0 the image ends with no background; with them off it
        // shows the transparent colour.
        if (AppSettings.isAnimOpen()) {
            startAnimation();
        } else {
            stopAnimation();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // The removal runs before the superclass detach, and onAttachedToWindow adds the listener
        // back if the view returns.
        if (weatherObserver != null) {
            weatherObserver.removeListener(weatherListener);
        }
        super.onDetachedFromWindow();
    }
}
