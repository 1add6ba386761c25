/*
 * RxJava action that, when run, removes one signature from the storage of the electronic signature
 * fragment reached through the held remover, but only when the flag given at construction is true;
 * otherwise running it does nothing.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

public final class SignatureRemoveAction implements io.reactivex.functions.Action
{
    private ElectronicSignatureFragment.RemoteActionCompatParcelizer remover;
    private boolean shouldRemove;
    private Signature signature;
    
    @Override
    public final void run() throws Exception {
        final ElectronicSignatureFragment.RemoteActionCompatParcelizer remover = this.remover;
        final boolean b = this.shouldRemove;
        final Signature signature = this.signature;
        if (b) {
            // The storage is looked up at run time, not at construction.
            remover.this$0.getSignatureStorage().removeSignature(signature);
        }
    }
    
    public SignatureRemoveAction(final ElectronicSignatureFragment.RemoteActionCompatParcelizer remover, final boolean shouldRemove, final Signature signature) {
        this.remover = remover;
        this.shouldRemove = shouldRemove;
        this.signature = signature;
    }
}
