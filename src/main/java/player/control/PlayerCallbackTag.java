/*
 * Empty interface used only as a type tag; declares no methods.
 */
package player.control;

public interface PlayerCallbackTag {
}
