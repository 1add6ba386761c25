/*
 * Stateless Variant singleton: every EmptyVariant equals every other and hashes the same.
 */
package app;

import cardblock.Variant;

public final class EmptyVariant extends Variant {
    public static final EmptyVariant INSTANCE = new EmptyVariant();

    @Deprecated
    public EmptyVariant() {
    }

    @Override
    public final int hashCode() {
        // Hashing the class keeps hashCode consistent with the type-only equals.
        return EmptyVariant.class.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EmptyVariant);
    }
}
