/*
 * Posted task that reloads the owner's items only while the owner still has no adapter.
 */
package app.home.category;

public class ConditionalLoadRunnable
        implements Runnable {

    public final LiveTvContent owner;

    public ConditionalLoadRunnable(LiveTvContent instance) {
        owner = instance;
    }

    public void run() {
        if (owner.adapter == null) {
            owner.reloadItems();
        }
    }
}
