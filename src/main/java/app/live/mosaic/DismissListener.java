package app.live.mosaic;

import android.content.DialogInterface;

// Dismiss listener of the mosaic dialog; it does nothing on dismiss.
public class DismissListener implements DialogInterface.OnDismissListener {

    /**
     * The dialog argument is not stored.
     */
    public DismissListener(MosaicDialog mosaicDialog) {}

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
