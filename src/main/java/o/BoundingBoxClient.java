/*
 * Transport backend contract: transform maps one EventInternal to another, and send takes a
 * BackendRequest and returns a BackendResponse.
 */
package o;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface BoundingBoxClient {
    EventInternal transform(EventInternal payload);

    BackendResponse send(BackendRequest request);

}
