/*
 * Rx Action that, when run, adds the held signatures list to the signature storage of the fragment
 * reached through the host's this$0. Any exception from storage propagates to the Rx caller.
 */
package o;

import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

import java.util.List;

public final class SignatureSaveAction implements io.reactivex.functions.Action {
    private ElectronicSignatureFragment.RemoteActionCompatParcelizer host;
    private List signatures;

    @Override
    public final void run() throws Exception {
        this.host.this$0.getSignatureStorage().addSignatures(this.signatures);
    }

    public SignatureSaveAction(ElectronicSignatureFragment.RemoteActionCompatParcelizer host, List list) {
        this.host = host;
        this.signatures = list;
    }
}
