/*
 * Passes app status reports to an XMediaReportImp that each instance creates in its constructor,
 * and returns that requester's ReturnDefaultElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaReportImp;

/**
 * ClassName:APIXMediaReport
 * Description:上报功能API类
 */
public class APIXMediaReport {
    public XMediaReportImp mReportImp = null;

    public APIXMediaReport(){
        mReportImp = new XMediaReportImp();
    }

    /**
     * 上报App启动状态
     * @param appPackage
     * @param appType 0 启动，1 卸载
     * @param options
     * @return
     */
    public ReturnDefaultElement reportAppStatus(String appPackage, String appType, String options){
        // appType is forwarded as given with no check; the Javadoc lists 0 for start and 1 for
        // uninstall.
        return mReportImp.reportAppStatus(appPackage,appType,options);
    }
}
