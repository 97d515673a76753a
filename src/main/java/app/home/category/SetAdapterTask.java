/*
 * Attaches the dialog's RecommendAdapter to its grid; CategoryAdapter posts it to the UI thread
 * when the adapter is first created.
 */
package app.home.category;

public class SetAdapterTask implements Runnable {

    public final RecommendDialog owner;

    public SetAdapterTask(final RecommendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.setAdapter(owner.adapter);
    }

}
