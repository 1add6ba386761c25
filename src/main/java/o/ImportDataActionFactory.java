/*
 * Adds no members; it only names PrimaryOptions.Builder under another type.
 */
package o;

public interface ImportDataActionFactory extends PrimaryOptions.Builder {
}
