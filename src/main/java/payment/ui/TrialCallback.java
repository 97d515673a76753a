package payment.ui;

import common.view.util.ViewUtils;
import player.control.PlaybackControlListener;

/**
 * Answers the trial dialog of one package section. OK takes the package to the payment screen,
 * where the server decides on the order, as the buy button does; Back and Cancel only close the
 * dialog, which it does by itself.
 */
public class TrialCallback implements PlaybackControlListener {
    public final PackageDetailSection section;

    public TrialCallback(PackageDetailSection section) {
        this.section = section;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRetry() {
        ViewUtils.purchase(section.activity, section.planType, section.product);
    }

    @Override
    public void onDismiss() {
    }
}
