/*
 * Holds one public enabled flag, also writable through a setter.
 */
package o;

public final class SerializableFlags extends SerializableBase {

    public boolean enabled;

    public final void setEnabled(boolean state) {
        enabled = state;
    }

}
