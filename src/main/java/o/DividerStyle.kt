/*
 * The only constant; reading DEFAULT makes the enum class load and initialize.
 */
package o

/** Divider styles; GravityHolder reads [DEFAULT] to make sure the enum is initialized. */
enum class DividerStyle {
    DEFAULT
}
