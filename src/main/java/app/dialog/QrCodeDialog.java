/*
 * Creates a dialog whose image shows a QR code for AppConfig.apkUrl. ZXing's MultiFormatWriter
 * encodes the URL into a 300 by 300 BitMatrix. Each set module becomes an opaque black pixel in an
 * ARGB_8888 bitmap and the rest stay transparent. That bitmap is wrapped in a drawable and set as
 * the ImageView's background. If encoding throws WriterException, no bitmap is made and the
 * background is set to null.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.settings.AppConfig;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.landelix.tv.R;

public class QrCodeDialog {

    public Activity activity;
    public Dialog dialog = null;
    public ImageView qrImage;

    public QrCodeDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        dialog = new Dialog(this.activity, R.style.no_title_dialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View layout = inflater.inflate(R.layout.dialog_download_app, null);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        qrImage = (ImageView) layout.findViewById(R.id.download_qr);
        Drawable drawable = null;
        Context context = activity;
        Bitmap bitmap = null;
        try {
            String content = AppConfig.apkUrl;
            MultiFormatWriter writer = new MultiFormatWriter();

            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, 300, 300);
            // Width and height come from the matrix rather than the requested 300, so the pixel
            // buffer matches what the writer returned.
            int mWidth = encode.getWidth();
            int mHeight = encode.getHeight();
            // A new int array is all zero, which in ARGB is fully transparent, so only dark
            // modules need writing.
            int[] mData = new int[mWidth * mHeight];
            // 通过双层for循环,绘制像素
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (encode.get(x, y)) {
                        // Uses a row-major index: with a width of 300, the module at x 5, y 2
                        // lands at 2 × 300 + 5 = 605.
                        mData[y * mWidth + x] = 0xFF000000;
                    }
                }
            }
            // 把像素数组, dump进Bitmap对象,绘制到View上
            Bitmap temp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            temp.setPixels(mData, 0, mWidth, 0, 0, mWidth, mHeight);
            bitmap = temp;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            byte[] chuck = bitmap.getNinePatchChunk();
            // Uses NinePatchDrawable only when the bitmap carries a valid nine-patch chunk;
            // otherwise it uses a plain BitmapDrawable.
            boolean result = NinePatch.isNinePatchChunk(chuck);
            if (result) {
                drawable = new NinePatchDrawable(context.getResources(), bitmap, chuck, new Rect(), null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        qrImage.setBackground(drawable);

    }
}
