package cn.belletor.cig.uair2.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字、时间、文件等工具方法
 */
public class NumberParser {

    /**
     * Throws NumberFormatException for text that is not a whole number.
     */
    public static int parseInt(String s) {
        return Integer.parseInt(s.trim());
    }

    /**
     * 0 for text that is not a whole number (e.g. a missing wind level "").
     */
    public static int parse(String s) {
        try {
            return parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    /**
     * The server's date "/Date(1434025740633+0800)/" as "yyyy-MM-dd"; other text is shown as is.
     */
    public static String formatPublishDate(String date) {
        if (date == null) {
            return "";
        }
        Matcher m = Pattern.compile("\\((-?\\d+)").matcher(date);
        return m.find() ? formatTime(Long.parseLong(m.group(1)), "yyyy-MM-dd") : date;
    }

    // 今天是周几
    public static String getWeekday() {
        String[] names = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        return names[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Interval label as the settings list shows it: "半小时", "1小时", "2小时" ...
     */
    public static String formatInterval(long millis) {
        return millis < 3600000L ? "半小时" : (millis / 3600000L) + "小时";
    }

    /**
     * The reverse of formatInterval; also reads option labels such as "1小时(推荐)".
     */
    public static long parseIntervalMillis(String label) {
        if (label.startsWith("半")) {
            return 1800000L;
        }
        return Long.parseLong(label.substring(0, label.indexOf("小时"))) * 3600000L;
    }

    private static int toMinutes(String time) {
        String[] hm = time.split(":");
        return parseInt(hm[0]) * 60 + parseInt(hm[1]);
    }

    // "HH:mm" 时间 first 不早于 second
    public static boolean isTimeAtOrAfter(String first, String second) {
        return toMinutes(first) >= toMinutes(second);
    }

    // 当前时间是否在 start 与 end ("HH:mm") 之间
    public static boolean isInTimeRange(String start, String end) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= toMinutes(start) && minutes <= toMinutes(end);
    }

    /**
     * Index of value in options, or -1.
     */
    public static int findOptionIndex(String value, String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    // part 在 text 中出现的每个位置
    public static ArrayList<Integer> indexesOf(String text, String part) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            indexes.add(i);
        }
        return indexes;
    }

    /**
     * Indents every paragraph after the first like the first one, with two full-width spaces.
     */
    public static String formatContent(String content) {
        return content.replace("\n", "\n　　");
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static File getCacheFolder(Context context, String name) {
        File dir = context.getExternalCacheDir();
        return new File(dir != null ? dir : context.getCacheDir(), name);
    }

    // 插件安装包的下载目录
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    // 下载目录中的 .apk 文件名
    public static ArrayList<String> getDownloadedApkNames(Context context) {
        ArrayList<String> names = new ArrayList<String>();
        String[] files = new File(getDownloadDir(context)).list();
        if (files != null) {
            for (String name : files) {
                if (name.endsWith(".apk")) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
