/*
 * When a package item is clicked, loads that product's poster into the activity's poster view and
 * makes the view visible if it is hidden. Long clicks do nothing. The clicked object is cast to
 * ElementProductInfo without a check, so callers must pass that type.
 */
package payment.ui;

import android.view.View;

import common.view.util.ViewUtils;

import com.landelix.tv.payment.PackageListActivity;
import com.tellato.xmedia.elements.ElementProductInfo;

import player.control.ItemActionListener;
import app.apisetting.util.ImageLoader;

public class PackagePosterListener implements ItemActionListener {

    public final PackageListActivity activity;

    public PackagePosterListener(PackageListActivity activity){

        this.activity=activity;


    }

    @Override
    public void onItemClick(Object o, int position, View view) {


        ElementProductInfo elementProductInfo=(ElementProductInfo)o;


        ImageLoader.getInstance().loadDefaultImage(activity.getPoster(),elementProductInfo.poster,activity);


        // The view is shown only when it is not visible already, so repeated clicks just swap the
        // image.
        if(!ViewUtils.isViewVisible(activity.getPoster())){

            ViewUtils.showView(activity.getPoster());
        }


    }

    @Override
    public void onItemLongClick(Object o, int position, View view) {

    }
}
