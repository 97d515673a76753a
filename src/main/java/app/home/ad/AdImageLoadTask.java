/*
 * When run, loads the ad image at adUrl into the owner's boot image through the shared
 * ImageLoader, so the load can be posted to a handler.
 */
package app.home.ad;

import app.apisetting.util.ImageLoader;

public class AdImageLoadTask implements Runnable {
    public final BootController owner;
    public final String adUrl;

    public AdImageLoadTask(BootController _owner, String _adUrl) {
        owner = _owner;
        adUrl = _adUrl;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadDefaultImage(owner.bootImage, adUrl, owner.activity);
    }
}
