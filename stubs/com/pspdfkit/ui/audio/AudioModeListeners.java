// Stand-in for PSPDFKit's AudioModeListeners, under the name its callers use (plays nothing).
package com.pspdfkit.ui.audio;

/** The listener registry of the audio modes; the callers use none of its members. */
public interface AudioModeListeners {
}
