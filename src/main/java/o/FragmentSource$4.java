/*
 * FragmentSource variant whose fragment() always returns null.
 */
package o;

final class FragmentSource$4 extends FragmentSource {
    @Override
    public final SourceFragment fragment() {
        return null;
    }
}
