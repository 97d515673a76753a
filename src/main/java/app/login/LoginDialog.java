package app.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import app.login.facebook.FacebookApi;
import app.login.facebook.FacebookApi.DeviceCodeInfo;
import app.login.facebook.FacebookLoginManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landelix.tv.R;
import com.landelix.tv.signin.MeSigninActivity;

import common.view.util.ViewUtils;

import java.util.Hashtable;
import java.util.concurrent.Executors;

/**
 * The sign-in screen's dialog: the device-code dialog of its FacebookLoginManager. Each time it
 * shows, a new device code is requested and shown with the QR code of the page to enter it on;
 * the manager's status polling (message 2) then takes over.
 */
public class LoginDialog implements DialogInterface.OnShowListener {
    public MeSigninActivity activity;
    public FacebookLoginManager manager;
    public Dialog dialog;
    public DeviceCodeTask codeTask;

    public LoginDialog(MeSigninActivity activity) {
        this.activity = activity;
        this.manager = activity.loginPresenter;
        this.dialog = manager.fbDialog.dialog;
        dialog.setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((TextView) dialog.findViewById(R.id.fc_code)).setText("");
        ViewUtils.showView(dialog.findViewById(R.id.fc_load_image));
        manager.cancelTask(codeTask);
        codeTask = new DeviceCodeTask();
        codeTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * A QR code of the text, 200 x 200, black on white; null when it can't be encoded.
     */
    public static Bitmap encodeQr(String text) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);
            int[] pixels = new int[200 * 200];
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests the device code. The fields of DeviceCodeInfo hold what its toString labels them:
     * userCode the device code, verificationUri the user's code, expiresIn the page, accessToken
     * the poll interval in seconds.
     */
    public class DeviceCodeTask extends AsyncTask<Void, Void, DeviceCodeInfo> {
        @Override
        protected DeviceCodeInfo doInBackground(Void... params) {
            return FacebookApi.requestDeviceCode();
        }

        @Override
        protected void onPostExecute(DeviceCodeInfo info) {
            ViewUtils.hideView(dialog.findViewById(R.id.fc_load_image));
            if (isCancelled() || !dialog.isShowing()) {
                return;
            }
            if (info.userCode.isEmpty()) {
                manager.postMessage(activity.getString(R.string.login_fail));
                dialog.dismiss();
                return;
            }
            manager.deviceCode = info.userCode;
            ((TextView) dialog.findViewById(R.id.fc_code)).setText(info.verificationUri);
            // Set as background, which the dialog's Cancel and a finished sign-in clear.
            Bitmap qr = encodeQr(info.expiresIn);
            manager.fbDialog.qrImage.setBackground(qr == null ? null : new BitmapDrawable(activity.getResources(), qr));
            try {
                manager.pollIntervalMs = Integer.parseInt(info.accessToken) * 1000;
            } catch (NumberFormatException e) {
                // the default interval is kept
            }
            manager.handler.removeMessages(2);
            manager.handler.sendEmptyMessageDelayed(2, manager.pollIntervalMs);
        }
    }
}
