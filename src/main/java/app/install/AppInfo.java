/*
 * Describes one installable app: where to fetch it, how to show it, and which package and version
 * it is; toString prints every field except mode.
 */
package app.install;

import java.io.Serializable;

public class AppInfo implements Serializable {
	public String url = "";
	public String name = "";
	public String icon = "";

	public int mode = 0;
	/**
	 * An entry that was never filled keeps versionCode -1, mode 0 and empty strings.
	 */
	public int versionCode = -1;
	public String versionName = "";
	public String packageName = "";
	
    public AppInfo() {
		super();
	}

	@Override
    public String toString() {
    	StringBuffer sb= new StringBuffer();
		sb.append("url:").append(url).append("\n");
		sb.append("name").append(name).append("\n");
		sb.append("icon:").append(icon).append("\n");
		sb.append("versionCode:").append(versionCode).append("\n");
		sb.append("versionName:").append(versionName).append("\n");
		sb.append("packageName:").append(packageName).append("\n");
    	return sb.toString();
    }
}
