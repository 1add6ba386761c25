/*
 * Public interface that only joins MappingContract and MappingMarker and declares no members of
 * its own.
 */
package o;

public interface LogsEventMapper extends MappingContract, MappingMarker {
}
