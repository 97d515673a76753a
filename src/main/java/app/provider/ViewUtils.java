package app.provider;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.text.TextUtils;

import androidx.tvprovider.media.tv.PreviewProgram;

import app.apisetting.util.Logger;
import app.channel.ContentInfo;

import com.tellato.xmedia.elements.atv.ElementATVChannel;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fills the TV provider's rows for the Android TV home screen: a channel's logo and a preview
 * program's columns. Runs on the sync task's worker thread.
 */
public class ViewUtils {

    /**
     * Copies the channel's icon into the provider's logo for row tvChannelId. An empty icon or a
     * failed download leaves the logo as it was.
     */
    public static void populateChannel(Context context, ElementATVChannel channel, long tvChannelId) {
        if (TextUtils.isEmpty(channel.icon)) {
            return;
        }
        Uri logoUri = TvContract.buildChannelLogoUri(tvChannelId);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(channel.icon).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = context.getContentResolver().openOutputStream(logoUri)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            Logger.error("ATVProviderUtil", "Store channel logo failed:" + channel.icon, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Title, description and poster of one program. A "Vod" channel shows portrait posters, every
     * other type landscape ones; either falls back to the other poster when its own is empty.
     * weight orders the row: the launcher puts higher weights first.
     */
    public static void populateProgram(PreviewProgram.Builder builder, ContentInfo info, String channelType, int weight) {
        boolean portrait = "Vod".equals(channelType);
        String poster = portrait ? info.vPoster : info.hPoster;
        if (TextUtils.isEmpty(poster)) {
            poster = portrait ? info.hPoster : info.vPoster;
        }
        builder.setTitle(info.title)
                .setDescription(info.description)
                .setPosterArtAspectRatio(portrait ? TvContract.PreviewPrograms.ASPECT_RATIO_2_3
                        : TvContract.PreviewPrograms.ASPECT_RATIO_16_9)
                .setWeight(weight);
        if (!TextUtils.isEmpty(poster)) {
            builder.setPosterArtUri(Uri.parse(poster));
        }
    }
}
