/*
 * Callback interface that receives a meta string together with a value of type start.
 */
package o;

public interface MetaStringListener {

    void onMetaString(final String meta_string, final start value);
}
