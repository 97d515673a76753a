/*
 * Moves focus away from the mosaic's main view by hand: right goes to the first item view and down
 * to the fourth.
 */
package app.live.mosaic;

import common.view.util.ViewUtils;

import android.view.KeyEvent;
import android.view.View;

import com.landelix.tv.live.mosaic.ATVActivityMosaic;

public class MosaicKeyListener implements View.OnKeyListener {
    public final ATVActivityMosaic mosaic;

    public MosaicKeyListener(ATVActivityMosaic atvActivityMosaic) {
        this.mosaic = atvActivityMosaic;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are acted on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        View destinationView;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT: // 22
                // Views are matched by id, so only the main view redirects; right on any other
                // view falls back to normal focus search.
                if (view.getId() == ATVActivityMosaic.getMainView(this.mosaic).getId()) {
                    destinationView = ATVActivityMosaic.getItem1View(this.mosaic);
                    ViewUtils.requestFocus(destinationView);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN: // 20
                if (view.getId() == ATVActivityMosaic.getMainView(this.mosaic).getId()) {
                    destinationView = ATVActivityMosaic.getItem4View(this.mosaic);
                    ViewUtils.requestFocus(destinationView);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
