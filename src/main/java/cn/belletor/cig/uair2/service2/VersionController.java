/*
 * Compares the running app's version name with a given version string segment by segment, and
 * starts the background version check. compareVersion strips V and v, splits on dots, pads the
 * shorter list with zero segments and returns at the first segment that differs.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.VersionUpdateEntity;
import cn.belletor.cig.uair2.util.NumberParser;

import net.iaf.framework.controller.BaseController;
import net.iaf.framework.controller.TaskCallback;
import net.iaf.framework.util.AppInfo;

/**
 * 版本检查
 */
public class VersionController extends BaseController {
    /**
     * 比较当前版本与给定版本
     * @param entityversion
     * @return 当前版本较旧为-1，较新为1，相等或无法解析为0
     */
    public int compareVersion(String entityversion) {
        String currentVersion = AppInfo.getVersionName();
        // Every V or v is removed, not only a leading one, so v1.2 and V1.2 both become 1.2.
        currentVersion = currentVersion.replace("V", "").replace("v", "");
        String nowVersion = entityversion.replace("V", "").replace("v", "");
        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character.
        String[] current = currentVersion.split("\\.");
        String[] now = nowVersion.split("\\.");
        // The shorter version is padded with zero segments. For example, 1.2.2 against 1.2 compares
        // with 1.2.0 and returns 1, and 1.2 against 1.2.5 compares 1.2.0 with 1.2.5 and returns
        // -1.
        if (current.length > now.length) {//兼容段数不同的版本号，如1.2.2与1.2
            int size = current.length;
            String[] mid = new String[size];
            for (int i = 0; i < size; i++) {
                if (i < now.length) {
                    mid[i] = now[i];
                } else {
                    mid[i] = "0";
                }
            }
            now = mid;
        } else if (now.length > current.length) {
            String[] mid = new String[now.length];
            for (int i = 0; i < now.length; i++) {
                mid[i] = i < current.length ? current[i] : "0";
            }
            current = mid;
        }
        try {
            for (int i = 0; i < current.length; i++) {
                // Segments are compared left to right as the integers NumberParser.parseInt
                // returns, and the first unequal pair decides, so 1.10 against 1.9 returns 1 at
                // the second segment.
                if (NumberParser.parseInt(current[i]) < NumberParser.parseInt(now[i])) {
                    return -1;
                } else if (NumberParser.parseInt(current[i]) > NumberParser.parseInt(now[i])) {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * 检查有没有新版本，有多少新内容。
     *
     * @param callback
     */
    public void checkVersion(TaskCallback<VersionUpdateEntity> callback) {
        executeTask("check_version", callback,
                new VersionCheckTask(this));
    }
}
