/*
 * Both constructors pass BarcodeProtoMessage.defaultInstance to the zzdw superclass and differ
 * only in visibility and the byte parameter, which is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class DataSetObserverImpl extends zzdw implements zzfm {
   private DataSetObserverImpl() {
      super(BarcodeProtoMessage.defaultInstance);
   }

   DataSetObserverImpl(byte marker) {
      super(BarcodeProtoMessage.defaultInstance);
   }
}
