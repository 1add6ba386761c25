/*
 * An immutable pair of an integer and a name that serves as a VideoQuality.Constant. Equality
 * accepts any VideoQuality.Constant whose getValue and getName match, and hashCode mixes both
 * fields so that equal objects hash alike.
 */
package o;

final class ConstantQualityImpl extends VideoQuality.Constant {
    private final String name;
    private final int value;

    ConstantQualityImpl(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    final int getValue() {
        return this.value;
    }

    @Override
    final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        return "ConstantQuality{value=" + this.value + ", name=" + this.name + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VideoQuality.Constant) {
            VideoQuality.Constant other = (VideoQuality.Constant) obj;
            // The name must be non-null, since it is dereferenced here and in hashCode, and the
            // constructor does not check it.
            return this.value == other.getValue() && this.name.equals(other.getName());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ ((this.value ^ 1000003) * 1000003);
    }
}
