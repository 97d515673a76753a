package app.channel2;

/**
 * An empty class with no fields or methods.
 */
public class UnusedPlaceholder {
}
