/*
 * Holds the URLs, codec and quality of one selected play entry, together with the play code and
 * DRM values. With a null ElementPlayInfo, the URL, codec and quality fields stay empty strings,
 * while the three codes are still copied from the arguments.
 */
package app.live.more;

import com.tellato.xmedia.elements.ElementPlayInfo;

/**
 *播放地址对象
 */
public class PlayUrlInfo {
	/**播放地址*/
	protected String playUrl = "";

	/**时移地址*/
	public String timeShiftUrl = "";

	/**从播放地址接口返回的ID*/
	public String playCode = "";

	/**SRM验证密钥*/
	public String drmCode = "";

	/**SRM发放地址*/
	public String drmAuthUrl = "";

	/**视频编码类型*/
    public String vcodec = "";

	/**清晰度名称*/
    public String qualityName = "";

	public PlayUrlInfo(ElementPlayInfo elementInfo, String playCode, String drmCode, String drmAuthUrl) {
		if (elementInfo != null) {
			playUrl = elementInfo.playUrl;
			String catchUpUrl = elementInfo.catchUpUrl;
			timeShiftUrl = elementInfo.timeShiftUrl;
			vcodec = elementInfo.vcodec;
			qualityName = elementInfo.qualityName;
			String multicastPlayUrl = elementInfo.multicastPlayUrl;
		}

		this.playCode = playCode;
		this.drmCode = drmCode;
		this.drmAuthUrl = drmAuthUrl;
	}
}
