/*
 * Holds integer ID arrays for groups of custom view attributes, each followed by index constants
 * giving the position of one attribute within that group's array. A caller takes the array for a
 * group and then reads single attributes by these indices, so an index has meaning only alongside
 * its own array. These are plain static constants with no behavior. Every index must equal the
 * slot of the matching ID, so adding, removing or reordering an ID shifts the indices of all later
 * attributes in that group.
 */
package cn.belletor.cig.uair2;

/**
 * 自定义控件属性的ID及其下标。
 */
@SuppressWarnings("all") public final class StyleableIds {
	/**
	 * Single-entry group whose only index, LineCircle_topLineHeight, is 0.
	 */
	public static final int[] LineCircle = {0x7f010001};
	public static final int LineCircle_topLineHeight = 0;
	/**
	 * Ten IDs, so the NumberPicker indices run from 0 to 9; for example
	 * NumberPicker_internalLayout is 8 and selects the ninth ID in this array.
	 */
	public static final int[] NumberPicker = {0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};
	public static final int NumberPicker_solidColor = 0;
	public static final int NumberPicker_selectionDivider = 1;
	public static final int NumberPicker_selectionDividerHeight = 2;
	public static final int NumberPicker_selectionDividersDistance = 3;
	public static final int NumberPicker_internalMinHeight = 4;
	public static final int NumberPicker_internalMaxHeight = 5;
	public static final int NumberPicker_internalMinWidth = 6;
	public static final int NumberPicker_internalMaxWidth = 7;
	public static final int NumberPicker_internalLayout = 8;
	public static final int NumberPicker_virtualButtonPressedDrawable = 9;
	/**
	 * Twenty-one IDs indexed 0 to 20 in declaration order; PullToRefresh_ptrDrawableTop at 19 and
	 * PullToRefresh_ptrDrawableBottom at 20 fill the last two slots, so an attribute appended here
	 * would take index 21.
	 */
	public static final int[] PullToRefresh = {0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020};
	public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
	public static final int PullToRefresh_ptrHeaderBackground = 1;
	public static final int PullToRefresh_ptrHeaderTextColor = 2;
	public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
	public static final int PullToRefresh_ptrMode = 4;
	public static final int PullToRefresh_ptrShowIndicator = 5;
	public static final int PullToRefresh_ptrDrawable = 6;
	public static final int PullToRefresh_ptrDrawableStart = 7;
	public static final int PullToRefresh_ptrDrawableEnd = 8;
	public static final int PullToRefresh_ptrOverScroll = 9;
	public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
	public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	public static final int PullToRefresh_ptrAnimationStyle = 12;
	public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
	public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
	public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
	public static final int PullToRefresh_ptrPullWithText = 16;
	public static final int PullToRefresh_ptrRefereshAni = 17;
	public static final int PullToRefresh_ptrAdapterViewBackground = 18;
	public static final int PullToRefresh_ptrDrawableTop = 19;
	public static final int PullToRefresh_ptrDrawableBottom = 20;
	/**
	 * Fourteen IDs; the SlidingMenu indices below cover 0 to 13 with no gaps, ending at
	 * SlidingMenu_selectorDrawable.
	 */
	public static final int[] SlidingMenu = {0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e};
	public static final int SlidingMenu_mode = 0;
	public static final int SlidingMenu_viewAbove = 1;
	public static final int SlidingMenu_viewBehind = 2;
	public static final int SlidingMenu_behindOffset = 3;
	public static final int SlidingMenu_behindWidth = 4;
	public static final int SlidingMenu_behindScrollScale = 5;
	public static final int SlidingMenu_touchModeAbove = 6;
	public static final int SlidingMenu_touchModeBehind = 7;
	public static final int SlidingMenu_shadowDrawable = 8;
	public static final int SlidingMenu_shadowWidth = 9;
	public static final int SlidingMenu_fadeEnabled = 10;
	public static final int SlidingMenu_fadeDegree = 11;
	public static final int SlidingMenu_selectorEnabled = 12;
	public static final int SlidingMenu_selectorDrawable = 13;
	/**
	 * Eight IDs, matched by the SwitchButton indices 0 to 7.
	 */
	public static final int[] SwitchButton = {0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036};
	public static final int SwitchButton_thumb = 0;
	public static final int SwitchButton_track = 1;
	public static final int SwitchButton_textOn = 2;
	public static final int SwitchButton_textOff = 3;
	public static final int SwitchButton_thumbTextPadding = 4;
	public static final int SwitchButton_switchTextAppearance = 5;
	public static final int SwitchButton_switchMinWidth = 6;
	public static final int SwitchButton_switchPadding = 7;
	/**
	 * Switch_Style holds one ID, reached through index 0.
	 */
	public static final int[] Switch_Style = {0x7f010037};
	public static final int Switch_Style_switchStyle = 0;
	/**
	 * TextAppearance keeps its own eight-ID array, so TextAppearance_textColor at 0 refers to the
	 * first ID here and not to slot 0 of any other group.
	 */
	public static final int[] TextAppearance = {0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f};
	public static final int TextAppearance_textColor = 0;
	public static final int TextAppearance_textSize = 1;
	public static final int TextAppearance_textStyle = 2;
	public static final int TextAppearance_typeface = 3;
	public static final int TextAppearance_textColorHighlight = 4;
	public static final int TextAppearance_textColorHint = 5;
	public static final int TextAppearance_textColorLink = 6;
	public static final int TextAppearance_textAllCaps = 7;
	public static final int[] refreshableView = {0x7f010040};
	public static final int refreshableView_interceptAllMoveEvents = 0;
	public static final int[] text_on_off = {0x7f010041};
	public static final int text_on_off_textOnOffContent = 0;
	/**
	 * Two IDs: index 0 for textOnOffSubContent and index 1 for the second item attribute.
	 */
	public static final int[] text_on_off_item = {0x7f010042, 0x7f010043};
	public static final int text_on_off_item_textOnOffSubContent = 0;
	public static final int text_on_off_item_textOnOffSamllSubContentitem = 1;
}
