/*
 * Turns fingerprint authentication callbacks into UI feedback. Errors, help and failed matches
 * show a warning icon and message that reset to the touch-sensor prompt after 1600 ms, while
 * success cancels that reset and tells the listener. An error also calls the listener's onError
 * 1600 ms later, unless isCancelled is set, in which case the error is ignored entirely. Callers
 * set isCancelled and cancellationSignal themselves; nothing here reads the signal.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;
import com.honda.travelhq.R;

/**
 * Receives callbacks from the FingerprintManager and translates the results into localized UI text updates.
 */
public class FingerprintCallbackHandler extends FingerprintManager.AuthenticationCallback {

    public final FingerprintManager fingerprintManager;
    public boolean isCancelled;
    public CancellationSignal cancellationSignal;
    public final ImageView iconView;

    private final FingerprintListener listener;
    private final TextView statusView;
    private LocalizedTranslator stringProvider =
            common.Localization.getLocalizer();

    /**
     * Restores the neutral prompt colour, the localized touch-sensor text and the default icon;
     * showMessage posts this on statusView.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public final void run() {
            statusView.setTextColor(statusView.getResources().getColor(R.color.fingerprint_hint_text, null));
            statusView.setText(stringProvider.localize("event_lock.label.touch_sensor"));
            iconView.setImageResource(com.honda.travelhq.R.drawable.ic_fp_40px);
        }
    };

    /**
     * The byte argument is ignored; it only gives this public constructor a signature distinct
     * from the private one it delegates to.
     */
    public FingerprintCallbackHandler(FingerprintManager fingerprintManager, ImageView iconView, TextView statusView, FingerprintListener listener, byte marker) {
        this(fingerprintManager, iconView, statusView, listener);
    }

    private FingerprintCallbackHandler(FingerprintManager fingerprintManager, ImageView iconView, TextView statusView, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.statusView = statusView;
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(final int errMsgId, CharSequence errString) {
        if (isCancelled) {
            return;
        }
        showMessage(errString);
        // Posted on iconView, not statusView, so neither showMessage's removeCallbacks nor a later
        // success cancels it.
        iconView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                listener.onError();
            }
        }, 1600);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showMessage(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showMessage(stringProvider.localize("event_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Removes a pending reset so the prompt does not replace the screen state after success.
        statusView.removeCallbacks(resetRunnable);
        listener.onAuthenticated();
    }

    private void showMessage(CharSequence errString) {
        iconView.setImageResource(com.honda.travelhq.R.drawable.ic_fingerprint_error);
        statusView.setText(errString);
        statusView.setTextColor(statusView.getResources().getColor(R.color.warning_text, null));
        // Removing first keeps only one pending reset: two messages 1000 ms apart give a single
        // reset 1600 ms after the second, at 2600 ms.
        statusView.removeCallbacks(resetRunnable);
        statusView.postDelayed(resetRunnable, 1600);
    }

    /**
     * Interface that is being called by {@link FingerprintCallbackHandler} upon authentication outcome.
     */
    public interface FingerprintListener {

        /**
         * Called when authentication has succeeded.
         */
        void onAuthenticated();

        /**
         * Called after an authentication error has been shown.
         */
        void onError();
    }

    /**
     * Holds a {@link FingerprintManager}.
     */
    public static final class FingerprintManagerWrapper {

        public final FingerprintManager manager;

        public FingerprintManagerWrapper(FingerprintManager manager) {
            this.manager = manager;
        }
    }
}
