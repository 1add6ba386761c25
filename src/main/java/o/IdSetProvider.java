package o;

import java.util.Set;

/**
 * Provides a set of ids; read() may return null (TrackType's does).
 */
public interface IdSetProvider {
    Set<Integer> read();
}
