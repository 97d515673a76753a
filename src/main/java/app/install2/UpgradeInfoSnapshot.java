/*
 * Captures the title, package name, version and file path that installation needs, from either
 * upgrade info or a download task.
 */
package app.install2;

import app.apisetting.util.StorageUtil;
import app.download.DownloadTask;

import com.tellato.xmedia.elements.ElementAppUpgradeInfo;

public class UpgradeInfoSnapshot {
    public String title = "";
    public String packageName = "";
    public String versionName = "";
    public String apkPath = "";

    public UpgradeInfoSnapshot(ElementAppUpgradeInfo info) {
        this.title = info.title;
        this.packageName = info.packageName;
        this.versionName = info.versionName;
        // Upgrade info carries no path, so the fixed name that DownloadThread downloads to is
        // used; a task supplies its own savePath.
        this.apkPath = StorageUtil.getDownloadPath("xmediatv.bin");
    }

    public UpgradeInfoSnapshot(DownloadTask task) {
        this.title = task.name;
        this.packageName = task.pkgName;
        this.versionName = "";
        this.apkPath = task.savePath;
    }
}
