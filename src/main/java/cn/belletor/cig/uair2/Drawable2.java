/*
 * Holds drawable resource IDs as public static final int constants, one per drawable name, for
 * other code to read by name. The class has no methods and no mutable state, so there is no call
 * order to keep. There are 1002 constants. Their values run from 0x7f020000 to 0x7f0203e9 with no
 * gaps and no repeats, and they rise by one in the alphabetical order of the names, except for two
 * constants that take the two highest values. Each field has a constant initializer, so it is a
 * compile-time constant and its number is copied into any class that uses it when that class is
 * compiled.
 */
package cn.belletor.cig.uair2;

/**
 * drawable 资源 ID 常量
 */
public final class Drawable2 {
    /**
     * Lowest value in the class and the base of the sorted run. Because every field is a
     * compile-time constant, changing a number here does not reach callers that were compiled
     * earlier; they keep the old number until they are rebuilt. aiq_circle comes before air_map
     * because names are ordered character by character, and 'q' sorts before 'r'. No constant in
     * the class equals 0, and all values are positive, since the highest, 0x7f0203e9, is below
     * 0x7fffffff.
     */
    public static final int aiq_circle=0x7f020000;
    public static final int air_map=0x7f020001;
    /**
     * A name that is a prefix of a longer one sorts first, so air_map (0x7f020001) comes before
     * air_map_heat_map_select_city_bg (0x7f020002). The same rule applies across the class
     * wherever a bare name is followed by suffixed variants.
     */
    public static final int air_map_heat_map_select_city_bg=0x7f020002;
    public static final int air_map_title_bg=0x7f020003;
    public static final int air_map_title_text_bg=0x7f020004;
    public static final int air_map_title_text_color=0x7f020005;
    public static final int app_icon=0x7f020006;
    public static final int appstore=0x7f020007;
    /**
     * The appwidget_ names are in plain alphabetical order, not grouped by size. For example,
     * appwidget_preview_simple_bigger (0x7f020009) comes before _medium (0x7f02000a) and _small
     * (0x7f02000b).
     */
    public static final int appwidget_bg_small=0x7f020008;
    public static final int appwidget_preview_simple_bigger=0x7f020009;
    public static final int appwidget_preview_simple_medium=0x7f02000a;
    public static final int appwidget_preview_simple_small=0x7f02000b;
    public static final int appwidget_simple_bg_bottom=0x7f02000c;
    public static final int appwidget_simple_bg_center=0x7f02000d;
    public static final int appwidget_simple_bg_top=0x7f02000e;
    public static final int appwidget_simple_bigger_bg=0x7f02000f;
    public static final int appwidget_simple_medium_bg=0x7f020010;
    /**
     * Word-numbered names follow spelling, not rank. aqi_first_level is 0x7f020012, aqi_five_level
     * 0x7f020013, aqi_four_level 0x7f020014, aqi_second_level 0x7f02001f, aqi_six_level 0x7f020020
     * and aqi_three_level 0x7f020021. An ID for a given level cannot be found by adding the level
     * number to a base value.
     */
    public static final int aqi_danger=0x7f020011;
    public static final int aqi_first_level=0x7f020012;
    public static final int aqi_five_level=0x7f020013;
    public static final int aqi_four_level=0x7f020014;
    public static final int aqi_good=0x7f020015;
    /**
     * The six aqi_grade_ constants sort as five, four, one, six, three, two, giving 0x7f020016
     * through 0x7f02001b. Grade one is therefore 0x7f020018 and grade two is 0x7f02001b. Any
     * mapping from a grade number to one of these IDs has to name each constant explicitly; adding
     * an offset to a base value will not work.
     */
    public static final int aqi_grade_five=0x7f020016;
    public static final int aqi_grade_four=0x7f020017;
    public static final int aqi_grade_one=0x7f020018;
    public static final int aqi_grade_six=0x7f020019;
    public static final int aqi_grade_three=0x7f02001a;
    public static final int aqi_grade_two=0x7f02001b;
    /**
     * aqi_level (0x7f02001c) sorts after the aqi_grade_ run because 'l' comes after 'g'. aqi_liang
     * follows at 0x7f02001d, since after "aqi_l" the letter 'e' sorts before 'i'.
     */
    public static final int aqi_level=0x7f02001c;
    public static final int aqi_liang=0x7f02001d;
    public static final int aqi_qingdu=0x7f02001e;
    public static final int aqi_second_level=0x7f02001f;
    public static final int aqi_six_level=0x7f020020;
    public static final int aqi_three_level=0x7f020021;
    public static final int aqi_zhengdu=0x7f020022;
    public static final int aqi_zhongdu=0x7f020023;
    public static final int arrow_left=0x7f020024;
    public static final int arrow_middle=0x7f020025;
    public static final int arrow_right=0x7f020026;
    public static final int arrow_update=0x7f020027;
    public static final int attention_bottom=0x7f020028;
    public static final int attention_detail_view_bg=0x7f020029;
    public static final int attentionlist=0x7f02002a;
    /**
     * audio_anim and audio_anim_pause sort before the volume icons. audio_volume_icon0 through
     * icon2 are consecutive, so iconN equals 0x7f02002d + N; for example, icon2 is 0x7f02002f.
     */
    public static final int audio_anim=0x7f02002b;
    public static final int audio_anim_pause=0x7f02002c;
    public static final int audio_volume_icon0=0x7f02002d;
    public static final int audio_volume_icon1=0x7f02002e;
    public static final int audio_volume_icon2=0x7f02002f;
    /**
     * auth_follow_cb_chd (0x7f020030) comes before auth_follow_cb_unc (0x7f020031) only because
     * 'c' sorts before 'u'.
     */
    public static final int auth_follow_cb_chd=0x7f020030;
    public static final int auth_follow_cb_unc=0x7f020031;
    public static final int auth_title_back=0x7f020032;
    public static final int auto_search=0x7f020033;
    /**
     * The autumn_ numbers are not zero-padded, so they sort as text. The bare autumn is
     * 0x7f020034. Then come autumn_1 (0x7f020035), autumn_10 to autumn_19 (0x7f020036 to
     * 0x7f02003f), autumn_2 (0x7f020040), autumn_20 to autumn_22, and autumn_3 to autumn_9 (ending
     * at 0x7f02004a). Frame N is not base + N: autumn_2 is 0x7f020040, not 0x7f020036.
     */
    public static final int autumn=0x7f020034;
    public static final int autumn_1=0x7f020035;
    public static final int autumn_10=0x7f020036;
    public static final int autumn_11=0x7f020037;
    public static final int autumn_12=0x7f020038;
    public static final int autumn_13=0x7f020039;
    public static final int autumn_14=0x7f02003a;
    public static final int autumn_15=0x7f02003b;
    public static final int autumn_16=0x7f02003c;
    public static final int autumn_17=0x7f02003d;
    public static final int autumn_18=0x7f02003e;
    public static final int autumn_19=0x7f02003f;
    public static final int autumn_2=0x7f020040;
    public static final int autumn_20=0x7f020041;
    public static final int autumn_21=0x7f020042;
    public static final int autumn_22=0x7f020043;
    public static final int autumn_3=0x7f020044;
    public static final int autumn_4=0x7f020045;
    public static final int autumn_5=0x7f020046;
    public static final int autumn_6=0x7f020047;
    public static final int autumn_7=0x7f020048;
    public static final int autumn_8=0x7f020049;
    public static final int autumn_9=0x7f02004a;
    /**
     * The six bg_aqi_item_bg_color_ values are consecutive and start at 1, so color_K equals
     * 0x7f02004a + K. For example, K = 3 gives 0x7f02004d, and K = 6 gives 0x7f020050.
     */
    public static final int bg_aqi_item_bg_color_1=0x7f02004b;
    public static final int bg_aqi_item_bg_color_2=0x7f02004c;
    public static final int bg_aqi_item_bg_color_3=0x7f02004d;
    public static final int bg_aqi_item_bg_color_4=0x7f02004e;
    public static final int bg_aqi_item_bg_color_5=0x7f02004f;
    public static final int bg_aqi_item_bg_color_6=0x7f020050;
    /**
     * bg_aqi_level_0 through _6 are consecutive and start at 0, so level_K equals 0x7f020051 + K.
     * For example, K = 4 gives 0x7f020055. This run and the bg_aqi_item_bg_color_ run start at
     * different numbers, so the same K does not select matching positions: K = 1 gives 0x7f020052
     * here and 0x7f02004b above.
     */
    public static final int bg_aqi_level_0=0x7f020051;
    public static final int bg_aqi_level_1=0x7f020052;
    public static final int bg_aqi_level_2=0x7f020053;
    public static final int bg_aqi_level_3=0x7f020054;
    public static final int bg_aqi_level_4=0x7f020055;
    public static final int bg_aqi_level_5=0x7f020056;
    public static final int bg_aqi_level_6=0x7f020057;
    /**
     * bg_attention_, bg_feedback_ and bg_footmark_ follow plain spelling order. bg_feedback_praise
     * (0x7f02005a) comes before bg_feedback_praise_focus (0x7f02005b) by the prefix rule, and
     * bg_feedbackedit (0x7f02005c) comes after both because '_' sorts before 'e'.
     */
    public static final int bg_attention_forecastday=0x7f020058;
    public static final int bg_attention_scrollview=0x7f020059;
    public static final int bg_feedback_praise=0x7f02005a;
    public static final int bg_feedback_praise_focus=0x7f02005b;
    public static final int bg_feedbackedit=0x7f02005c;
    public static final int bg_footmark_item_pmdetails=0x7f02005d;
    public static final int bg_footmark_recorder=0x7f02005e;
    /**
     * The three bg_heatmap_ names sort as selected, title_state, unselected, so the selected and
     * unselected IDs (0x7f02005f and 0x7f020061) are not adjacent.
     */
    public static final int bg_heatmap_selected=0x7f02005f;
    public static final int bg_heatmap_title_state=0x7f020060;
    public static final int bg_heatmap_unselected=0x7f020061;
    /**
     * The space before '=' does not change the value. bg_xuanzhi is 0x7f020062 and keeps the run
     * unbroken. It is the last bg_ name because 'x' sorts after every other second word used here.
     */
    public static final int bg_xuanzhi =0x7f020062;
    /**
     * blue_point comes after all bg_ names because "bl" sorts after "bg".
     */
    public static final int blue_point=0x7f020063;
    public static final int btn_add_city_bg=0x7f020064;
    /**
     * The btn_attention_ state names are consecutive: bg 0x7f020065, color 0x7f020066, normal
     * 0x7f020067, pressed 0x7f020068, selected 0x7f020069. btn_footmark_ and btn_thermodynamic_
     * below use the same bg, normal, pressed, selected order: for each of them, normal is bg + 1,
     * pressed is bg + 2 and selected is bg + 3. btn_attention_ does not fit that pattern, because
     * its extra color entry pushes normal to bg + 2.
     */
    public static final int btn_attention_bg=0x7f020065;
    public static final int btn_attention_color=0x7f020066;
    public static final int btn_attention_normal=0x7f020067;
    public static final int btn_attention_pressed=0x7f020068;
    public static final int btn_attention_selected=0x7f020069;
    public static final int btn_back=0x7f02006a;
    public static final int btn_back_nor=0x7f02006b;
    public static final int btn_bg=0x7f02006c;
    public static final int btn_bg_normal=0x7f02006d;
    public static final int btn_bg_pressed=0x7f02006e;
    /**
     * _off (0x7f02006f) comes before _on (0x7f020070) because 'f' sorts before 'n'. The pair is
     * not ordered by on/off state.
     */
    public static final int btn_check_buttonless_off=0x7f02006f;
    public static final int btn_check_buttonless_on=0x7f020070;
    public static final int btn_delete_bg=0x7f020071;
    public static final int btn_edit_bg=0x7f020072;
    public static final int btn_edit_sel_bg=0x7f020073;
    public static final int btn_experience_bg=0x7f020074;
    public static final int btn_footmark_bg=0x7f020075;
    public static final int btn_footmark_normal=0x7f020076;
    public static final int btn_footmark_pressed=0x7f020077;
    public static final int btn_footmark_selected=0x7f020078;
    /**
     * btn_heat_map_close_aqi comes before _open_aqi, and btn_heat_map_select_city_normal comes
     * before _selected. Each pair is consecutive: 0x7f020079 and 0x7f02007a, then 0x7f02007b and
     * 0x7f02007c.
     */
    public static final int btn_heat_map_close_aqi=0x7f020079;
    public static final int btn_heat_map_open_aqi=0x7f02007a;
    public static final int btn_heat_map_select_city_normal=0x7f02007b;
    public static final int btn_heat_map_select_city_selected=0x7f02007c;
    public static final int btn_more_bg=0x7f02007d;
    public static final int btn_plugin_bg=0x7f02007e;
    public static final int btn_set_as_home_bg=0x7f02007f;
    public static final int btn_thermodynamic_bg=0x7f020080;
    public static final int btn_thermodynamic_normal=0x7f020081;
    public static final int btn_thermodynamic_pressed=0x7f020082;
    public static final int btn_thermodynamic_selected=0x7f020083;
    public static final int btn_up_bg=0x7f020084;
    public static final int calendar_detail=0x7f020085;
    public static final int classic_platform_corners_bg=0x7f020086;
    /**
     * The cloudy_ numbers are not zero-padded. cloudy_0 is 0x7f020087 and cloudy_1 is 0x7f020088;
     * cloudy_10 to cloudy_16 fill 0x7f020089 to 0x7f02008f; cloudy_2 to cloudy_9 follow at
     * 0x7f020090 to 0x7f020097. cloudy_2 is therefore 0x7f020090, not 0x7f020089. A numeric loop
     * over these frames needs an explicit table of constants.
     */
    public static final int cloudy_0=0x7f020087;
    public static final int cloudy_1=0x7f020088;
    public static final int cloudy_10=0x7f020089;
    public static final int cloudy_11=0x7f02008a;
    public static final int cloudy_12=0x7f02008b;
    public static final int cloudy_13=0x7f02008c;
    public static final int cloudy_14=0x7f02008d;
    public static final int cloudy_15=0x7f02008e;
    public static final int cloudy_16=0x7f02008f;
    public static final int cloudy_2=0x7f020090;
    public static final int cloudy_3=0x7f020091;
    public static final int cloudy_4=0x7f020092;
    public static final int cloudy_5=0x7f020093;
    public static final int cloudy_6=0x7f020094;
    public static final int cloudy_7=0x7f020095;
    public static final int cloudy_8=0x7f020096;
    public static final int cloudy_9=0x7f020097;
    /**
     * cloudy_anim (0x7f020098) comes right after cloudy_9 because after "cloudy_" the letter 'a'
     * sorts after every digit. The same placement puts foggy_anim, haze_anim, heavy_snow_anim,
     * light_snow_anim, shachenbao_anim and yin_anim last in their runs.
     */
    public static final int cloudy_anim=0x7f020098;
    public static final int colth=0x7f020099;
    public static final int comment_ic=0x7f02009a;
    public static final int date_update=0x7f02009b;
    public static final int defalut_plug_view=0x7f02009c;
    public static final int default_plug_detail=0x7f02009d;
    /**
     * default_ptr_flip and default_ptr_rotate sit after defalut_plug_view and default_plug_detail.
     * The name spelled defalut comes first because 'a' sorts before 'u'.
     */
    public static final int default_ptr_flip=0x7f02009e;
    public static final int default_ptr_rotate=0x7f02009f;
    public static final int dust_anim=0x7f0200a0;
    /**
     * The earlywarn_ codes are four zero-padded digits: a first pair from 01 to 14 and a second
     * pair from 01 to 04. Text order and numeric order therefore agree, and earlywarn_AABB equals
     * 0x7f0200a1 + 4*(AA-1) + (BB-1). For example, 0502 gives 0xa1 + 16 + 1 = 0x7f0200b2, and 1404
     * gives 0xa1 + 52 + 3 = 0x7f0200d8, the last entry of this run.
     */
    public static final int earlywarn_0101=0x7f0200a1;
    public static final int earlywarn_0102=0x7f0200a2;
    public static final int earlywarn_0103=0x7f0200a3;
    public static final int earlywarn_0104=0x7f0200a4;
    public static final int earlywarn_0201=0x7f0200a5;
    public static final int earlywarn_0202=0x7f0200a6;
    public static final int earlywarn_0203=0x7f0200a7;
    public static final int earlywarn_0204=0x7f0200a8;
    public static final int earlywarn_0301=0x7f0200a9;
    public static final int earlywarn_0302=0x7f0200aa;
    public static final int earlywarn_0303=0x7f0200ab;
    public static final int earlywarn_0304=0x7f0200ac;
    public static final int earlywarn_0401=0x7f0200ad;
    public static final int earlywarn_0402=0x7f0200ae;
    public static final int earlywarn_0403=0x7f0200af;
    public static final int earlywarn_0404=0x7f0200b0;
    public static final int earlywarn_0501=0x7f0200b1;
    public static final int earlywarn_0502=0x7f0200b2;
    public static final int earlywarn_0503=0x7f0200b3;
    public static final int earlywarn_0504=0x7f0200b4;
    public static final int earlywarn_0601=0x7f0200b5;
    public static final int earlywarn_0602=0x7f0200b6;
    public static final int earlywarn_0603=0x7f0200b7;
    public static final int earlywarn_0604=0x7f0200b8;
    public static final int earlywarn_0701=0x7f0200b9;
    public static final int earlywarn_0702=0x7f0200ba;
    public static final int earlywarn_0703=0x7f0200bb;
    public static final int earlywarn_0704=0x7f0200bc;
    public static final int earlywarn_0801=0x7f0200bd;
    public static final int earlywarn_0802=0x7f0200be;
    public static final int earlywarn_0803=0x7f0200bf;
    public static final int earlywarn_0804=0x7f0200c0;
    public static final int earlywarn_0901=0x7f0200c1;
    public static final int earlywarn_0902=0x7f0200c2;
    public static final int earlywarn_0903=0x7f0200c3;
    public static final int earlywarn_0904=0x7f0200c4;
    public static final int earlywarn_1001=0x7f0200c5;
    public static final int earlywarn_1002=0x7f0200c6;
    public static final int earlywarn_1003=0x7f0200c7;
    public static final int earlywarn_1004=0x7f0200c8;
    public static final int earlywarn_1101=0x7f0200c9;
    public static final int earlywarn_1102=0x7f0200ca;
    public static final int earlywarn_1103=0x7f0200cb;
    public static final int earlywarn_1104=0x7f0200cc;
    public static final int earlywarn_1201=0x7f0200cd;
    public static final int earlywarn_1202=0x7f0200ce;
    public static final int earlywarn_1203=0x7f0200cf;
    public static final int earlywarn_1204=0x7f0200d0;
    public static final int earlywarn_1301=0x7f0200d1;
    public static final int earlywarn_1302=0x7f0200d2;
    public static final int earlywarn_1303=0x7f0200d3;
    public static final int earlywarn_1304=0x7f0200d4;
    public static final int earlywarn_1401=0x7f0200d5;
    public static final int earlywarn_1402=0x7f0200d6;
    public static final int earlywarn_1403=0x7f0200d7;
    public static final int earlywarn_1404=0x7f0200d8;
    /**
     * The four earlywarn_gd codes come after every numeric earlywarn_ code because 'g' sorts after
     * digits. They take 0x7f0200d9 to 0x7f0200dc, and the 0x7f0200a1-based formula above does not
     * cover them.
     */
    public static final int earlywarn_gd0801=0x7f0200d9;
    public static final int earlywarn_gd0802=0x7f0200da;
    public static final int earlywarn_gd0803=0x7f0200db;
    public static final int earlywarn_gd0804=0x7f0200dc;
    public static final int edittext_back=0x7f0200dd;
    /**
     * The bare fish_circle is 0x7f0200de. The suffixes 00 to 53 are zero-padded, so fish_circle_NN
     * equals 0x7f0200df + NN. For example, NN = 53 gives 0xdf + 0x35 = 0x7f020114, which matches
     * the last entry. Adding an index to fish_circle_00 is valid only for 0 to 53.
     */
    public static final int fish_circle=0x7f0200de;
    public static final int fish_circle_00=0x7f0200df;
    public static final int fish_circle_01=0x7f0200e0;
    public static final int fish_circle_02=0x7f0200e1;
    public static final int fish_circle_03=0x7f0200e2;
    public static final int fish_circle_04=0x7f0200e3;
    public static final int fish_circle_05=0x7f0200e4;
    public static final int fish_circle_06=0x7f0200e5;
    public static final int fish_circle_07=0x7f0200e6;
    public static final int fish_circle_08=0x7f0200e7;
    public static final int fish_circle_09=0x7f0200e8;
    public static final int fish_circle_10=0x7f0200e9;
    public static final int fish_circle_11=0x7f0200ea;
    public static final int fish_circle_12=0x7f0200eb;
    public static final int fish_circle_13=0x7f0200ec;
    public static final int fish_circle_14=0x7f0200ed;
    public static final int fish_circle_15=0x7f0200ee;
    public static final int fish_circle_16=0x7f0200ef;
    public static final int fish_circle_17=0x7f0200f0;
    public static final int fish_circle_18=0x7f0200f1;
    public static final int fish_circle_19=0x7f0200f2;
    public static final int fish_circle_20=0x7f0200f3;
    public static final int fish_circle_21=0x7f0200f4;
    public static final int fish_circle_22=0x7f0200f5;
    public static final int fish_circle_23=0x7f0200f6;
    public static final int fish_circle_24=0x7f0200f7;
    public static final int fish_circle_25=0x7f0200f8;
    public static final int fish_circle_26=0x7f0200f9;
    public static final int fish_circle_27=0x7f0200fa;
    public static final int fish_circle_28=0x7f0200fb;
    public static final int fish_circle_29=0x7f0200fc;
    public static final int fish_circle_30=0x7f0200fd;
    public static final int fish_circle_31=0x7f0200fe;
    public static final int fish_circle_32=0x7f0200ff;
    public static final int fish_circle_33=0x7f020100;
    public static final int fish_circle_34=0x7f020101;
    public static final int fish_circle_35=0x7f020102;
    public static final int fish_circle_36=0x7f020103;
    public static final int fish_circle_37=0x7f020104;
    public static final int fish_circle_38=0x7f020105;
    public static final int fish_circle_39=0x7f020106;
    public static final int fish_circle_40=0x7f020107;
    public static final int fish_circle_41=0x7f020108;
    public static final int fish_circle_42=0x7f020109;
    public static final int fish_circle_43=0x7f02010a;
    public static final int fish_circle_44=0x7f02010b;
    public static final int fish_circle_45=0x7f02010c;
    public static final int fish_circle_46=0x7f02010d;
    public static final int fish_circle_47=0x7f02010e;
    public static final int fish_circle_48=0x7f02010f;
    public static final int fish_circle_49=0x7f020110;
    public static final int fish_circle_50=0x7f020111;
    public static final int fish_circle_51=0x7f020112;
    public static final int fish_circle_52=0x7f020113;
    public static final int fish_circle_53=0x7f020114;
    /**
     * fish_logo_brown and fish_logo_white sit between the fish_circle_ and fish_move runs, because
     * "fish_l" sorts after "fish_c" and before "fish_m".
     */
    public static final int fish_logo_brown=0x7f020115;
    public static final int fish_logo_white=0x7f020116;
    /**
     * The bare fish_move is 0x7f020117. The suffixes 01 to 18 are zero-padded, so fish_move_NN
     * equals 0x7f020117 + NN. For example, NN = 18 gives 0x7f020129. There is no fish_move_00, so
     * the offset is counted from the bare name, not from the first numbered frame.
     */
    public static final int fish_move=0x7f020117;
    public static final int fish_move_01=0x7f020118;
    public static final int fish_move_02=0x7f020119;
    public static final int fish_move_03=0x7f02011a;
    public static final int fish_move_04=0x7f02011b;
    public static final int fish_move_05=0x7f02011c;
    public static final int fish_move_06=0x7f02011d;
    public static final int fish_move_07=0x7f02011e;
    public static final int fish_move_08=0x7f02011f;
    public static final int fish_move_09=0x7f020120;
    public static final int fish_move_10=0x7f020121;
    public static final int fish_move_11=0x7f020122;
    public static final int fish_move_12=0x7f020123;
    public static final int fish_move_13=0x7f020124;
    public static final int fish_move_14=0x7f020125;
    public static final int fish_move_15=0x7f020126;
    public static final int fish_move_16=0x7f020127;
    public static final int fish_move_17=0x7f020128;
    public static final int fish_move_18=0x7f020129;
    /**
     * floating_dust_0 to _5 are consecutive, so floating_dust_K equals 0x7f02012a + K. For
     * example, K = 5 gives 0x7f02012f.
     */
    public static final int floating_dust_0=0x7f02012a;
    public static final int floating_dust_1=0x7f02012b;
    public static final int floating_dust_2=0x7f02012c;
    public static final int floating_dust_3=0x7f02012d;
    public static final int floating_dust_4=0x7f02012e;
    public static final int floating_dust_5=0x7f02012f;
    /**
     * The foggy_ numbers are unpadded. foggy_10 (0x7f020132) sits between foggy_1 (0x7f020131) and
     * foggy_2 (0x7f020133). As a result, foggy_0 + N is correct only for N = 0 and 1, and
     * foggy_anim closes the run at 0x7f02013b.
     */
    public static final int foggy_0=0x7f020130;
    public static final int foggy_1=0x7f020131;
    public static final int foggy_10=0x7f020132;
    public static final int foggy_2=0x7f020133;
    public static final int foggy_3=0x7f020134;
    public static final int foggy_4=0x7f020135;
    public static final int foggy_5=0x7f020136;
    public static final int foggy_6=0x7f020137;
    public static final int foggy_7=0x7f020138;
    public static final int foggy_8=0x7f020139;
    public static final int foggy_9=0x7f02013a;
    public static final int foggy_anim=0x7f02013b;
    /**
     * The five footmark_type_ values sort as calendar, current, in_the_way, stay, weather_warning,
     * which is 0x7f02013e to 0x7f020142.
     */
    public static final int footmark_list_hint=0x7f02013c;
    public static final int footmark_today=0x7f02013d;
    public static final int footmark_type_calendar=0x7f02013e;
    public static final int footmark_type_current=0x7f02013f;
    public static final int footmark_type_in_the_way=0x7f020140;
    public static final int footmark_type_stay=0x7f020141;
    public static final int footmark_type_weather_warning=0x7f020142;
    public static final int frame=0x7f020143;
    /**
     * guide1 to guide3 are single digits with no gaps, so guideK equals 0x7f020143 + K. For
     * example, guide3 gives 0x7f020146. frame, at 0x7f020143, is the base, not guide0.
     */
    public static final int guide1=0x7f020144;
    public static final int guide2=0x7f020145;
    public static final int guide3=0x7f020146;
    /**
     * haze_0 to haze_6 are single digits, so haze_K equals 0x7f020147 + K. For example, K = 6
     * gives 0x7f02014d, and haze_anim follows at 0x7f02014e.
     */
    public static final int haze_0=0x7f020147;
    public static final int haze_1=0x7f020148;
    public static final int haze_2=0x7f020149;
    public static final int haze_3=0x7f02014a;
    public static final int haze_4=0x7f02014b;
    public static final int haze_5=0x7f02014c;
    public static final int haze_6=0x7f02014d;
    public static final int haze_anim=0x7f02014e;
    public static final int head_ic=0x7f02014f;
    public static final int heatmap_title_color=0x7f020150;
    /**
     * heavy_snow_0 to _4 are single digits, so heavy_snow_K equals 0x7f020151 + K. For example, K
     * = 4 gives 0x7f020155, and heavy_snow_anim follows at 0x7f020156.
     */
    public static final int heavy_snow_0=0x7f020151;
    public static final int heavy_snow_1=0x7f020152;
    public static final int heavy_snow_2=0x7f020153;
    public static final int heavy_snow_3=0x7f020154;
    public static final int heavy_snow_4=0x7f020155;
    public static final int heavy_snow_anim=0x7f020156;
    public static final int help_footmark_calendar=0x7f020157;
    public static final int help_footmark_history=0x7f020158;
    public static final int help_hand_left=0x7f020159;
    public static final int help_hand_right=0x7f02015a;
    public static final int help_home_more=0x7f02015b;
    public static final int home_attention_bg=0x7f02015c;
    public static final int ic_launcher=0x7f02015d;
    /**
     * The icon_ names are in plain spelling order, so non-city icons are interleaved with city
     * icons. icon_city_choosed falls between icon_chongqing and icon_guangzhou ("ch" sorts before
     * "ci"). icon_heat_map_location falls between icon_hangzhou and icon_hefei ("hea" sorts before
     * "hef").
     */
    public static final int icon_attention_location=0x7f02015e;
    public static final int icon_baoding=0x7f02015f;
    public static final int icon_beijing=0x7f020160;
    public static final int icon_cangzhou=0x7f020161;
    public static final int icon_changsha=0x7f020162;
    public static final int icon_chengde=0x7f020163;
    public static final int icon_chengdu=0x7f020164;
    public static final int icon_chongqing=0x7f020165;
    public static final int icon_city_choosed=0x7f020166;
    public static final int icon_guangzhou=0x7f020167;
    public static final int icon_haerbin=0x7f020168;
    public static final int icon_haikou=0x7f020169;
    public static final int icon_handan=0x7f02016a;
    public static final int icon_hangzhou=0x7f02016b;
    public static final int icon_heat_map_location=0x7f02016c;
    public static final int icon_hefei=0x7f02016d;
    public static final int icon_hengshui=0x7f02016e;
    public static final int icon_hk=0x7f02016f;
    public static final int icon_home=0x7f020170;
    public static final int icon_langfang=0x7f020171;
    public static final int icon_loc_end=0x7f020172;
    public static final int icon_loc_start=0x7f020173;
    public static final int icon_nanchang=0x7f020174;
    public static final int icon_nanjing=0x7f020175;
    public static final int icon_nanning=0x7f020176;
    public static final int icon_ningbo=0x7f020177;
    public static final int icon_other_city=0x7f020178;
    public static final int icon_qinhuangdao=0x7f020179;
    public static final int icon_shanghai=0x7f02017a;
    public static final int icon_shenzhen=0x7f02017b;
    public static final int icon_shijiazhuang=0x7f02017c;
    public static final int icon_tangshan=0x7f02017d;
    public static final int icon_tianjin=0x7f02017e;
    /**
     * Throughout the non-colour icon_weather_ run, each base name comes with a _white and a
     * _white_big variant, placed directly after it. For each such name, _white equals base + 1 and
     * _white_big equals base + 2. For example, cloudy_day is 0x7f02017f, its _white is 0x7f020180
     * and its _white_big is 0x7f020181.
     */
    public static final int icon_weather_cloudy_day=0x7f02017f;
    public static final int icon_weather_cloudy_day_white=0x7f020180;
    public static final int icon_weather_cloudy_day_white_big=0x7f020181;
    public static final int icon_weather_cloudy_night=0x7f020182;
    public static final int icon_weather_cloudy_night_white=0x7f020183;
    public static final int icon_weather_cloudy_night_white_big=0x7f020184;
    /**
     * The icon_weather_color_ codes are zero-padded. Only 00, 03 and 13 also have an _n entry, and
     * each _n sits right after its _d. A simple base-plus-code offset therefore drifts after each
     * _n. For example, color_04_d is 0x7f02018b, not 0x7f020185 + 4 = 0x7f020189.
     */
    public static final int icon_weather_color_00_d=0x7f020185;
    public static final int icon_weather_color_00_n=0x7f020186;
    public static final int icon_weather_color_01_d=0x7f020187;
    public static final int icon_weather_color_02_d=0x7f020188;
    public static final int icon_weather_color_03_d=0x7f020189;
    public static final int icon_weather_color_03_n=0x7f02018a;
    public static final int icon_weather_color_04_d=0x7f02018b;
    public static final int icon_weather_color_05_d=0x7f02018c;
    public static final int icon_weather_color_06_d=0x7f02018d;
    public static final int icon_weather_color_07_d=0x7f02018e;
    public static final int icon_weather_color_08_d=0x7f02018f;
    public static final int icon_weather_color_09_d=0x7f020190;
    public static final int icon_weather_color_10_d=0x7f020191;
    public static final int icon_weather_color_11_d=0x7f020192;
    public static final int icon_weather_color_12_d=0x7f020193;
    public static final int icon_weather_color_13_d=0x7f020194;
    public static final int icon_weather_color_13_n=0x7f020195;
    public static final int icon_weather_color_14_d=0x7f020196;
    public static final int icon_weather_color_15_d=0x7f020197;
    public static final int icon_weather_color_16_d=0x7f020198;
    public static final int icon_weather_color_17_d=0x7f020199;
    public static final int icon_weather_color_18_d=0x7f02019a;
    public static final int icon_weather_color_19_d=0x7f02019b;
    public static final int icon_weather_color_20_d=0x7f02019c;
    public static final int icon_weather_color_21_d=0x7f02019d;
    public static final int icon_weather_color_22_d=0x7f02019e;
    public static final int icon_weather_color_23_d=0x7f02019f;
    public static final int icon_weather_color_24_d=0x7f0201a0;
    public static final int icon_weather_color_25_d=0x7f0201a1;
    public static final int icon_weather_color_26_d=0x7f0201a2;
    public static final int icon_weather_color_27_d=0x7f0201a3;
    public static final int icon_weather_color_28_d=0x7f0201a4;
    public static final int icon_weather_color_29_d=0x7f0201a5;
    public static final int icon_weather_color_30_d=0x7f0201a6;
    public static final int icon_weather_color_31_d=0x7f0201a7;
    /**
     * The last two colour entries jump from code 31 to 53. color_53_d (0x7f0201a8) comes before
     * color_53_d1 (0x7f0201a9) by the prefix rule, and icon_weather_dust_day follows at
     * 0x7f0201aa.
     */
    public static final int icon_weather_color_53_d=0x7f0201a8;
    public static final int icon_weather_color_53_d1=0x7f0201a9;
    public static final int icon_weather_dust_day=0x7f0201aa;
    public static final int icon_weather_dust_day_white=0x7f0201ab;
    public static final int icon_weather_dust_day_white_big=0x7f0201ac;
    public static final int icon_weather_duststorm_day=0x7f0201ad;
    public static final int icon_weather_duststorm_day_white=0x7f0201ae;
    public static final int icon_weather_duststorm_day_white_big=0x7f0201af;
    public static final int icon_weather_duststorm_night=0x7f0201b0;
    public static final int icon_weather_duststorm_night_white=0x7f0201b1;
    public static final int icon_weather_duststorm_night_white_big=0x7f0201b2;
    public static final int icon_weather_foggy_day=0x7f0201b3;
    public static final int icon_weather_foggy_day_white=0x7f0201b4;
    public static final int icon_weather_foggy_day_white_big=0x7f0201b5;
    public static final int icon_weather_haze_day=0x7f0201b6;
    public static final int icon_weather_haze_day_white=0x7f0201b7;
    public static final int icon_weather_haze_day_white_big=0x7f0201b8;
    public static final int icon_weather_heavy_rain_day=0x7f0201b9;
    public static final int icon_weather_heavy_rain_day_white=0x7f0201ba;
    public static final int icon_weather_heavy_rain_day_white_big=0x7f0201bb;
    public static final int icon_weather_heavy_rain_to_storm_day=0x7f0201bc;
    public static final int icon_weather_heavy_rain_to_storm_day_white=0x7f0201bd;
    public static final int icon_weather_heavy_rain_to_storm_day_white_big=0x7f0201be;
    public static final int icon_weather_heavy_snow_day=0x7f0201bf;
    public static final int icon_weather_heavy_snow_day_white=0x7f0201c0;
    public static final int icon_weather_heavy_snow_day_white_big=0x7f0201c1;
    public static final int icon_weather_heavy_snow_to_snowstorm_day=0x7f0201c2;
    public static final int icon_weather_heavy_snow_to_snowstorm_day_white=0x7f0201c3;
    public static final int icon_weather_heavy_snow_to_snowstorm_day_white_big=0x7f0201c4;
    public static final int icon_weather_heavy_storm_day=0x7f0201c5;
    public static final int icon_weather_heavy_storm_day_white=0x7f0201c6;
    public static final int icon_weather_heavy_storm_day_white_big=0x7f0201c7;
    public static final int icon_weather_heavy_to_severe_storm_day=0x7f0201c8;
    public static final int icon_weather_heavy_to_severe_storm_day_white=0x7f0201c9;
    public static final int icon_weather_heavy_to_severe_storm_day_white_big=0x7f0201ca;
    public static final int icon_weather_ice_rain_day=0x7f0201cb;
    public static final int icon_weather_ice_rain_day_white=0x7f0201cc;
    public static final int icon_weather_ice_rain_day_white_big=0x7f0201cd;
    public static final int icon_weather_light_rain_day=0x7f0201ce;
    public static final int icon_weather_light_rain_day_white=0x7f0201cf;
    public static final int icon_weather_light_rain_day_white_big=0x7f0201d0;
    public static final int icon_weather_light_snow_day=0x7f0201d1;
    public static final int icon_weather_light_snow_day_white=0x7f0201d2;
    public static final int icon_weather_light_snow_day_white_big=0x7f0201d3;
    public static final int icon_weather_light_to_moderate_rain_day=0x7f0201d4;
    public static final int icon_weather_light_to_moderate_rain_day_white=0x7f0201d5;
    public static final int icon_weather_light_to_moderate_rain_day_white_big=0x7f0201d6;
    public static final int icon_weather_light_to_moderate_snow_day=0x7f0201d7;
    public static final int icon_weather_light_to_moderate_snow_day_white=0x7f0201d8;
    public static final int icon_weather_light_to_moderate_snow_day_white_big=0x7f0201d9;
    public static final int icon_weather_moderate_rain_day=0x7f0201da;
    public static final int icon_weather_moderate_rain_day_white=0x7f0201db;
    public static final int icon_weather_moderate_rain_day_white_big=0x7f0201dc;
    public static final int icon_weather_moderate_snow_day=0x7f0201dd;
    public static final int icon_weather_moderate_snow_day_white=0x7f0201de;
    public static final int icon_weather_moderate_snow_day_white_big=0x7f0201df;
    public static final int icon_weather_moderate_to_heavy_rain_day=0x7f0201e0;
    public static final int icon_weather_moderate_to_heavy_rain_day_white=0x7f0201e1;
    public static final int icon_weather_moderate_to_heavy_rain_day_white_big=0x7f0201e2;
    public static final int icon_weather_moderate_to_heavy_snow_day=0x7f0201e3;
    public static final int icon_weather_moderate_to_heavy_snow_day_white=0x7f0201e4;
    public static final int icon_weather_moderate_to_heavy_snow_day_white_big=0x7f0201e5;
    public static final int icon_weather_overcast_day=0x7f0201e6;
    public static final int icon_weather_overcast_day_white=0x7f0201e7;
    public static final int icon_weather_overcast_day_white_big=0x7f0201e8;
    public static final int icon_weather_sand_day=0x7f0201e9;
    public static final int icon_weather_sand_day_white=0x7f0201ea;
    public static final int icon_weather_sand_day_white_big=0x7f0201eb;
    public static final int icon_weather_sand_night=0x7f0201ec;
    public static final int icon_weather_sand_night_white=0x7f0201ed;
    public static final int icon_weather_sand_night_white_big=0x7f0201ee;
    public static final int icon_weather_sandstorm_day=0x7f0201ef;
    public static final int icon_weather_sandstorm_day_white=0x7f0201f0;
    public static final int icon_weather_sandstorm_day_white_big=0x7f0201f1;
    public static final int icon_weather_sandstorm_night=0x7f0201f2;
    public static final int icon_weather_sandstorm_night_white=0x7f0201f3;
    public static final int icon_weather_sandstorm_night_white_big=0x7f0201f4;
    public static final int icon_weather_severe_storm_day=0x7f0201f5;
    public static final int icon_weather_severe_storm_day_white=0x7f0201f6;
    public static final int icon_weather_severe_storm_day_white_big=0x7f0201f7;
    public static final int icon_weather_shower_day=0x7f0201f8;
    public static final int icon_weather_shower_day_white=0x7f0201f9;
    public static final int icon_weather_shower_day_white_big=0x7f0201fa;
    public static final int icon_weather_shower_night=0x7f0201fb;
    public static final int icon_weather_shower_night_white=0x7f0201fc;
    public static final int icon_weather_shower_night_white_big=0x7f0201fd;
    public static final int icon_weather_sleet_day=0x7f0201fe;
    public static final int icon_weather_sleet_day_white=0x7f0201ff;
    public static final int icon_weather_sleet_day_white_big=0x7f020200;
    public static final int icon_weather_snow_flurry_day=0x7f020201;
    public static final int icon_weather_snow_flurry_day_white=0x7f020202;
    public static final int icon_weather_snow_flurry_day_white_big=0x7f020203;
    public static final int icon_weather_snow_flurry_night=0x7f020204;
    public static final int icon_weather_snow_flurry_night_white=0x7f020205;
    public static final int icon_weather_snow_flurry_night_white_big=0x7f020206;
    public static final int icon_weather_snowstorm_day=0x7f020207;
    public static final int icon_weather_snowstorm_day_white=0x7f020208;
    public static final int icon_weather_snowstorm_day_white_big=0x7f020209;
    public static final int icon_weather_storm_day=0x7f02020a;
    public static final int icon_weather_storm_day_white=0x7f02020b;
    public static final int icon_weather_storm_day_white_big=0x7f02020c;
    public static final int icon_weather_storm_to_heavy_storm_day=0x7f02020d;
    public static final int icon_weather_storm_to_heavy_storm_day_white=0x7f02020e;
    public static final int icon_weather_storm_to_heavy_storm_day_white_big=0x7f02020f;
    public static final int icon_weather_sunny_day=0x7f020210;
    public static final int icon_weather_sunny_day_white=0x7f020211;
    public static final int icon_weather_sunny_day_white_big=0x7f020212;
    public static final int icon_weather_sunny_night=0x7f020213;
    public static final int icon_weather_sunny_night_white=0x7f020214;
    public static final int icon_weather_sunny_night_white_big=0x7f020215;
    public static final int icon_weather_thundershower_day=0x7f020216;
    public static final int icon_weather_thundershower_day_white=0x7f020217;
    public static final int icon_weather_thundershower_day_white_big=0x7f020218;
    public static final int icon_weather_thundershower_with_hail_day=0x7f020219;
    public static final int icon_weather_thundershower_with_hail_day_white=0x7f02021a;
    public static final int icon_weather_thundershower_with_hail_day_white_big=0x7f02021b;
    public static final int icon_weather_thundershower_with_hail_night=0x7f02021c;
    public static final int icon_weather_thundershower_with_hail_night_white=0x7f02021d;
    public static final int icon_weather_thundershower_with_hail_night_white_big=0x7f02021e;
    public static final int icon_weather_unknown_day=0x7f02021f;
    public static final int icon_weather_unknown_day_white=0x7f020220;
    public static final int icon_weather_unknown_day_white_big=0x7f020221;
    /**
     * icon_wind_color_1 to _8 start at 1, so icon_wind_color_K equals 0x7f020221 + K. For example,
     * K = 8 gives 0x7f020229.
     */
    public static final int icon_wind_color_1=0x7f020222;
    public static final int icon_wind_color_2=0x7f020223;
    public static final int icon_wind_color_3=0x7f020224;
    public static final int icon_wind_color_4=0x7f020225;
    public static final int icon_wind_color_5=0x7f020226;
    public static final int icon_wind_color_6=0x7f020227;
    public static final int icon_wind_color_7=0x7f020228;
    public static final int icon_wind_color_8=0x7f020229;
    /**
     * Each wind direction is followed by its _light variant at +1. The directions sort as east,
     * no_wind, north, northeast, northwest, south, southeast, southwest, west, whirl_wind, from
     * 0x7f02022a to 0x7f02023d. The compass order of directions does not follow the numeric order
     * of these IDs.
     */
    public static final int icon_wind_east=0x7f02022a;
    public static final int icon_wind_east_light=0x7f02022b;
    public static final int icon_wind_no_wind=0x7f02022c;
    public static final int icon_wind_no_wind_light=0x7f02022d;
    public static final int icon_wind_north=0x7f02022e;
    public static final int icon_wind_north_light=0x7f02022f;
    public static final int icon_wind_northeast=0x7f020230;
    public static final int icon_wind_northeast_light=0x7f020231;
    public static final int icon_wind_northwest=0x7f020232;
    public static final int icon_wind_northwest_light=0x7f020233;
    public static final int icon_wind_south=0x7f020234;
    public static final int icon_wind_south_light=0x7f020235;
    public static final int icon_wind_southeast=0x7f020236;
    public static final int icon_wind_southeast_light=0x7f020237;
    public static final int icon_wind_southwest=0x7f020238;
    public static final int icon_wind_southwest_light=0x7f020239;
    public static final int icon_wind_west=0x7f02023a;
    public static final int icon_wind_west_light=0x7f02023b;
    public static final int icon_wind_whirl_wind=0x7f02023c;
    public static final int icon_wind_whirl_wind_light=0x7f02023d;
    /**
     * The city icons resume after the icon_wind_ run because "wu" sorts after "wi". The remaining
     * city names run to icon_zhengzhou at 0x7f020242.
     */
    public static final int icon_wuhan=0x7f02023e;
    public static final int icon_xian=0x7f02023f;
    public static final int icon_xingtai=0x7f020240;
    public static final int icon_zhangjiakou=0x7f020241;
    public static final int icon_zhengzhou=0x7f020242;
    public static final int img_cancel=0x7f020243;
    public static final int img_heat_map_aqi_indicator=0x7f020244;
    public static final int indicator_arrow=0x7f020245;
    public static final int indicator_bg_bottom=0x7f020246;
    public static final int indicator_bg_top=0x7f020247;
    public static final int inputbox=0x7f020248;
    public static final int item_background_holo_dark=0x7f020249;
    public static final int item_background_holo_light=0x7f02024a;
    public static final int item_plug_in_bg=0x7f02024b;
    public static final int launch_bg=0x7f02024c;
    public static final int left=0x7f02024d;
    public static final int light_blue_point=0x7f02024e;
    /**
     * light_snow_0 to _6 are single digits, so light_snow_K equals 0x7f02024f + K. For example, K
     * = 6 gives 0x7f020255, and light_snow_anim follows at 0x7f020256.
     */
    public static final int light_snow_0=0x7f02024f;
    public static final int light_snow_1=0x7f020250;
    public static final int light_snow_2=0x7f020251;
    public static final int light_snow_3=0x7f020252;
    public static final int light_snow_4=0x7f020253;
    public static final int light_snow_5=0x7f020254;
    public static final int light_snow_6=0x7f020255;
    public static final int light_snow_anim=0x7f020256;
    public static final int list_focused_holo=0x7f020257;
    public static final int list_head_bg=0x7f020258;
    public static final int list_longpressed_holo=0x7f020259;
    public static final int list_pressed_holo_dark=0x7f02025a;
    public static final int list_pressed_holo_light=0x7f02025b;
    public static final int list_selector_background_transition_holo_dark=0x7f02025c;
    public static final int list_selector_background_transition_holo_light=0x7f02025d;
    public static final int list_selector_disabled_holo_dark=0x7f02025e;
    public static final int list_selector_disabled_holo_light=0x7f02025f;
    public static final int location_tips=0x7f020260;
    /**
     * There are 39 logo_ constants, from 0x7f020261 to 0x7f020287. Their name list differs from
     * the skyblue_logo_ list further down: logo_laiwang exists here only, while baidutieba,
     * neteasemicroblog and sohumicroblog appear only under skyblue_logo_. No fixed offset
     * therefore converts a logo_ ID into the matching skyblue_logo_ ID.
     */
    public static final int logo_bluetooth=0x7f020261;
    public static final int logo_douban=0x7f020262;
    public static final int logo_dropbox=0x7f020263;
    public static final int logo_email=0x7f020264;
    public static final int logo_evernote=0x7f020265;
    public static final int logo_facebook=0x7f020266;
    public static final int logo_facebookmessenger=0x7f020267;
    public static final int logo_flickr=0x7f020268;
    public static final int logo_foursquare=0x7f020269;
    public static final int logo_googleplus=0x7f02026a;
    public static final int logo_instagram=0x7f02026b;
    public static final int logo_instapaper=0x7f02026c;
    public static final int logo_kaixin=0x7f02026d;
    public static final int logo_kakaostory=0x7f02026e;
    public static final int logo_kakaotalk=0x7f02026f;
    public static final int logo_laiwang=0x7f020270;
    public static final int logo_laiwangmoments=0x7f020271;
    public static final int logo_line=0x7f020272;
    public static final int logo_linkedin=0x7f020273;
    public static final int logo_mingdao=0x7f020274;
    public static final int logo_pinterest=0x7f020275;
    public static final int logo_pocket=0x7f020276;
    public static final int logo_qq=0x7f020277;
    public static final int logo_qzone=0x7f020278;
    public static final int logo_renren=0x7f020279;
    public static final int logo_shortmessage=0x7f02027a;
    public static final int logo_sinaweibo=0x7f02027b;
    public static final int logo_sohusuishenkan=0x7f02027c;
    public static final int logo_tencentweibo=0x7f02027d;
    public static final int logo_tumblr=0x7f02027e;
    public static final int logo_twitter=0x7f02027f;
    public static final int logo_vkontakte=0x7f020280;
    public static final int logo_wechat=0x7f020281;
    public static final int logo_wechatfavorite=0x7f020282;
    public static final int logo_wechatmoments=0x7f020283;
    public static final int logo_whatsapp=0x7f020284;
    public static final int logo_yixin=0x7f020285;
    public static final int logo_yixinmoments=0x7f020286;
    public static final int logo_youdao=0x7f020287;
    /**
     * long_sleeve_cloth, middle_sleeve_cloth and short_sleeve_cloth are scattered through the
     * class by spelling. They are not consecutive: 0x7f020288, 0x7f020289 and 0x7f0202ca.
     */
    public static final int long_sleeve_cloth=0x7f020288;
    public static final int middle_sleeve_cloth=0x7f020289;
    public static final int my_footmark=0x7f02028a;
    public static final int next_month=0x7f02028b;
    public static final int notice_icon=0x7f02028c;
    public static final int np_numberpicker_selection_divider=0x7f02028d;
    public static final int other=0x7f02028e;
    public static final int paly=0x7f02028f;
    public static final int pause=0x7f020290;
    public static final int pin=0x7f020291;
    /**
     * The plugin_default variants sort as bare, one, three, two. As a result, plugin_default_two
     * (0x7f020295) is above plugin_default_three (0x7f020294).
     */
    public static final int plugin_default=0x7f020292;
    public static final int plugin_default_one=0x7f020293;
    public static final int plugin_default_three=0x7f020294;
    public static final int plugin_default_two=0x7f020295;
    public static final int praise=0x7f020296;
    /**
     * prev_month is 0x7f020297. The next constant in spelling order that continues the sequence is
     * product_recommend at 0x7f020298, two declarations further down.
     */
    public static final int prev_month=0x7f020297;

