/*
 * Marker interfaces only: a reader type nests a section type, which nests an entry type, with no
 * methods at any level.
 */
package app;

/**
 * Reads a data source's content as sections of entries ({@link DataSource#readNext()} yields them
 * one by one). No caller reads an entry's parts yet, so the types carry no members.
 */
public interface ContentReader {
    interface Section {
        interface Entry {
        }
    }
}
