/*
 * Writes TTS playback and error logs as text files under uair/TTS on external storage. Each
 * infoSaveToSD overload makes sure the folder exists, reads the whole target file back through
 * readSDFile, appends one entry after a row of asterisks, and rewrites the file. A log therefore
 * grows by a full read and rewrite on every entry. Three overloads write to one file per day named
 * from the current date, and the fileName overload writes to a file the caller names in the same
 * folder. Write errors are swallowed, so logging never throws to the caller.
 */
package cn.belletor.cig.uair2.tts;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class LogHelper {
    /*
     * 存储 Log 的根目录
     */
    private static String folder = Environment.getExternalStorageDirectory().getPath() + File.separator + "uair" + File.separator + "TTS";
    /*
     * LogHelper 实例，单例模式
     */
    private static LogHelper instance = null;
    /*
     * 是否写 Log
     */
    private static Boolean isWrite = true;

    public static LogHelper getInstance() {
        if (instance == null) {
            instance = new LogHelper();
        }
        return instance;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath SD卡文件的路径
     * @return 判断结果
     */
    private boolean isFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 判断文件夹是否存在，不存在则创建
     *
     * @param directory SD卡文件夹的路径
     * @return 判断结果
     */
    private boolean isFolderExists(String directory) {
        boolean is = false;
        File file = new File(directory);
        if (file.exists()) {
            is = true;
        } else {
            is = file.mkdirs();
        }
        return is;
    }

    /**
     * 记录
     *
     * @param isTTS 是 Timing 还是 RealTime 播放
     * @return 播放记录
     */
    private String playInfo(Boolean isTTS) {
        // 日期格式化
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String playTime = formatter.format(new Date());

        String info = null;
        // true gives the Timing label and false the realTime label. Each entry starts with a row
        // of asterisks and ends with the timestamp line.
        if (isTTS) {
            info = "******************************\r\n" +
                    "play status : Timing \r\n" +
                    "play time : " + playTime + "\r\n";
        } else {
            info = "******************************\r\n" +
                    "play status : realTime \r\n" +
                    "play time : " + playTime + "\r\n";
        }
        return info;
    }

    /**
     * 获取文件名
     *
     * @return 按日期生成的文件名
     */
    private String getFileName() {
        // 日期格式化
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // One file per calendar day: the name is TTSLog_ followed by the eight-digit
        // year-month-day and .txt, so all entries logged on one day share a file.
        String fileName = "TTSLog_" + formatter.format(new Date()) + ".txt";
        return fileName;
    }

    /*
     * 记录 TTS 开始播放的时间，播放状态
     */
    public void infoSaveToSD(Boolean isTTS) {
        if (isWrite) {
            isFolderExists(folder); // 判断文件夹是否存在，如果不存在则创建该文件夹
            String filePath = folder + File.separator + getFileName(); // 文件路径

            String source = "";
            if (isFileExists(filePath)) {
                source = readSDFile(filePath); // 读取原文件内容
                // If an existing file cannot be read, the method stops here. Writing on would
                // replace the old log with only the new entry, because FileOutputStream truncates
                // the file.
                if (source == null) {
                    return;
                }
            }
            source += playInfo(isTTS); // 标准的播放内容格式

            File file = new File(filePath);
            FileOutputStream outStream = null;
            try {
                // Opened without append mode, so the old content and the new entry are written
                // back together.
                outStream = new FileOutputStream(file); // 文件输出流
                outStream.write(source.getBytes()); // 把内容分成byte数组写入
                outStream.flush();
                outStream.close();
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                // This close also runs on the error paths; closing a second time after a
                // successful write does no harm.
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /*
     * 记录错误原因
     */
    public void infoSaveToSD(String errInfo) {
        if (isWrite) {
            isFolderExists(folder); // 判断文件夹是否存在，如果不存在则创建该文件夹
            String filePath = folder + File.separator + getFileName(); // 文件路径

            String source = "";
            if (isFileExists(filePath)) {
                source = readSDFile(filePath); // 读取原文件内容
                if (source == null) {
                    return;
                }
            }
            source += "******************************\r\n";
            // errInfo is appended as given, with no line break added after it.
            source += errInfo; // 标准的错误信息格式

            File file = new File(filePath);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file); // 文件输出流
                outStream.write(source.getBytes()); // 把内容分成byte数组写入
                outStream.flush();
                outStream.close();
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /*
     * 记录 weather 的信息
     */
    public void infoSaveToSD(String weatherInfo, Boolean isTTS) {
        if (isWrite) {
            isFolderExists(folder); // 判断文件夹是否存在，如果不存在则创建该文件夹
            String filePath = folder + File.separator + getFileName(); // 文件路径

            String source = "";
            if (isFileExists(filePath)) {
                source = readSDFile(filePath); // 读取原文件内容
                if (source == null) {
                    return;
                }
            }
            source += playInfo(isTTS);
            // Unlike the other entry types, the play header is followed by a blank line and then
            // weatherInfo.
            source += "\r\n";
            source += weatherInfo;

            File file = new File(filePath);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file); // 文件输出流
                outStream.write(source.getBytes()); // 把内容分成byte数组写入
                outStream.flush();
                outStream.close();
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /*
     * 记录信息到指定文件
     */
    public void infoSaveToSD(String fileName, String wsInfo) {
        if (isWrite) {
            isFolderExists(folder); // 判断文件夹是否存在，如果不存在则创建该文件夹
            // fileName is used as given, so this overload can write any file in the log folder
            // instead of the daily one.
            String filePath = folder + File.separator + fileName; // 文件路径

            String source = "";
            if (isFileExists(filePath)) {
                source = readSDFile(filePath); // 读取原文件内容
                if (source == null) {
                    return;
                }
            }
            source += "******************************\r\n";
            source += wsInfo;

            File file = new File(filePath);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file); // 文件输出流
                outStream.write(source.getBytes()); // 把内容分成byte数组写入
                outStream.flush();
                outStream.close();
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 读取SD卡文件
     *
     * @param filePath SD卡文件的路径
     * @return SD卡文件内容，读取失败时为 null
     */
    public String readSDFile(String filePath) {
        // available() is taken as the file size, and a single read fills the buffer before it is
        // decoded as UTF-8. Any IOException, including a missing file, gives null, which the
        // writers treat as a reason to skip the write.
        String res = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);

            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (IOException e) {
            res = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return res;
    }
}
