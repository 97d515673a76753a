/*
 * Turns an ad's redirect link of the form type_value into an action on the device, after first
 * reporting the ad click. handleUrl cancels any click report still pending through
 * DmsRequestManager and starts a new AdClickTask. It then acts on the type prefix. The dfp type
 * recurses with an empty tracking URL, so no second click is reported.
 */
package app.route;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.playback.DmsRequestManager;

import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.requester.DMSImp;

import java.util.concurrent.Executors;

public class SchemeRouter {
    public static SchemeRouter instance;
    public AdClickTask clickTask;

    public static SchemeRouter getInstance() {
        if (instance == null) {
            instance = new SchemeRouter();
        }
        return instance;
    }
    public void handleUrl(Activity act, String redirectLink,String clickTrackingUrl) {
        // 点击广告后的点击记录
        if(!clickTrackingUrl.isEmpty() && !clickTrackingUrl.equals("")){
            DmsRequestManager manager = DmsRequestManager.getInstance();
            manager.cancelTask(clickTask);
            clickTask = new AdClickTask();
            clickTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{clickTrackingUrl});
        }

        if (TextUtils.isEmpty(redirectLink)) {
            return;
        }
        // The limit of 2 splits at the first underscore only, so "web_a_b" gives type "web" and
        // value "a_b"; a link with no underscore is ignored.
        String[] mRedirectLink = redirectLink.split("_", 2);
        if (1 >= mRedirectLink.length) {
            return;
        }
        // Types are compared ignoring case, and any type not matched below is ignored.
        String linkType = mRedirectLink[0];  // 类型
        String linkValue = mRedirectLink[1]; //具体值
        if (linkType.equalsIgnoreCase("app")) {
            // "app_pkg/cls" starts activity cls in package pkg, while "app_pkg" just launches the
            // package.
            String[] mLinkValue = linkValue.split("/");
            if (1 >= mLinkValue.length) {
                ViewUtils.launchApp(act, linkValue); // 启动应用
            } else {
                ViewUtils.launchActivity(act, mLinkValue[0], mLinkValue[1]); // 启动
            }
        } else if (linkType.equalsIgnoreCase("dfp")) {
            // Splits the whole link, not the value, on "=" and follows the text after the first
            // "=", so "dfp_x=web_y" is handled again as "web_y".
            String[] mLinkValue = redirectLink.split("=");
            if (1 < mLinkValue.length) {
                handleUrl(act,mLinkValue[1],""); //递归启动链接
            }
        } else if(linkType.equalsIgnoreCase("youtube")){
            // "youtube_watch?v=abc" passes "abc"; without "v=" the whole value is passed.
            String[] mLinkValue = linkValue.split("v=");
            String linkValues = mLinkValue.length > 1 ? mLinkValue[1] : linkValue;
            ViewUtils.openYoutube(act,linkValues);  //启动youTube
        }else if(linkType.equalsIgnoreCase("web")){
            ViewUtils.openUrl(act,linkValue); //启动浏览器
        }else if(linkType.equalsIgnoreCase("vod") || linkType.equalsIgnoreCase("live")){
            // vod 和 live 类型不做处理

        }else if(linkType.equalsIgnoreCase("googleplay")){
            boolean isSuucess = ViewUtils.isAppInstalled((Context) act,linkValue);
            if(isSuucess){
                ViewUtils.launchApp(act,linkValue); // 已安装则启动应用
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +linkValue));
                act.startActivity(intent);
            }
        }else if(linkType.equalsIgnoreCase("mall")){
            ViewUtils.openMall(act, 3,linkValue,""); //启动商城
        }

    }

    /**
     * Reports one click on the ad whose id is the first parameter to the DMS server.
     */
    public static class AdClickTask extends AsyncTask<String, Void, ReturnDMSElement> {
        @Override
        public ReturnDMSElement doInBackground(String... params) {
            return isCancelled() ? null : new DMSImp().postClickAd(params[0]);
        }
    }
}
