/*
 * An RxJava Action that stores a fixed list of signatures. When run, it reaches the fragment
 * through the held inner object and adds the list to that fragment's signature storage.
 */
package o;

import com.pspdfkit.ui.signatures.SignaturePickerFragment;

import java.util.List;

public final class StoreSignaturesAction implements io.reactivex.functions.Action {
    private SignaturePickerFragment.read holder;
    private List items;


    /**
     * Passes the held list to the fragment's signature storage.
     */
    @Override
    public final void run() throws Exception {
        SignaturePickerFragment.read current = this.holder;
        current.this$0.getSignatureStorage().addSignatures(this.items);
    }

    public StoreSignaturesAction(SignaturePickerFragment.read holder, List items) {
        this.holder = holder;
        this.items = items;
    }
}
