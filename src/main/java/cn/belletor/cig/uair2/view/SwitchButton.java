/*
 * Draws a two-state switch, which is a track drawable at the right edge of the view with a thumb
 * drawable that slides inside the track's padded area, beside CompoundButton's own text. The label
 * for the thumb's current side is centred on the thumb. onMeasure builds the label layouts and
 * takes track and thumb sizes from the drawables' intrinsic sizes. onLayout places the track from
 * gravity and parks the thumb for the checked state, and onDraw paints from those cached values,
 * so measure must precede layout and draw. Touches move through idle, pressed-on-thumb and
 * dragging modes, and on release finishDrag settles the checked state from fling speed or thumb
 * position.
 */
package cn.belletor.cig.uair2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.StyleableIds;

public class SwitchButton extends CompoundButton
{
  private Context mContext;
  
  private Drawable trackDrawable;
  private Drawable thumbDrawable;

  /**
   * Thumb offset in pixels from the inner left of the track, kept between 0 (unchecked end) and
   * getThumbScrollRange() (checked end); fractional while dragging and rounded when drawn or hit
   * tested.
   */
  private float thumbPosition;

  private int switchPadding;
  private int switchMinWidth;

  private TextPaint textPaint;
  private ColorStateList textColors;

  private Layout onLayout;
  private Layout offLayout;

  private int thumbTextPadding;

  /**
   * Track rectangle in view coordinates, written by onLayout and read by hit testing and drawing.
   */
  private int	 switchTop;
  private int	 switchLeft;
  private int	 switchRight;
  private int	 switchBottom;
  private int trackHeight;
  private int thumbWidth;
  private int trackWidth;

  /**
   * Fed every touch event in onTouchEvent; its X velocity decides a fling in finishDrag, and it is
   * cleared when a touch ends without a drag.
   */
  private VelocityTracker velocityTracker = VelocityTracker.obtain();

  private float lastTouchX;

  private float lastTouchY;

  private int touchSlop;

  /**
   * 0 idle, 1 pressed on the thumb but not yet moved past touchSlop, 2 dragging the thumb.
   */
  private int touchMode;

  private int minFlingVelocity;

  /**
   * Shared scratch rectangle: every getPadding call overwrites it, so its values must be read
   * right after the call that filled them.
   */
  private final Rect paddingRect = new Rect();

  private CharSequence textOn;
  private CharSequence textOff;

  private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

