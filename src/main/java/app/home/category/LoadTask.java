/*
 * Runnable that reloads an AppsCategory's apps every time it runs, without ConditionalLoadTask's
 * adapter check.
 */
package app.home.category;

public class LoadTask implements Runnable {

    public final AppsCategory loader;

    public LoadTask(final AppsCategory loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        AppsCategory.reloadApps(loader);
    }

}
