/*
 * A thin wrapper over ADXMediaADImp, created once in the constructor. Each method passes its
 * arguments in the same order to the method of the same name and returns its ReturnADElement
 * unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

public class ADApi {
    public ADXMediaADImp mADImp;

    public ADApi() {
        mADImp = new ADXMediaADImp();
    }

    public ReturnADElement initADApi() {
        return mADImp.initADApi();
    }

    public ReturnADElement postAdPlayRecord(String adsenseCode, int position, String adId, String contentId, String playId, String ctime, String sctime, String appversion, String opmac) {
        return mADImp.postAdPlayRecord(adsenseCode, position, adId, contentId, playId, ctime, sctime, appversion, opmac);
    }

    public ReturnADElement queryAdsByAdsense(String adsenseCode) {
        return mADImp.queryAdsByAdsense(adsenseCode);
    }
}
