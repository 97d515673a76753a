/*
 * Empty marker type accepted, then ignored, by the play history adapter's constructor.
 */
package app.home.category;

public class PlayHistoryAdapterTag {
}
