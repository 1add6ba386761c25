package app;

/**
 * Declares no members; used only as a type tag.
 * It declares no members, so implementing it only tags a type.
 */
public interface Marker {
}
