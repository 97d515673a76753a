/*
 * Posted task that restarts the owner's favorites-then-history load through
 * RecordCategory.reloadFavorites.
 */
package app.home.category;

public class FavoritesLoadRunnable
        implements Runnable {

    public final RecordCategory owner;

    public FavoritesLoadRunnable(RecordCategory instance) {
        owner = instance;
    }

    public void run() {
        RecordCategory.reloadFavorites(owner);
    }
}
