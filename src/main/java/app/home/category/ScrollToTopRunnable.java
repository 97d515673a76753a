package app.home.category;

public class ScrollToTopRunnable implements Runnable {
    public final RecommendContent content;

    public ScrollToTopRunnable(RecommendContent content) {
        this.content = content;
    }

    @Override
    public void run() {
        // Posted from release, so it runs after resetView's changes.
        content.gridView.scrollToPosition(0);
    }
}
