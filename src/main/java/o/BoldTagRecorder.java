/*
 * Handles the b and strong tags by handing recording to the TextRecorder held in the context
 * registry, so bold markup is recorded the same way as text.
 */
package o;

import java.util.Arrays;
import java.util.Collection;

public final class BoldTagRecorder extends TagRecorder {

    @Override
    public final Object record(RecordContext RecordContext, RecordFrame RecordFrame, Recorder diffRecorder) {
        ViewRecorder textRecorder = RecordContext.registry.get(TextRecorder.class);
        // When no TextRecorder is registered, nothing is recorded and null is returned.
        if (textRecorder == null) {
            return null;
        }
        return textRecorder.record(RecordContext, RecordFrame);
    }

    @Override
    public final Collection<String> getTagNames() {
        return Arrays.asList(new String[]{"b", "strong"});
    }
}
