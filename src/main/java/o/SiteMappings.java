/*
 * Combines PrimaryOptions and SecureConnectOptions into one type with no members of its own.
 */
package o;

public interface SiteMappings extends PrimaryOptions, SecureConnectOptions {
}
