/*
 * Shows the configured logo in an ImageView: the zh_logo URL from ConfigManager's configInfo for a
 * Chinese locale, and en_logo otherwise. A bundled mipmap logo serves as the placeholder and as
 * the image for an empty URL.
 */
package app.apisetting.util;

import android.content.Context;
import android.widget.ImageView;

import com.landelix.tv.R;

public class LogoLoader {
    public static LogoLoader instance;

    public static LogoLoader getInstance() {
        if (instance == null) {
            instance = new LogoLoader();
        }
        return instance;
    }

    public void loadLogo(Context context, ImageView imageView) {
        // Clears any background first, so only the loaded image shows.
        imageView.setBackground(null);
        if (DeviceInfo.isChineseLocale(context)) {
            ThemeUtils.getLogoResId();
            ImageLoader.getInstance().loadImage(imageView, ConfigManager.getInstance().configInfo.zh_logo, R.mipmap.myrepublic_logo, context);
            return;
        }
        ThemeUtils.getLogoResId();
        ImageLoader.getInstance().loadImage(imageView, ConfigManager.getInstance().configInfo.en_logo, R.mipmap.myrepublic_logo, context);
    }
}
