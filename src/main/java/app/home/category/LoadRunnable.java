/*
 * Posted task that reloads the owner's items every time it runs.
 */
package app.home.category;

public class LoadRunnable
        implements Runnable {

    public final LiveTvContent owner;

    public LoadRunnable(LiveTvContent instance) {
        owner = instance;
    }

    public void run() {
        owner.reloadItems();
    }
}
