/*
 * Keypad password listener that only holds the post-paid panel it was created for.
 */
package app.payment.prepay;

import player.control.PayPasswordListener;

public class PostPaidCallback implements PayPasswordListener {
    public final PostPaidPanel panel;

    public PostPaidCallback(PostPaidPanel panel) {
        this.panel = panel;
    }
}
