package app.home.carousel;

/**
 * The adapter casts it to KeyNavigationListener, so implementations must also be one.
 */
public interface CarouselListener {
    boolean onCarouselKey(int keyCode, int position);
}
