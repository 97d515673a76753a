/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package player.control;

public interface PlaybackEventMarker {
}
