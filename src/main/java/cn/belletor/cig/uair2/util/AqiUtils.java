/*
 * Maps an air-quality index onto six fixed bands (0–50, 51–100, 101–150, 151–200, 201–300, above
 * 300) and turns the band into a colour, drawable, label or view styling. Methods taking an int
 * choose a separate fallback for negative values, while methods taking a String first parse it and
 * treat a parse failure as its own case. The methods that resolve resources fetch them from the
 * UAirApplication singleton, so they need the application instance to exist before they are
 * called.
 */
package cn.belletor.cig.uair2.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.UAirApplication;

public class AqiUtils {

	/**
	 * Resolves the band's colour through Resources; a negative aqi keeps the grade_null colour,
	 * for example -1 gives grade_null and 120 gives grade_three.
	 */
	public static int gradeColor(int aqi) {
		Resources resources = UAirApplication.getInstance().getResources();
		int color = resources.getColor(R.color.grade_null);
		if (aqi >= 0 && aqi <= 50) {
			color = resources.getColor(R.color.grade_one);
		} else if (aqi >= 51 && aqi <= 100) {
			color = resources.getColor(R.color.grade_two);
		} else if (aqi >= 101 && aqi <= 150) {
			color = resources.getColor(R.color.grade_three);
		} else if (aqi >= 151 && aqi <= 200) {
			color = resources.getColor(R.color.grade_four);
		} else if (aqi >= 201 && aqi <= 300) {
			color = resources.getColor(R.color.grade_five);
		} else if (aqi > 300) {
			color = resources.getColor(R.color.grade_six);
		}
		return color;
	}

	/**
	 * Returns a drawable resource id; negative values keep the plain widgeticon.
	 */
	public static int widgetIcon(int aqi) {
		int drwIcon = R.drawable.widgeticon;
		if (aqi >= 0 && aqi <= 50) {
			drwIcon = R.drawable.widgeticon1;
		} else if (aqi >= 51 && aqi <= 100) {
			drwIcon = R.drawable.widgeticon2;
		}else if (aqi >= 101 && aqi <= 150) {
			drwIcon = R.drawable.widgeticon3;
		}else if (aqi >= 151 && aqi <= 200) {
			drwIcon = R.drawable.widgeticon4;
		}else if (aqi >= 201 && aqi <= 300) {
			drwIcon = R.drawable.widgeticon5;
		}else if (aqi > 300) {
			drwIcon = R.drawable.widgeticon6;
		}
		return drwIcon;
	}

	/**
	 * Returns -1 when value cannot be parsed as an int (for example "--"), bg_aqi_level_0 for
	 * negative numbers, and the band drawable otherwise, so callers must check for -1 before using
	 * it as a resource.
	 */
	public static int levelDrawable(String value) {
		int color = -1;
		try {
			int aqi = Integer.parseInt(value);
			if (aqi >= 0 && aqi <= 50) {
				color = R.drawable.bg_aqi_level_1;
			} else if (aqi >= 51 && aqi <= 100) {
				color = R.drawable.bg_aqi_level_2;
			} else if (aqi >= 101 && aqi <= 150) {
				color = R.drawable.bg_aqi_level_3;
			} else if (aqi >= 151 && aqi <= 200) {
				color = R.drawable.bg_aqi_level_4;
			} else if (aqi >= 201 && aqi <= 300) {
				color = R.drawable.bg_aqi_level_5;
			} else if (aqi > 300) {
				color = R.drawable.bg_aqi_level_6;
			} else {
				color = R.drawable.bg_aqi_level_0;
			}
		} catch (Exception e) {
		}
		return color;
	}

	/**
	 * Uses the same bands but returns fixed int literals with no resource lookup, so it works
	 * without the application's Resources; negative input returns the first literal.
	 */
	public static int gradeColorValue(int aqi) {
		int color = -10066330;
		if (aqi >= 0 && aqi <= 50) {
			color = -7559328;
		} else if (aqi >= 51 && aqi <= 100) {
			color = -2571681;
		} else if (aqi >= 101 && aqi <= 150) {
			color = -2121886;
		} else if (aqi >= 151 && aqi <= 200) {
			color = -3378574;
		} else if (aqi >= 201 && aqi <= 300) {
			color = -4821093;
		} else if (aqi > 300) {
			color = -7183796;
		}
		return color;
	}

	/**
	 * Returns colour resource ids rather than resolved colours, so the caller must resolve them;
	 * negative values give grade_null_30.
	 */
	public static int grade30Color(int aqi) {
		int color = R.color.grade_null_30;
		if (aqi >= 0 && aqi <= 50) {
			color = R.color.grade_one_30;
		} else if (aqi >= 51 && aqi <= 100) {
			color = R.color.grade_two_30;
		} else if (aqi >= 101 && aqi <= 150) {
			color = R.color.grade_three_30;
		} else if (aqi >= 151 && aqi <= 200) {
			color = R.color.grade_four_30;
		} else if (aqi >= 201 && aqi <= 300) {
			color = R.color.grade_five_30;
		} else if (aqi > 300) {
			color = R.color.grade_six_30;
		}
		return color;
	}

	/**
	 * Returns "--" for negative values, so the caller always gets a non-null label.
	 */
	public static String gradeLabel(int aqi) {
		String label = "--";
		if (aqi >= 0 && aqi <= 50) {
			label = "优";
		} else if (aqi >= 51 && aqi <= 100) {
			label = "良";
		} else if (aqi >= 101 && aqi <= 150) {
			label = "轻度污染";
		} else if (aqi >= 151 && aqi <= 200) {
			label = "中度污染";
		} else if (aqi >= 201 && aqi <= 300) {
			label = "重度污染";
		} else if (aqi > 300) {
			label = "严重污染";
		}
		return label;
	}

