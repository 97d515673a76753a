/*
 * Four callbacks for show, hide, retry and dismiss events, without arguments or results.
 */
package player.control;

public interface PlaybackControlListener {
    void onShow();
    void onHide();
    void onRetry();
    void onDismiss();
}
