package o;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface BoundingBoxClient {
    /**
     * Lets the client adjust a payload before it is sent.
     */
    Payload transform(Payload payload);

    BackendResponse send(Request request);

}
