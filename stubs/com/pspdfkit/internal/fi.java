// Stand-in for PSPDFKit's internal output-stream data sink com.pspdfkit.internal.fi (not on Maven Central).
package com.pspdfkit.internal;

import java.io.IOException;
import java.io.OutputStream;

/** A data sink that writes to an output stream. */
public class fi {
    private final OutputStream outputStream;

    public fi(OutputStream outputStream) {
        ik.a(outputStream, "outputStream");
        this.outputStream = outputStream;
    }

    public boolean writeData(byte[] data) {
        try {
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
