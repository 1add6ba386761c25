package o;

/**
 * The secure-connection options group, combined with PrimaryOptions in SiteMappings.
 */
public interface SecureConnectOptions {
}
