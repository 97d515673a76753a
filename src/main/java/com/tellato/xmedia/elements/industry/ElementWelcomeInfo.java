/*
 * Holds one welcome greeting, with the form of address, language code, greeting text and signer,
 * and prints the four fields as "name:value" lines.
 */
package com.tellato.xmedia.elements.industry;

import java.io.Serializable;

public class ElementWelcomeInfo implements Serializable {
	public static final long serialVersionUID = 4291567769945014980L;
	public String appellation = "";//称呼
	public String languageCode = "";// 语言代码
	public String content = "";//	欢迎语内容
	public String signer = "";//落款人员信息

	@Override
	public String toString() {
		// Lines follow declaration order, and an empty field still yields its "name:" line.
		StringBuffer sb = new StringBuffer();
		sb.append("appellation").append(":").append(appellation).append("\n");
		sb.append("languageCode").append(":").append(languageCode).append("\n");
		sb.append("content").append(":").append(content).append("\n");
		sb.append("signer").append(":").append(signer).append("\n");
		return sb.toString();
	}
}
