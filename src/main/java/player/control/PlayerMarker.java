/*
 * Interface without methods, usable only to mark a type.
 */
package player.control;

public interface PlayerMarker {
}
