/*
 * Connects the home category view to the category adapter as its action sink.
 */
package app.home.category;

public class CategoryListener implements CategoryAdapter.ActionSink {

    public final HomeCategoryView category;

    public CategoryListener(HomeCategoryView category) {
        this.category = category;
    }

}
