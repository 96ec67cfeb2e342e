/*
 * Measures the total bytes in a directory tree and renders a byte count as a short string in Byte,
 * KB, MB, GB or TB.
 */
package cn.belletor.cig.uair2.util;

import java.io.File;
import java.math.BigDecimal;

public class FileSizeUtils {

    /**
     * Adds the length of every regular file below file, recursing into subdirectories. If file is
     * not a listable directory, listFiles returns null and the caught NullPointerException makes
     * that call return 0. An unreadable subdirectory therefore adds nothing, while its siblings
     * still count.
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            File flist[] = file.listFiles();

            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and uses the first unit whose value falls below 1, rounding
     * half up to two decimals. For example, 1536 gives 1.5 and returns "1.50KB". Below 1024 the
     * raw double is used, so 500 gives "500.0Byte" and exactly 0 gives "0".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size == 0 ? "0" : size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));

            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";

        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
