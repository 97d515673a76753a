/*
 * Empty marker type accepted, then ignored, by the favorites adapter's constructor.
 */
package app.home.category;

public class FavoritesAdapterTag {
}
