/*
 * Runnable that reloads an AppsCategory's apps only while it has no adapter yet; once an adapter
 * exists, running it does nothing.
 */
package app.home.category;

public class ConditionalLoadTask implements Runnable {

    public final AppsCategory loader;

    public ConditionalLoadTask(final AppsCategory loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (AppsCategory.getAdapter(loader) == null) {
            AppsCategory.reloadApps(loader);
        }
    }

}
