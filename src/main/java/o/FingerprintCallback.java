/*
 * Drives a fingerprint prompt's icon and hint text from FingerprintManager callbacks and reports
 * the outcome to a FingerprintListener. Failures and help messages switch to an error icon and
 * warning-colored text; a delayed reset runnable then restores the touch-sensor prompt after 1600
 * ms. Views are held weakly, and each callback checks the references and skips its work when a
 * view is gone.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.honda.travelhq.R;
import java.lang.ref.WeakReference;

public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManager fingerprintManager;
    public final WeakReference<ImageView> iconRef;
    /**
     * When set, onAuthenticationError neither shows the error nor notifies the listener.
     */
    public boolean selfCancelled;
    public CancellationSignal cancellationSignal;
    private WeakReference<TextView> textRef;
    private final FingerprintListener listener;
    // Restores the idle prompt after an error was shown.
    private Runnable resetRunnable = new Runnable()
    {
        private final FingerprintCallback owner = FingerprintCallback.this;

        public final void run() {
            // Both views must still exist; the hint text returns to its normal color, showing the
            // localized touch-sensor prompt with the idle icon.
            if (this.owner.textRef.get() != null && (this.owner.iconRef.get()) != null) {
                this.owner.textRef.get().setTextColor(this.owner.textRef.get().getResources().getColor(R.color.fingerprint_hint_text, null));
                this.owner.textRef.get().setText(FingerprintCallback.this.stringHelper.getString("app_lock.label.touch_sensor"));
                this.owner.iconRef.get().setImageResource(com.honda.travelhq.R.drawable.ic_fp_40px);
            }
        }
    };
    private common.TextProvider stringHelper = common.Localization.getTextProvider();

    public FingerprintCallback (FingerprintManager fingerprintManager, ImageView icon, TextView text, FingerprintListener listener, byte b)  {
        this(fingerprintManager, icon, text, listener);
    }
    private FingerprintCallback (FingerprintManager fingerprintManager, ImageView icon, TextView text, FingerprintListener listener)
    {
        super();
        this.fingerprintManager = fingerprintManager;
        this.iconRef = new WeakReference<>(icon);
        this.textRef = new WeakReference<>(text);
        this.listener = listener;
    }

    @Override public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!this.selfCancelled && this.iconRef.get() != null) {
            this.showError(errString);
            // The listener hears of the error 1600 ms later, after the message has been visible;
            // the delay is posted on the icon view.
            iconRef.get().postDelayed(new Runnable()
            {
                private final FingerprintCallback owner = FingerprintCallback.this;

                public final void run() {
                    this.owner.listener.onError();
                }
            }, 1600L);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        this.showError(helpString);
    }

    @Override public void onAuthenticationFailed() {
        this.showError(this.stringHelper.getString("app_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (this.textRef.get() != null) {
            // Cancels any pending reset so the idle prompt does not replace the success state; the
            // listener is told only if the text view still exists.
            this.textRef.get().removeCallbacks(resetRunnable);
            this.listener.onAuthenticated();
        }
    }

    private void showError(CharSequence error) {
        if ((this.textRef.get() != null) && (this.iconRef.get() != null)) {
            this.iconRef.get().setImageResource(com.honda.travelhq.R.drawable.ic_fingerprint_error);
            this.textRef.get().setText(error);
            this.textRef.get().setTextColor(textRef.get().getResources().getColor(R.color.warning_text, null));
            // Removing before posting keeps at most one reset pending, so rapid successive errors
            // each stay visible for a full 1600 ms.
            this.textRef.get().removeCallbacks(resetRunnable);
            textRef.get().postDelayed(resetRunnable, 1600L);
        }
    }
    public interface FingerprintListener {
        void onAuthenticated();

        void onError();
    }

    /**
     * Only carries a FingerprintManager reference and adds no behavior.
     */
    public static final class CryptoObjectHolder {
        public final FingerprintManager manager;

        public CryptoObjectHolder(final FingerprintManager manager) {
            this.manager = manager;
        }
    }
}
