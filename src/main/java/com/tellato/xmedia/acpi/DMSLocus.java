/*
 * Submits one options string through a DMSImp created per instance and returns the resulting
 * ReturnDMSElement.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.requester.DMSImp;

/**
 * ClassName:DMSLocus
 * Description:转发接口
 */
public class DMSLocus {
    public DMSImp mDMSImp = null;

    public DMSLocus() {
        mDMSImp = new DMSImp();
    }

    /**
     * 提交转发数据
     * @param options
     * @return
     */
    public ReturnDMSElement postLocus(String options) {
        // options is passed through unchanged, with no parsing or null check here.
        return mDMSImp.postLocus(options);
    }
}