	/**
	 * Returns 0 for negative values instead of a drawable id.
	 */
	public static int gradeDrawable(int aqi) {
		int drawable = 0;
		if (aqi >= 0 && aqi <= 50) {
			drawable = R.drawable.aqi_grade_one;
		} else if (aqi >= 51 && aqi <= 100) {
			drawable = R.drawable.aqi_grade_two;
		} else if (aqi >= 101 && aqi <= 150) {
			drawable = R.drawable.aqi_grade_three;
		} else if (aqi >= 151 && aqi <= 200) {
			drawable = R.drawable.aqi_grade_four;
		} else if (aqi >= 201 && aqi <= 300) {
			drawable = R.drawable.aqi_grade_five;
		} else if (aqi > 300) {
			drawable = R.drawable.aqi_grade_six;
		}
		return drawable;
	}

	/**
	 * Parses value and sets a band background; text that cannot be parsed gives a transparent
	 * background and returns early.
	 */
	public static void applyItemBackground(View view, String value) {
		int resBackground = R.drawable.bg_aqi_item_bg_color_1;
		try {
			int aqi = Integer.parseInt(value);
			// Negative numbers enter this branch but match no inner case, so they keep
			// bg_aqi_item_bg_color_1 just like 0–50; for example -5 and 30 give the same
			// background.
			if (aqi < 0 || aqi > 50) {
				if (aqi >= 51 && aqi <= 100) {
					resBackground = R.drawable.bg_aqi_item_bg_color_2;
				} else if (aqi >= 101 && aqi <= 150) {
					resBackground = R.drawable.bg_aqi_item_bg_color_3;
				} else if (aqi >= 151 && aqi <= 200) {
					resBackground = R.drawable.bg_aqi_item_bg_color_4;
				} else if (aqi >= 201 && aqi <= 300) {
					resBackground = R.drawable.bg_aqi_item_bg_color_5;
				}else if (aqi > 300) {
					resBackground = R.drawable.bg_aqi_item_bg_color_6;
				}
			}

		} catch (Exception e) {
			view.setBackgroundColor(0x00000000);
			return;
		}

		view.setBackgroundResource(resBackground);
	}

	/**
	 * Always makes background visible, then sets the band's level string on peopleView and the
	 * matching drawable on background.
	 */
	public static void applyLevel(View background, TextView peopleView, String level) {
		Resources resources = UAirApplication.getInstance().getResources();
		String name = resources.getString(R.string.aqi_level_1);
		background.setVisibility(View.VISIBLE);
		int res = R.drawable.bg_aqi_level_1;
		int aqi = -1;
		try {
			// A parse failure leaves aqi at -1, so unparseable text falls through to the final
			// else and shows level 0, the same as a negative number.
			aqi = Integer.parseInt(level);
		} catch (Exception e) {
		}
		if (aqi >= 0 && aqi <= 50) {
			name = resources.getString(R.string.aqi_level_1);
			res = R.drawable.bg_aqi_level_1;
		} else if (aqi >= 51 && aqi <= 100) {
			name = resources.getString(R.string.aqi_level_2);
			res = R.drawable.bg_aqi_level_2;
		} else if (aqi >= 101 && aqi <= 150) {
			name = resources.getString(R.string.aqi_level_3);
			res = R.drawable.bg_aqi_level_3;
		} else if (aqi >= 151 && aqi <= 200) {
			name = resources.getString(R.string.aqi_level_4);
			res = R.drawable.bg_aqi_level_4;
		} else if (aqi >= 201 && aqi <= 300) {
			name = resources.getString(R.string.aqi_level_5);
			res = R.drawable.bg_aqi_level_5;
		} else if (aqi > 300) {
			name = resources.getString(R.string.aqi_level_6);
			res = R.drawable.bg_aqi_level_6;
		} else {
			name = resources.getString(R.string.aqi_level_0);
			res = R.drawable.bg_aqi_level_0;
		}
		peopleView.setText(name);
		background.setBackgroundResource(res);
	}

	/**
	 * Shows text in its band colour, or "--" in middle grey when text is not an int.
	 */
	public static void applyGradeText(TextView textView, String text) {
		Resources resources = UAirApplication.getInstance().getResources();
		int color = resources.getColor(R.color.font_middlegray);
		try {
			// This parse only validates; the branches below parse text again each time they
			// compare.
			int aqi = Integer.parseInt(text);
		} catch (Exception e) {
			textView.setTextColor(color);
			textView.setText("--");
			return;
		}
		// A negative number matches no branch and keeps grade_one; the original text is shown
		// either way, for example "75" is displayed as "75" in grade_two.
		color = resources.getColor(R.color.grade_one);
		if (Integer.parseInt(text) >= 0 && Integer.parseInt(text) <= 50) {
			color = resources.getColor(R.color.grade_one);
		} else if (Integer.parseInt(text) >= 51 && Integer.parseInt(text) <= 100) {
			color = resources.getColor(R.color.grade_two);
		} else if (Integer.parseInt(text) >= 101 && Integer.parseInt(text) <= 150) {
			color = resources.getColor(R.color.grade_three);
		} else if (Integer.parseInt(text) >= 151 && Integer.parseInt(text) <= 200) {
			color = resources.getColor(R.color.grade_four);
		} else if (Integer.parseInt(text) >= 201 && Integer.parseInt(text) <= 300) {
			color = resources.getColor(R.color.grade_five);
		} else if (Integer.parseInt(text) > 300) {
			color = resources.getColor(R.color.grade_six);
		}
		textView.setText(text);
		textView.setTextColor(color);
	}

}