    /**
     * pro_bg breaks the rising order. It takes 0x7f0203e8, the first value after yin_anim
     * (0x7f0203e7), which is the last constant of the sorted run. Values stay unique, but any step
     * that assumes values rise with name order does not hold for this constant or the next one.
     */
    public static final int pro_bg=0x7f0203e8;

    /**
     * pro_progress_bg has 0x7f0203e9, the highest value in the class. A new constant given the
     * next free number would take 0x7f0203ea, unless the whole run is renumbered.
     */
    public static final int pro_progress_bg=0x7f0203e9;

    /**
     * product_recommend is prev_month + 1, so the sorted run continues with no skipped number
     * around the two out-of-order constants.
     */
    public static final int product_recommend=0x7f020298;
    public static final int progress_bar_layer=0x7f020299;
    public static final int progress_bg=0x7f02029a;

    public static final int progress_secondary=0x7f02029b;

    public static final int progressbar_horizontal=0x7f02029c;
    public static final int rainbow_ic=0x7f02029d;
    public static final int rect_textview_border=0x7f02029e;
    public static final int right=0x7f02029f;
    public static final int right_arrow=0x7f0202a0;
    /**
     * sand_anim (0x7f0202a1) comes before the sandblowing_ frames, because "sand_" sorts before
     * "sandb" ('_' is below 'b'). The sandblowing_ numbers are unpadded: sandblowing_10 and _11
     * sit at 0x7f0202a4 and 0x7f0202a5, between _1 and _2.
     */
    public static final int sand_anim=0x7f0202a1;
    public static final int sandblowing_0=0x7f0202a2;
    public static final int sandblowing_1=0x7f0202a3;
    public static final int sandblowing_10=0x7f0202a4;
    public static final int sandblowing_11=0x7f0202a5;
    public static final int sandblowing_2=0x7f0202a6;
    public static final int sandblowing_3=0x7f0202a7;
    public static final int sandblowing_4=0x7f0202a8;
    public static final int sandblowing_5=0x7f0202a9;
    public static final int sandblowing_6=0x7f0202aa;
    public static final int sandblowing_7=0x7f0202ab;
    public static final int sandblowing_8=0x7f0202ac;
    public static final int sandblowing_9=0x7f0202ad;
    public static final int save=0x7f0202ae;
    public static final int search_bg=0x7f0202af;
    /**
     * The setting_ names follow plain spelling order. setting_base_gray (0x7f0202b3) follows
     * setting_base by the prefix rule, and setting_normal and setting_pressed are not adjacent,
     * because setting_notice sorts between them.
     */
    public static final int setting_about=0x7f0202b0;
    public static final int setting_background=0x7f0202b1;
    public static final int setting_base=0x7f0202b2;
    public static final int setting_base_gray=0x7f0202b3;
    public static final int setting_feedback=0x7f0202b4;
    public static final int setting_item_background=0x7f0202b5;
    public static final int setting_more=0x7f0202b6;
    public static final int setting_normal=0x7f0202b7;
    public static final int setting_notice=0x7f0202b8;
    public static final int setting_pressed=0x7f0202b9;
    public static final int setting_widget=0x7f0202ba;
    /**
     * The shachenbao_ numbers are unpadded. _10 (0x7f0202bd) sits between _1 and _2, _9 is
     * 0x7f0202c5, and shachenbao_anim closes the run at 0x7f0202c6.
     */
    public static final int shachenbao_0=0x7f0202bb;
    public static final int shachenbao_1=0x7f0202bc;
    public static final int shachenbao_10=0x7f0202bd;
    public static final int shachenbao_2=0x7f0202be;
    public static final int shachenbao_3=0x7f0202bf;
    public static final int shachenbao_4=0x7f0202c0;
    public static final int shachenbao_5=0x7f0202c1;
    public static final int shachenbao_6=0x7f0202c2;
    public static final int shachenbao_7=0x7f0202c3;
    public static final int shachenbao_8=0x7f0202c4;
    public static final int shachenbao_9=0x7f0202c5;
    public static final int shachenbao_anim=0x7f0202c6;
    public static final int shape_rounded_rectangle=0x7f0202c7;
    public static final int share=0x7f0202c8;
    public static final int share_sdk=0x7f0202c9;
    public static final int short_sleeve_cloth=0x7f0202ca;
    public static final int site_search=0x7f0202cb;
    public static final int skyblue_actionbar_back_btn=0x7f0202cc;
    public static final int skyblue_actionbar_ok_btn=0x7f0202cd;
    public static final int skyblue_editpage_bg=0x7f0202ce;
    public static final int skyblue_editpage_close=0x7f0202cf;
    public static final int skyblue_editpage_divider=0x7f0202d0;
    public static final int skyblue_editpage_image_bg=0x7f0202d1;
    public static final int skyblue_editpage_image_remove=0x7f0202d2;
    /**
     * The skyblue_logo_ names come in 41 pairs, from 0x7f0202d3 to 0x7f020324. Each _checked
     * variant equals its plain name + 1; for example, baidutieba is 0x7f0202d3 and
     * baidutieba_checked is 0x7f0202d4.
     */
    public static final int skyblue_logo_baidutieba=0x7f0202d3;
    public static final int skyblue_logo_baidutieba_checked=0x7f0202d4;
    public static final int skyblue_logo_bluetooth=0x7f0202d5;
    public static final int skyblue_logo_bluetooth_checked=0x7f0202d6;
    public static final int skyblue_logo_douban=0x7f0202d7;
    public static final int skyblue_logo_douban_checked=0x7f0202d8;
    public static final int skyblue_logo_dropbox=0x7f0202d9;
    public static final int skyblue_logo_dropbox_checked=0x7f0202da;
    public static final int skyblue_logo_email=0x7f0202db;
    public static final int skyblue_logo_email_checked=0x7f0202dc;
    public static final int skyblue_logo_evernote=0x7f0202dd;
    public static final int skyblue_logo_evernote_checked=0x7f0202de;
    public static final int skyblue_logo_facebook=0x7f0202df;
    public static final int skyblue_logo_facebook_checked=0x7f0202e0;
    public static final int skyblue_logo_facebookmessenger=0x7f0202e1;
    public static final int skyblue_logo_facebookmessenger_checked=0x7f0202e2;
    public static final int skyblue_logo_flickr=0x7f0202e3;
    public static final int skyblue_logo_flickr_checked=0x7f0202e4;
    public static final int skyblue_logo_foursquare=0x7f0202e5;
    public static final int skyblue_logo_foursquare_checked=0x7f0202e6;
    public static final int skyblue_logo_googleplus=0x7f0202e7;
    public static final int skyblue_logo_googleplus_checked=0x7f0202e8;
    public static final int skyblue_logo_instagram=0x7f0202e9;
    public static final int skyblue_logo_instagram_checked=0x7f0202ea;
    public static final int skyblue_logo_instapaper=0x7f0202eb;
    public static final int skyblue_logo_instapaper_checked=0x7f0202ec;
    public static final int skyblue_logo_kaixin=0x7f0202ed;
    public static final int skyblue_logo_kaixin_checked=0x7f0202ee;
    public static final int skyblue_logo_kakaostory=0x7f0202ef;
    public static final int skyblue_logo_kakaostory_checked=0x7f0202f0;
    public static final int skyblue_logo_kakaotalk=0x7f0202f1;
    public static final int skyblue_logo_kakaotalk_checked=0x7f0202f2;
    public static final int skyblue_logo_laiwangmoments=0x7f0202f3;
    public static final int skyblue_logo_laiwangmoments_checked=0x7f0202f4;
    public static final int skyblue_logo_line=0x7f0202f5;
    public static final int skyblue_logo_line_checked=0x7f0202f6;
    public static final int skyblue_logo_linkedin=0x7f0202f7;
    public static final int skyblue_logo_linkedin_checked=0x7f0202f8;
    public static final int skyblue_logo_mingdao=0x7f0202f9;
    public static final int skyblue_logo_mingdao_checked=0x7f0202fa;
    public static final int skyblue_logo_neteasemicroblog=0x7f0202fb;
    public static final int skyblue_logo_neteasemicroblog_checked=0x7f0202fc;
    public static final int skyblue_logo_pinterest=0x7f0202fd;
    public static final int skyblue_logo_pinterest_checked=0x7f0202fe;
    public static final int skyblue_logo_pocket=0x7f0202ff;
    public static final int skyblue_logo_pocket_checked=0x7f020300;
    public static final int skyblue_logo_qq=0x7f020301;
    public static final int skyblue_logo_qq_checked=0x7f020302;
    public static final int skyblue_logo_qzone=0x7f020303;
    public static final int skyblue_logo_qzone_checked=0x7f020304;
    public static final int skyblue_logo_renren=0x7f020305;
    public static final int skyblue_logo_renren_checked=0x7f020306;
    public static final int skyblue_logo_shortmessage=0x7f020307;
    public static final int skyblue_logo_shortmessage_checked=0x7f020308;
    public static final int skyblue_logo_sinaweibo=0x7f020309;
    public static final int skyblue_logo_sinaweibo_checked=0x7f02030a;
    public static final int skyblue_logo_sohumicroblog=0x7f02030b;
    public static final int skyblue_logo_sohumicroblog_checked=0x7f02030c;
    public static final int skyblue_logo_sohusuishenkan=0x7f02030d;
    public static final int skyblue_logo_sohusuishenkan_checked=0x7f02030e;
    public static final int skyblue_logo_tencentweibo=0x7f02030f;
    public static final int skyblue_logo_tencentweibo_checked=0x7f020310;
    public static final int skyblue_logo_tumblr=0x7f020311;
    public static final int skyblue_logo_tumblr_checked=0x7f020312;
    public static final int skyblue_logo_twitter=0x7f020313;
    public static final int skyblue_logo_twitter_checked=0x7f020314;
    public static final int skyblue_logo_vkontakte=0x7f020315;
    public static final int skyblue_logo_vkontakte_checked=0x7f020316;
    public static final int skyblue_logo_wechat=0x7f020317;
    public static final int skyblue_logo_wechat_checked=0x7f020318;
    public static final int skyblue_logo_wechatfavorite=0x7f020319;
    public static final int skyblue_logo_wechatfavorite_checked=0x7f02031a;
    public static final int skyblue_logo_wechatmoments=0x7f02031b;
    public static final int skyblue_logo_wechatmoments_checked=0x7f02031c;
    public static final int skyblue_logo_whatsapp=0x7f02031d;
    public static final int skyblue_logo_whatsapp_checked=0x7f02031e;
    public static final int skyblue_logo_yixin=0x7f02031f;
    public static final int skyblue_logo_yixin_checked=0x7f020320;
    public static final int skyblue_logo_yixinmoments=0x7f020321;
    public static final int skyblue_logo_yixinmoments_checked=0x7f020322;
    public static final int skyblue_logo_youdao=0x7f020323;
    public static final int skyblue_logo_youdao_checked=0x7f020324;
    /**
     * skyblue_platform_checked_disabled (0x7f020326) follows skyblue_platform_checked by the
     * prefix rule. The list_item, list_item_selected and list_selector names take 0x7f020327 to
     * 0x7f020329.
     */
    public static final int skyblue_platform_checked=0x7f020325;
    public static final int skyblue_platform_checked_disabled=0x7f020326;
    public static final int skyblue_platform_list_item=0x7f020327;
    public static final int skyblue_platform_list_item_selected=0x7f020328;
    public static final int skyblue_platform_list_selector=0x7f020329;
    /**
     * smal_rain_0 to _5 are single digits, so smal_rain_K equals 0x7f02032a + K. small_rain_anim
     * follows at 0x7f020330, even though it is spelled differently, because "smal_" sorts before
     * "small" ('_' is below 'l').
     */
    public static final int smal_rain_0=0x7f02032a;
    public static final int smal_rain_1=0x7f02032b;
    public static final int smal_rain_2=0x7f02032c;
    public static final int smal_rain_3=0x7f02032d;
    public static final int smal_rain_4=0x7f02032e;
    public static final int smal_rain_5=0x7f02032f;
    public static final int small_rain_anim=0x7f020330;
    public static final int sports_index_icon=0x7f020331;
    /**
     * The bare spring is 0x7f020332. The suffixes 00 to 27 are zero-padded, so spring_NN equals
     * 0x7f020333 + NN. For example, NN = 27 gives 0x7f02034e, the last spring entry.
     */
    public static final int spring=0x7f020332;
    public static final int spring_00=0x7f020333;
    public static final int spring_01=0x7f020334;
    public static final int spring_02=0x7f020335;
    public static final int spring_03=0x7f020336;
    public static final int spring_04=0x7f020337;
    public static final int spring_05=0x7f020338;
    public static final int spring_06=0x7f020339;
    public static final int spring_07=0x7f02033a;
    public static final int spring_08=0x7f02033b;
    public static final int spring_09=0x7f02033c;
    public static final int spring_10=0x7f02033d;
    public static final int spring_11=0x7f02033e;
    public static final int spring_12=0x7f02033f;
    public static final int spring_13=0x7f020340;
    public static final int spring_14=0x7f020341;
    public static final int spring_15=0x7f020342;
    public static final int spring_16=0x7f020343;
    public static final int spring_17=0x7f020344;
    public static final int spring_18=0x7f020345;
    public static final int spring_19=0x7f020346;
    public static final int spring_20=0x7f020347;
    public static final int spring_21=0x7f020348;
    public static final int spring_22=0x7f020349;
    public static final int spring_23=0x7f02034a;
    public static final int spring_24=0x7f02034b;
    public static final int spring_25=0x7f02034c;
    public static final int spring_26=0x7f02034d;
    public static final int spring_27=0x7f02034e;
    public static final int ssdk_auth_title_back=0x7f02034f;
    public static final int ssdk_back_arr=0x7f020350;
    public static final int ssdk_logo=0x7f020351;
    public static final int ssdk_oks_ptr_ptr=0x7f020352;
    public static final int ssdk_oks_shake_to_share_back=0x7f020353;
    public static final int ssdk_oks_yaoyiyao=0x7f020354;
    public static final int ssdk_title_div=0x7f020355;
    /**
     * There are 34 stamp_ constants, from 0x7f020356 to 0x7f020377. Their names are not a
     * one-to-one copy of the icon_weather_ names. For example, stamp_snow_storm is spelled apart
     * from icon_weather_snowstorm_day, and stamp_sunnythundershower has no icon_weather_
     * counterpart. No fixed offset links the two runs.
     */
    public static final int stamp_cloudy=0x7f020356;
    public static final int stamp_dust=0x7f020357;
    public static final int stamp_duststorm=0x7f020358;
    public static final int stamp_foggy=0x7f020359;
    public static final int stamp_haze=0x7f02035a;
    public static final int stamp_heavy_rain=0x7f02035b;
    public static final int stamp_heavy_rain_to_storm=0x7f02035c;
    public static final int stamp_heavy_snow=0x7f02035d;
    public static final int stamp_heavy_snow_to_snowstorm=0x7f02035e;
    public static final int stamp_heavy_storm=0x7f02035f;
    public static final int stamp_heavy_to_severe_storm=0x7f020360;
    public static final int stamp_ice_rain=0x7f020361;
    public static final int stamp_light_rain=0x7f020362;
    public static final int stamp_light_snow=0x7f020363;
    public static final int stamp_light_to_moderate_rain=0x7f020364;
    public static final int stamp_light_to_moderate_snow=0x7f020365;
    public static final int stamp_moderate_rain=0x7f020366;
    public static final int stamp_moderate_snow=0x7f020367;
    public static final int stamp_moderate_to_heavy_rain=0x7f020368;
    public static final int stamp_moderate_to_heavy_snow=0x7f020369;
    public static final int stamp_overcast=0x7f02036a;
    public static final int stamp_sand=0x7f02036b;
    public static final int stamp_sandstorm=0x7f02036c;
    public static final int stamp_severe_storm=0x7f02036d;
    public static final int stamp_shower=0x7f02036e;
    public static final int stamp_sleet=0x7f02036f;
    public static final int stamp_snow_flurry=0x7f020370;
    public static final int stamp_snow_storm=0x7f020371;
    public static final int stamp_storm=0x7f020372;
    public static final int stamp_storm_to_heavy_storm=0x7f020373;
    public static final int stamp_sunny=0x7f020374;
    public static final int stamp_sunnythundershower=0x7f020375;
    public static final int stamp_thundershower_with_hail=0x7f020376;
    public static final int stamp_unknown=0x7f020377;
    /**
     * The bare summer is 0x7f020378. The summer_ numbers are unpadded: summer_10 (0x7f02037b) sits
     * between summer_1 and summer_2. summer_2 is therefore 0x7f02037c, not summer_0 + 2 =
     * 0x7f02037b.
     */
    public static final int summer=0x7f020378;
    public static final int summer_0=0x7f020379;
    public static final int summer_1=0x7f02037a;
    public static final int summer_10=0x7f02037b;
    public static final int summer_2=0x7f02037c;
    public static final int summer_3=0x7f02037d;
    public static final int summer_4=0x7f02037e;
    public static final int summer_5=0x7f02037f;
    public static final int summer_6=0x7f020380;
    public static final int summer_7=0x7f020381;
    public static final int summer_8=0x7f020382;
    public static final int summer_9=0x7f020383;
    /**
     * sun, sunrise, sunset and sunshine are consecutive by the prefix rule and then by spelling.
     * sun is 0x7f020384 and sunshine is 0x7f020387.
     */
    public static final int sun=0x7f020384;
    public static final int sunrise=0x7f020385;
    public static final int sunset=0x7f020386;
    public static final int sunshine=0x7f020387;
    public static final int switch_btn=0x7f020388;
    public static final int switch_btn_off=0x7f020389;
    public static final int switch_btn_on=0x7f02038a;
    public static final int switch_btn_slipper=0x7f02038b;
    public static final int text_on_off_item_background=0x7f02038c;
    public static final int title_back=0x7f02038d;
    public static final int title_shadow=0x7f02038e;
    public static final int toggle_background=0x7f02038f;
    public static final int un_praise=0x7f020390;
    /**
     * update1 to update9 are single digits, so updateK equals 0x7f020390 + K. For example, K = 9
     * gives 0x7f020399. update_anim follows at 0x7f02039a because the digit '9' sorts before '_'.
     */
    public static final int update1=0x7f020391;
    public static final int update2=0x7f020392;
    public static final int update3=0x7f020393;
    public static final int update4=0x7f020394;
    public static final int update5=0x7f020395;
    public static final int update6=0x7f020396;
    public static final int update7=0x7f020397;
    public static final int update8=0x7f020398;
    public static final int update9=0x7f020399;
    public static final int update_anim=0x7f02039a;
    /**
     * vl_0 to vl_9 are single digits, so vl_K equals 0x7f02039b + K. For example, K = 9 gives
     * 0x7f0203a4. vl_even and vl_odd follow at 0x7f0203a5 and 0x7f0203a6, because letters sort
     * after digits.
     */
    public static final int vl_0=0x7f02039b;
    public static final int vl_1=0x7f02039c;
    public static final int vl_2=0x7f02039d;
    public static final int vl_3=0x7f02039e;
    public static final int vl_4=0x7f02039f;
    public static final int vl_5=0x7f0203a0;
    public static final int vl_6=0x7f0203a1;
    public static final int vl_7=0x7f0203a2;
    public static final int vl_8=0x7f0203a3;
    public static final int vl_9=0x7f0203a4;
    public static final int vl_even=0x7f0203a5;
    public static final int vl_odd=0x7f0203a6;
    public static final int wave_center=0x7f0203a7;
    public static final int wave_left=0x7f0203a8;
    public static final int wave_right=0x7f0203a9;
    public static final int weather_00=0x7f0203aa;
    public static final int weather_recorder_tab_bg_selector=0x7f0203ab;
    public static final int weather_recorder_tab_stroke=0x7f0203ac;
    public static final int weather_recorder_tab_text_selector=0x7f0203ad;
    public static final int wheel_bg=0x7f0203ae;
    public static final int widget_aqi_icon=0x7f0203af;
    public static final int widget_arc_bg=0x7f0203b0;
    public static final int widget_large_bg=0x7f0203b1;
    public static final int widget_loc_icon=0x7f0203b2;
    public static final int widget_medium_bg=0x7f0203b3;
    public static final int widget_refresh_icon=0x7f0203b4;
    public static final int widget_small_bg=0x7f0203b5;
    public static final int widget_wind_icon=0x7f0203b6;
    /**
     * The bare widgeticon is 0x7f0203b7. widgeticon1 to widgeticon6 follow with single digits, so
     * widgeticonK equals 0x7f0203b7 + K. For example, K = 6 gives 0x7f0203bd.
     */
    public static final int widgeticon=0x7f0203b7;
    public static final int widgeticon1=0x7f0203b8;
    public static final int widgeticon2=0x7f0203b9;
    public static final int widgeticon3=0x7f0203ba;
    public static final int widgeticon4=0x7f0203bb;
    public static final int widgeticon5=0x7f0203bc;
    public static final int widgeticon6=0x7f0203bd;
    /**
     * The bare winter is 0x7f0203be. The winter_ numbers are unpadded: winter_10 to _15
     * (0x7f0203c1 to 0x7f0203c6) sit between winter_1 and winter_2, and winter_9 ends the run at
     * 0x7f0203ce.
     */
    public static final int winter=0x7f0203be;
    public static final int winter_0=0x7f0203bf;
    public static final int winter_1=0x7f0203c0;
    public static final int winter_10=0x7f0203c1;
    public static final int winter_11=0x7f0203c2;
    public static final int winter_12=0x7f0203c3;
    public static final int winter_13=0x7f0203c4;
    public static final int winter_14=0x7f0203c5;
    public static final int winter_15=0x7f0203c6;
    public static final int winter_2=0x7f0203c7;
    public static final int winter_3=0x7f0203c8;
    public static final int winter_4=0x7f0203c9;
    public static final int winter_5=0x7f0203ca;
    public static final int winter_6=0x7f0203cb;
    public static final int winter_7=0x7f0203cc;
    public static final int winter_8=0x7f0203cd;
    public static final int winter_9=0x7f0203ce;
    /**
     * The xianrain_ suffixes present are 0 to 7 and 20 to 23. In text order 20 to 23 fall between
     * 2 and 3, so xianrain_3 is 0x7f0203d6, not xianrain_0 + 3. xianrain_anim closes the run at
     * 0x7f0203db.
     */
    public static final int xianrain_0=0x7f0203cf;
    public static final int xianrain_1=0x7f0203d0;
    public static final int xianrain_2=0x7f0203d1;
    public static final int xianrain_20=0x7f0203d2;
    public static final int xianrain_21=0x7f0203d3;
    public static final int xianrain_22=0x7f0203d4;
    public static final int xianrain_23=0x7f0203d5;
    public static final int xianrain_3=0x7f0203d6;
    public static final int xianrain_4=0x7f0203d7;
    public static final int xianrain_5=0x7f0203d8;
    public static final int xianrain_6=0x7f0203d9;
    public static final int xianrain_7=0x7f0203da;
    public static final int xianrain_anim=0x7f0203db;
    /**
     * The yin_ numbers are unpadded: yin_10 (0x7f0203de) sits between yin_1 and yin_2. yin_9 is
     * 0x7f0203e6.
     */
    public static final int yin_0=0x7f0203dc;
    public static final int yin_1=0x7f0203dd;
    public static final int yin_10=0x7f0203de;
    public static final int yin_2=0x7f0203df;
    public static final int yin_3=0x7f0203e0;
    public static final int yin_4=0x7f0203e1;
    public static final int yin_5=0x7f0203e2;
    public static final int yin_6=0x7f0203e3;
    public static final int yin_7=0x7f0203e4;
    public static final int yin_8=0x7f0203e5;
    public static final int yin_9=0x7f0203e6;
    /**
     * yin_anim ends the sorted run at 0x7f0203e7. The two out-of-order constants, pro_bg and
     * pro_progress_bg, take the next two numbers, 0x7f0203e8 and 0x7f0203e9.
     */
    public static final int yin_anim=0x7f0203e7;
}