  public SwitchButton(Context context) {
    this(context, null);
    mContext = context;
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.switchStyle);
    mContext = context;
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    mContext = context;

    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.textPaint = new TextPaint(1);
    this.textPaint.density = getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, 
        StyleableIds.SwitchButton, defStyle, 0);

    // Attributes are read by index into StyleableIds.SwitchButton, so that array's order must
    // match these indices; unset dimensions default to 0.
    this.thumbDrawable = a.getDrawable(0);
    this.trackDrawable = a.getDrawable(1);
    this.textOn = a.getText(2);
    this.textOff = a.getText(3);
    this.switchPadding = a.getDimensionPixelSize(7, 0);
    this.switchMinWidth = a.getDimensionPixelSize(6, 0);
    this.thumbTextPadding = a.getDimensionPixelSize(4, 0);
    int appearance = a.getResourceId(5, 0);

    // An appearance id of 0 means none was given, so the paint keeps its default size, colour and
    // typeface.
    if (appearance != 0) {
      applyTextAppearance(context, appearance);
    }
    a.recycle();

    ViewConfiguration config = ViewConfiguration.get(context);
    this.touchSlop = config.getScaledTouchSlop();
    this.minFlingVelocity = config.getScaledMinimumFlingVelocity();

    // Sizes are still 0 here, so the thumb position set now is provisional; onLayout recomputes it
    // once onMeasure has read the drawable sizes.
    refreshDrawableState();
    setChecked(isChecked());
  }

  /**
   * Lays the text out at exactly its desired width, rounded up, so the layout's getWidth() is the
   * text's width and onDraw can centre it on the thumb.
   */
  private Layout createLayout(CharSequence text) {
    return new StaticLayout(text, this.textPaint, 
        (int)Math.ceil(Layout.getDesiredWidth(text, this.textPaint)), 
        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
  }

  /**
   * The first index picks a base face (1 sans serif, 2 serif, 3 monospace); anything else leaves
   * null so applyTypeface falls back to the default for the style bits.
   */
  private void applyTypefaceStyle(int applyStyle, int applyStyle1) {
    Typeface typeface = null;
    switch (applyStyle)
    {
    case 1:
      typeface = Typeface.SANS_SERIF;
      break;
    case 2:
      typeface = Typeface.SERIF;
      break;
    case 3:
      typeface = Typeface.MONOSPACE;
    }

    applyTypeface(typeface, applyStyle1);
  }

  /**
   * A copy of the event with action CANCEL goes to CompoundButton so it drops its pressed state
   * instead of treating the drag's release as a tap; the copy is recycled after use.
   */
  private void sendCancelEvent(MotionEvent event) {
    MotionEvent Cancel = MotionEvent.obtain(event);
    Cancel.setAction(MotionEvent.ACTION_CANCEL);
    super.onTouchEvent(Cancel);
    Cancel.recycle();
  }

  private void setCheckedInternal(boolean checked)
  {
    setChecked(checked);
  }

  /**
   * Accepts touches inside the thumb's current span widened by touchSlop, over the full track
   * height. Example: switchLeft 100, thumbPosition 20.4, slop 8 gives left 112; thumbWidth 40 and
   * thumb padding 2 and 2 give right 40+112+4+8 = 164.
   */
  private boolean hitTestThumb(float touchX, float touchY) {
    this.thumbDrawable.getPadding(this.paddingRect);

    int top = this.switchTop - touchSlop;
    int left = this.switchLeft + (int)(this.thumbPosition + 0.5F) - touchSlop;
    int right = this.thumbWidth + left + this.paddingRect.left + this.paddingRect.right + touchSlop;

    int bottom = this.switchBottom + touchSlop;

    return (touchX > left) && (touchX < right) && (touchY > top) && (touchY < bottom);
  }

  /**
   * An UP (action 1) on an enabled view settles by fling speed when faster than minFlingVelocity
   * (rightward checks, leftward unchecks), else by thumb position against the midpoint. A CANCEL
   * or a disabled view keeps the current state, and setChecked then snaps the thumb to the
   * matching end.
   */
  private void finishDrag(MotionEvent event) {
    this.touchMode = 0;

    boolean sure = (event.getAction() == 1) && (isEnabled());

    sendCancelEvent(event);

    if (sure) {
      // Units of 1000 give pixels per second, the same unit as the scaled minimum fling velocity.
      this.velocityTracker.computeCurrentVelocity(1000);

      float tracerSpeed = this.velocityTracker.getXVelocity();
      if (Math.abs(tracerSpeed) > this.minFlingVelocity)
        setCheckedInternal(tracerSpeed > 0.0F);
      else {
        setCheckedInternal(getTargetCheckedState());
      }
    } else {
      setCheckedInternal(isChecked());
    }
  }

  private boolean getTargetCheckedState() {
    // Integer division: with a range of 41 the midpoint is 20, so a thumb at 20.0 already counts
    // as checked.
    return this.thumbPosition >= getThumbScrollRange() / 2;
  }

  /**
   * Thumb travel is the track width less the thumb width and the track's left and right padding;
   * e.g. 100 - 40 - 4 - 4 = 52. Without a track drawable it is 0.
   */
  private int getThumbScrollRange() {
    int thumbScollRange = 0;
    if (this.trackDrawable == null) {
      return thumbScollRange;
    }
    this.trackDrawable.getPadding(this.paddingRect);
    return this.trackWidth - this.thumbWidth - this.paddingRect.left - this.paddingRect.right;
  }

  /**
   * Reads colour (index 0), size (1), style bits (2) and typeface (3) from
   * StyleableIds.TextAppearance; a size of 0 or equal to the current one triggers no relayout.
   */
  public void applyTextAppearance(Context context, int appearanceId)
  {
    mContext = context;

    TypedArray appearance = context.obtainStyledAttributes(appearanceId, 
        StyleableIds.TextAppearance);

    ColorStateList textColor = appearance.getColorStateList(0);
    if (textColor != null)
      this.textColors = textColor;
    else {
      // Without a colour in the appearance, the button's own text colours are used for the label.
      this.textColors = getTextColors();
    }

    int textSize = appearance.getDimensionPixelSize(1, 0);
    if ((textSize != 0) && (textSize != this.textPaint.getTextSize())) {
      this.textPaint.setTextSize(textSize);
      requestLayout();
    }

    int typefaceIndex	 = appearance.getInt(3, -1);
    int styleIndex = appearance.getInt(2, -1);

    applyTypefaceStyle(typefaceIndex, styleIndex);

    appearance.recycle();
  }

  /**
   * For a style above 0 the face is derived for that style and any requested bits the face lacks
   * are faked on the paint. Example: style 3 on a face whose style is 1 leaves NeedStyle 2, so
   * only a -0.25 skew is added. A style of 0 or less clears both fakes.
   */
  public void applyTypeface(Typeface tf, int style) {
    if (style > 0) {
      if (tf == null)
        tf = Typeface.defaultFromStyle(style);
      else {
        tf = Typeface.create(tf, style);
      }
      setSwitchTypeface(tf);

      int typefaceStyle = tf != null ? tf.getStyle() : 0;
      int NeedStyle = style & (typefaceStyle ^ 0xFFFFFFFF);

      this.textPaint.setFakeBoldText((NeedStyle & 0x1) != 0);
      this.textPaint.setTextSkewX((NeedStyle & 0x2) != 0 ? -0.25F : 0.0F);
    } else {
      this.textPaint.setFakeBoldText(false);
      this.textPaint.setTextSkewX(0.0F);
      setSwitchTypeface(tf);
    }
  }

  /**
   * The on and off layouts are built in onMeasure and set to null by setTextOn and setTextOff;
   * empty label text falls back to the switch_on or switch_off string.
   */
  public void populateAccessibilityText(AccessibilityEvent event) {
    if (isChecked()) {
      CharSequence text = this.onLayout.getText();
      if (TextUtils.isEmpty(text)) {
        text = this.mContext.getString(R.string.switch_on);
      }
      event.getText().add(text);
    } else {
      CharSequence text = this.offLayout.getText();
      if (TextUtils.isEmpty(text)) {
        text = this.mContext.getString(R.string.switch_off);
      }
      event.getText().add(text);
    }
  }

  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
  {
    populateAccessibilityText(event);
    return false;
  }

  /**
   * Passes the view's current state set to both drawables so their state lists match the button,
   * then redraws.
   */
  protected void drawableStateChanged() {
    super.drawableStateChanged();

    int[] myDrawableState = getDrawableState();

    if (this.thumbDrawable != null) {
      this.thumbDrawable.setState(myDrawableState);
    }

    if (this.trackDrawable != null) {
      this.trackDrawable.setState(myDrawableState);
    }

    invalidate();
  }

  /**
   * Reserves the track width on the right, plus switchPadding when there is text, so the text
   * stops before the switch; e.g. base 10, track 100, padding 16 gives 126 with text and 110
   * without.
   */
  public int getCompoundPaddingRight()
  {
    int padding = super.getCompoundPaddingRight() + this.trackWidth;
    if (!TextUtils.isEmpty(getText())) {
      padding += this.switchPadding;
    }
    return padding;
  }

  public CharSequence getTextOff() {
    return this.textOff;
  }

  public CharSequence getTextOn() {
    return this.textOn;
  }

  protected int[] onCreateDrawableState(int extraSpace)
  {
    // One extra slot is requested so merging the checked state fits in the array.
    int[] DrawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(DrawableState, CHECKED_STATE_SET);
    }
    return DrawableState;
  }

  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int switchLeft = this.switchLeft;
    int switchTop = this.switchTop;
    int switchRight = this.switchRight;
    int switchBottom = this.switchBottom;

    this.trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
    this.trackDrawable.draw(canvas);

    canvas.save();

    // The track's padding marks the inner strip the thumb moves in; the clip keeps the thumb
    // inside it horizontally while leaving the full track height.
    this.trackDrawable.getPadding(this.paddingRect);
    int newLeft = switchLeft + this.paddingRect.left;
    int newTop = switchTop + this.paddingRect.top;
    int newRight = switchRight - this.paddingRect.right;
    int newBottom = switchBottom - this.paddingRect.bottom;
    canvas.clipRect(newLeft, switchTop, newRight, switchBottom);

    // paddingRect now holds the thumb's padding; the track's values survive only in newLeft
    // through newBottom.
    this.thumbDrawable.getPadding(this.paddingRect);

    int thumbPosition = (int)(this.thumbPosition + 0.5F);

    // Shifting left by the thumb's own padding puts its visible part at the rounded position.
    // Example: inner left 104, position 20, thumb padding 3 and 3, width 40 gives bounds 121 to
    // 167.
    newLeft += thumbPosition - this.paddingRect.left;
    newRight = newLeft + this.paddingRect.left + this.thumbWidth + this.paddingRect.right;

    this.thumbDrawable.setBounds(newLeft, switchTop, newRight, switchBottom);
    this.thumbDrawable.draw(canvas);

    if (this.textColors != null) {
      this.textPaint.setColor(this.textColors.getColorForState(getDrawableState(), this.textColors.getDefaultColor()));
    }
    this.textPaint.drawableState = getDrawableState();

    // Chosen by where the thumb is now rather than by isChecked(), so the label flips as a drag
    // crosses the midpoint.
    Layout switchText = getTargetCheckedState() ? this.onLayout : this.offLayout;

    // Centres the label on the thumb horizontally and within the track's padded height vertically.
    canvas.translate((newLeft + newRight) / 2 - switchText.getWidth() / 2, 
        (newTop + newBottom) / 2 - switchText.getHeight() / 2);
    switchText.draw(canvas);

    canvas.restore();
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    // trackWidth and thumbWidth are known now, so the thumb is parked at the end matching the
    // checked state.
    this.thumbPosition = (isChecked() ? getThumbScrollRange() : 0.0F);

    // The track is right-aligned against the right padding, in the space getCompoundPaddingRight
    // reserved.
    int switchRight = getWidth() - getPaddingRight();
    int switchLeft = switchRight - this.trackWidth;
    int switchTop = 0;
    int switchBottom = 0;

    int gravity = getGravity();
    // 0x70 is Gravity.VERTICAL_GRAVITY_MASK, with 48 top, 80 bottom and 16 centre vertical; any
    // other value falls through to top.
    switch (gravity & 0x70) {
    default:
    case 48:
      switchTop = getPaddingTop();
      switchBottom = switchTop + this.trackHeight;
      break;
    case 80:
      switchBottom = getHeight() - getPaddingBottom();
      switchTop = switchBottom - this.trackHeight;
      break;
    case 16:
      // Example: padding 4 and 4, height 60, track 30 gives (4 + 60 - 4) / 2 - 15 = 15, so the
      // track spans 15 to 45.
      switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - this.trackHeight / 2;
      switchBottom = switchTop + this.trackHeight;
    }

    this.switchLeft = switchLeft;
    this.switchTop = switchTop;
    this.switchBottom = switchBottom;
    this.switchRight = switchRight;
  }

  /**
   * trackWidth is stored before super.onMeasure because CompoundButton's measurement reads
   * getCompoundPaddingRight, which adds it. The height is then raised to at least the track's.
   */
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

    // Layouts are built only when missing, that is on first measure or after setTextOn or
    // setTextOff cleared them.
    if (this.onLayout == null) {
      this.onLayout = createLayout(this.textOn);
    }
    if (this.offLayout == null) {
      this.offLayout = createLayout(this.textOff);
    }

    this.trackDrawable.getPadding(this.paddingRect);
    Math.max(this.onLayout.getWidth(), 
        this.offLayout.getWidth());

    int trackWidth = this.trackDrawable.getIntrinsicWidth();
    int trackHeight	 = this.trackDrawable.getIntrinsicHeight();
    this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
    switch (widthMode) {
    case -2147483648:
      widthMode = Math.min(widthSize, trackWidth);
      break;
    }
    switch (heightMode) {
    case -2147483648:
      heightMode = Math.min(heightSize, trackHeight);
      break;
    }

    this.trackWidth = trackWidth;
    this.trackHeight = trackHeight;

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (getMeasuredHeight() < trackHeight)
      setMeasuredDimension(getMeasuredWidth(), trackHeight);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Every event is tracked first, so the velocity covers the whole gesture up to the release.
    this.velocityTracker.addMovement(event);
    switch (event.getActionMasked())
    {
    // A DOWN (0) on an enabled view over the thumb arms mode 1; elsewhere the press is left to
    // CompoundButton.
    case 0:
      float X = event.getX();
      float Y = event.getY();
      if ((isEnabled()) && (hitTestThumb(X, Y))) 
      {
        this.touchMode = 1;
        this.lastTouchX = X;
        this.lastTouchY = Y;
      }

      break;
    // MOVE (2): in mode 1, movement past touchSlop on either axis starts a drag; in mode 2, the
    // thumb follows the finger.
    case 2:
      float curX;
      float curY;
      float newPos;
      switch (this.touchMode)
      {
      case 0:
        return true;
      case 1:
        curX = event.getX();
        curY = event.getY();

        if ((Math.abs(curX - this.lastTouchX) > this.touchSlop) || (Math.abs(curY - this.lastTouchY) > this.touchSlop))
        {
          this.touchMode = 2;
          // Stops a scrolling parent from taking the gesture once the drag has started.
          getParent().requestDisallowInterceptTouchEvent(true);

          this.lastTouchX = curX;
          this.lastTouchY = curY;
          return true;
        }

        // Still within touchSlop, so CompoundButton keeps handling the press.
        return super.onTouchEvent(event);
      case 2:
        curX = event.getX();

        // The thumb moves by the X change since the last applied move, clamped to the range; e.g.
        // position 10, range 52, move +50 gives 52. lastTouchX advances only when the thumb moves,
        // so motion past an end must be undone before the thumb comes back.
        newPos = Math.max(0.0F, Math.min(curX - this.lastTouchX + this.thumbPosition, getThumbScrollRange()));

        if (newPos != this.thumbPosition) {
          this.thumbPosition = newPos;
          this.lastTouchX = curX;
          invalidate();
        }
        return true;
      default:
        return super.onTouchEvent(event);
      }
    // UP (1) or CANCEL (3) ends a drag through finishDrag. Without a drag, the mode and tracker
    // are reset and CompoundButton gets the event, so a tap still toggles.
    case 1:
    case 3:
      if (this.touchMode == 2) {
        finishDrag(event);
        return true;
      }

      this.touchMode = 0;
      this.velocityTracker.clear();
    }

    return super.onTouchEvent(event);
  }

  public void setChecked(boolean checked)
  {
    super.setChecked(checked);
    // Whatever sets the state, the thumb is snapped to the matching end and redrawn.
    this.thumbPosition = (checked ? getThumbScrollRange() : 0.0F);
    invalidate();
  }

  public void setSwitchTypeface(Typeface tf) {
    // A relayout and redraw happen only when the typeface actually changes.
    if (this.textPaint.getTypeface() != tf) {
      this.textPaint.setTypeface(tf);

      requestLayout();
      invalidate();
    }
  }

  public void setTextOff(CharSequence textOff) {
    this.textOff = textOff;
    // Clearing the layout makes the next onMeasure rebuild it from the new text.
    this.offLayout = null;
    requestLayout();
  }

  public void setTextOn(CharSequence textOn) {
    this.textOn = textOn;
    this.onLayout = null;
    requestLayout();
  }

  protected boolean verifyDrawable(Drawable who)
  {
    // Claiming both drawables lets their invalidation callbacks redraw this view.
    return (super.verifyDrawable(who)) || 
        (who == this.thumbDrawable) || (who == this.trackDrawable);
  }
   
}
