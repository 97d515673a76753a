/*
 * Lets the recommend dialog reach back to the CategoryAdapter that opened it, which is stored as
 * presenter.
 */
package app.home.category;

public class CategoryCallback implements RecommendDialog.Callback {

    public final CategoryAdapter presenter;

    public CategoryCallback(final CategoryAdapter presenter) {
        this.presenter = presenter;
    }

}
