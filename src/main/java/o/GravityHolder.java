package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class GravityHolder {
    static {
        // Reading the constant makes sure DividerStyle is initialized.
        DividerStyle style = DividerStyle.DEFAULT;
    }

    /**
     * Always returns null.
     */
    public static WeightSum getWeightSum() {
        return null;
    }
}
