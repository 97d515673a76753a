/*
 * Holds one server reply as a result code, a description and an optional list of AppInfo entries,
 * and renders them as newline-separated text for logging.
 */
package app.install;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {
	public int resultCode = -1;
	public String description = "";
	public ArrayList<AppInfo> contents = null;

	@Override
	public String toString() {
		StringBuffer sb= new StringBuffer();
        sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");

		// A null list just leaves out the content lines; resultCode stays -1 and description stays
		// empty unless filled in.
		if (contents != null) {
			for (AppInfo info : contents) {
				sb.append("content:").append(info.toString()).append("\n");
			}
		}

		return sb.toString();
	}
}
