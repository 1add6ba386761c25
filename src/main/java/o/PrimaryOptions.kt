/*
 * Holds no members, only a nested Builder marker interface.
 */
package o

/**
 * The primary options group; [Builder] is the builder side that option builders extend.
 */
interface PrimaryOptions {
    interface Builder
}
