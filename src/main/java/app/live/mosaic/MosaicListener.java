package app.live.mosaic;

import com.landelix.tv.live.mosaic.ATVActivityMosaic;

// Mosaic dialog host bound to the mosaic activity.
public class MosaicListener implements MosaicDialog.MosaicHost {
    /**
     * The activity this host is bound to, fixed at construction.
     */
    public final ATVActivityMosaic mosaic;

    public MosaicListener(ATVActivityMosaic mosaic) {
        this.mosaic = mosaic;
    }
}
