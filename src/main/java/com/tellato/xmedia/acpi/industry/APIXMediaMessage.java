/*
 * Fetches messages, and posts a result for one message by id, both through one XMediaMessageImp
 * made in the constructor.
 */
package com.tellato.xmedia.acpi.industry;

import com.tellato.xmedia.elements.industry.ReturnMessageElement;
import com.tellato.xmedia.requester.industry.XMediaMessageImp;

public class APIXMediaMessage {
	public XMediaMessageImp mMessageImp;

	public APIXMediaMessage() {
		mMessageImp = new XMediaMessageImp();
	}

	public ReturnMessageElement getMessages() {
		return mMessageImp.getMessages();
	}

	/**
	 * The message id and result data pass through unchanged.
	 */
	public ReturnMessageElement postMessageResult(int messageID, String resultData) {
		return mMessageImp.postMessageResult(messageID, resultData);
	}
}
