/*
 * A frame layout that watches touches on their way to its children for a quick two-finger tap
 * repeated three times, then opens the diagnostics screen. It asks for sign-in through a dialog
 * first unless the shared session is already signed in. onInterceptTouchEvent passes each event to
 * TouchListener, which counts taps in pressCount. ResetHandler clears that count once 200 ms pass
 * without another tap. The dialog calls back onPasswordMatched when the password matches.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.DiagnosticsActivity;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment;

import java.util.Arrays;
import java.util.List;

public class TouchInterceptLayout extends FrameLayout implements DiagnosticSignInDialogFragment.OnPasswordMatchedListener {

    /**
     * Static, so the signed-in flag is shared by every instance of this layout.
     */
    protected static final DiagnosticSession sampler = DiagnosticSession.INSTANCE;

    private TouchListener touchListener;
    protected Handler handler;
    /**
     * Qualifying taps seen within the current window, from 0 to 2; a tap that arrives when it is 2
     * opens diagnostics instead.
     */
    protected int pressCount;
    /**
     * Back stack entry names that turn the gesture off while they are on top.
     */
    private List<String> excludedFragmentTags;

    public TouchInterceptLayout(Context context) {
        super(context);
        this.touchListener = new TouchListener();
        this.handler = new ResetHandler();
        this.pressCount = 0;
        this.excludedFragmentTags = Arrays.asList("nav_document", "nav_slide");
    }

    public TouchInterceptLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchListener = new TouchListener();
        this.handler = new ResetHandler();
        this.pressCount = 0;
        this.excludedFragmentTags = Arrays.asList("nav_document", "nav_slide");
    }

    public TouchInterceptLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.touchListener = new TouchListener();
        this.handler = new ResetHandler();
        this.pressCount = 0;
        this.excludedFragmentTags = Arrays.asList("nav_document", "nav_slide");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A true result from the listener intercepts the event, so children never receive the
        // counted tap; otherwise the default decision applies.
        return this.touchListener.onTouch(this.getRootView(), motionEvent) || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onPasswordMatched(final Context context) {
        // Set before launching, so later gestures go straight to the diagnostics screen without
        // the dialog.
        TouchInterceptLayout.sampler.setSignedIn(true);
        context.startActivity(new Intent(context, DiagnosticsActivity.class));
    }

    public final class ResetHandler extends Handler {
        private TouchInterceptLayout outer;

        protected ResetHandler() {
            super();
            this.outer = TouchInterceptLayout.this;
        }

        @Override
        public final void handleMessage(Message message) {
            // Any message posted to this handler ends the tap window by clearing the count.
            this.outer.pressCount = 0;
        }
    }

    public final class TouchListener implements View.OnTouchListener {
        private TouchInterceptLayout outer;

        protected TouchListener() {
            super();
            this.outer = TouchInterceptLayout.this;
        }

        @Override
        public final boolean onTouch(final View view, final MotionEvent motionEvent) {
            // getAction keeps the pointer-index bits, unlike getActionMasked, so the check below
            // matches only when pointer 0 is the one lifted.
            final int action = motionEvent.getAction();
            final int pointerCount = motionEvent.getPointerCount();
            // Two-finger tap: the first pointer is lifted while two pointers are down
            if (action != MotionEvent.ACTION_POINTER_UP || pointerCount != 2) {
                return false;
            }
            // The tag check runs only when the view's context is a PrireRoActivity; other contexts
            // go straight to counting.
            if (view.getContext() instanceof PrireRoActivity) {
                final FragmentManager fragmentManager = ((PrireRoActivity) view.getContext()).getSupportFragmentManager();
                // An empty back stack skips the tag check.
                final int backStackSize = fragmentManager.getBackStackEntryCount();
                if (backStackSize > 0) {
                    // The highest index is the most recently added entry.
                    final String topEntryName = fragmentManager.getBackStackEntryAt(backStackSize - 1).getName();
                    if (this.outer.excludedFragmentTags.contains(topEntryName)) {
                        return false;
                    }
                }
            }
            // The third quick two-finger tap opens the diagnostics
            if (this.outer.pressCount == 2) {
                if (!TouchInterceptLayout.sampler.isSignedIn()) {
                    final FragmentActivity activity = ActivityHelper.findHostActivity(this.outer);
                    if (activity == null) {
                        // With no fragment host the tap is ignored and the count is left
                        // unchanged.
                        return false;
                    }
                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // A dialog already showing under this tag is removed in the same transaction,
                    // so only one sign-in dialog is ever open.
                    final Fragment fragmentByTag = fragmentManager.findFragmentByTag("diagnostic_sign_in_dialog");
                    if (fragmentByTag != null) {
                        transaction.remove(fragmentByTag);
                    }
                    DiagnosticSignInDialogFragment.newInstance(this.outer).show(transaction, "diagnostic_sign_in_dialog");
                } else {
                    this.outer.getContext().startActivity(new Intent(this.outer.getContext(), DiagnosticsActivity.class));
                }
                // The count stays at 2 here; the reset still pending from the second tap clears it
                // within 200 ms.
                return true;
            }
            ++this.outer.pressCount;
            // Each tap cancels the pending reset and starts a new 200 ms window. Taps at 0, 150
            // and 300 ms reach counts 1 and 2 and then open; a gap over 200 ms resets the count to
            // 0.
            this.outer.handler.removeMessages(0);
            this.outer.handler.sendEmptyMessageDelayed(0, 200L);
            return true;
        }
    }
}
