package cn.belletor.cig.uair2.util;

public class RapidClickUtil {
    private static long lastClickTime = 0;

    // True when called again within 500 ms of the previous call
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < 500;
        lastClickTime = time;
        return isFast;
    }
}
