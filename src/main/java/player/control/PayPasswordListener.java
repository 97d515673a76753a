package player.control;

/**
 * Tags the callback a numeric keyboard is opened with for a payment code; it carries no methods.
 */
public interface PayPasswordListener extends PlayerMarker {
}
