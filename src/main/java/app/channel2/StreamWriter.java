package app.channel2;

import android.content.ContentProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import app.apisetting.util.Logger;

import com.landelix.tv.message.ConfigurationProvider;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies an input stream into the pipe handed out by the content provider.
 */
public class StreamWriter implements ContentProvider.PipeDataWriter {
    /**
     * Read by writeDataToPipe until it returns -1; the copy starts from wherever the stream
     * currently stands.
     */
    public final InputStream source;

    public StreamWriter(ConfigurationProvider o, InputStream inputStream) {

        source = inputStream;
    }

    @Override
    public void writeDataToPipe(ParcelFileDescriptor parcelFileDescriptor, Uri uri, String mimeType, Bundle bundle, Object o) {
        try {

            FileOutputStream fout = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // 8 KB chunks (1024 * 8 = 8192 bytes); only the first len bytes of each read are
            // written.
            byte[] buff = new byte[1024 * 8];
            int len;
            while ((len = source.read(buff)) != -1) {
                fout.write(buff, 0, len);
            }
        } catch (IOException ioe) {
            // An IOException on either side ends the copy early and is logged with the uri.
            Logger.error("ConfigurationProvider","Failed to send file " + uri, ioe);
        } finally {
            try {
                source.close();
            } catch (IOException ignored) {
            }
        }
    }
}
