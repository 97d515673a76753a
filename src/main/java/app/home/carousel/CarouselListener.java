package app.home.carousel;

/**
 * Has no members. The adapter casts it to KeyNavigationListener, so implementations must also be
 * one.
 */
public interface CarouselListener {
}
