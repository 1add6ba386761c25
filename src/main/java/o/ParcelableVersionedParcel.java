/*
 * Implements VersionedParcel on top of an Android Parcel, storing each field as a block of a size
 * int, the field id int, then the payload. Writers call setOutputField before each field, which
 * back-patches the previous field's size through closeField, and closeField must also be called
 * after the last field. Readers call readField, which scans block headers forward from the current
 * position toward endPosition. createSubParcel makes a nested instance that shares the same parcel
 * and the three reflection caches.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelableVersionedParcel extends VersionedParcel {
    /**
     * Id from the last block header read by readField; -1 before any header is read.
     */
    private int currentField;
    /**
     * Upper bound for readField's scan; the public constructor passes the parcel's dataSize.
     */
    private final int endPosition;
    /**
     * Id of the field most recently opened by setOutputField; -1 means none, so closeField does
     * nothing.
     */
    private int lastTag;
    private final Parcel parcel;
    /**
     * Position of the next unread block header, advanced by each block's stored size.
     */
    private int position;
    private final String prefix;
    /**
     * Maps each written field id to the parcel position of its size placeholder.
     */
    private final SparseIntArray readFieldOffsets;
    private final int startPosition;

    public ParcelableVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<String, Method>(), new CacheMap<String, Method>(), new CacheMap<String, Class>());
    }

    private ParcelableVersionedParcel(Parcel parcel2, int offset, int numBytes, String prefix2, CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> parcelCache) {
        super(readCache, writeCache, parcelCache);
        this.lastTag = -1;
        this.currentField = -1;
        this.readFieldOffsets = new SparseIntArray();
        this.parcel = parcel2;
        this.startPosition = offset;
        this.endPosition = numBytes;
        this.position = offset;
        this.prefix = prefix2;
    }

    // Walks the length-prefixed fields until the requested id is reached or passed.
    @Override
    public final boolean readField(int fieldId) {
        while (this.position < this.endPosition) {
            int i = this.currentField;
            if (i == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so when the current id is 9 and 10 is
            // requested, "9" compares greater than "10" and the scan stops.
            if (String.valueOf(i).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // The stored size counts the 8-byte header too, so adding it to position lands on the
            // next block, while the parcel is left just past this header, ready for the payload.
            this.parcel.setDataPosition(this.position);
            int size2 = this.parcel.readInt();
            this.currentField = this.parcel.readInt();
            this.position += size2;
        }
        // Reached at endPosition; the last header read may still be the requested field.
        if (this.currentField == fieldId) {
            return true;
        }
        return false;
    }

    @Override
    public final void setOutputField(int fieldId) {
        // Closes the previous field first so its size is fixed before the new header; the 0
        // written below is the placeholder that closeField later overwrites.
        closeField();
        this.lastTag = fieldId;
        this.readFieldOffsets.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    // Back-patches the size placeholder written by setOutputField.
    @Override
    public final void closeField() {
        int i = this.lastTag;
        if (i >= 0) {
            // For a placeholder at 100 and a current position of 124, this writes 24 at 100 and
            // restores 124, so writing continues where it left off.
            int position2 = this.readFieldOffsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(position2);
            this.parcel.writeInt(dataPosition - position2);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final VersionedParcel createSubParcel() {
        Parcel parcel2 = this.parcel;
        int dataPosition = parcel2.dataPosition();
        // The child's bound is this parcel's next header position, or endPosition if no header has
        // been read yet and position still equals startPosition.
        int i = this.position;
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix);
        // The prefix grows by two spaces for each nesting level.
        sb.append("  ");
        return new ParcelableVersionedParcel(parcel2, dataPosition, i, sb.toString(), this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public final void writeByteArray(byte[] toWrite) {
        if (toWrite != null) {
            this.parcel.writeInt(toWrite.length);
            this.parcel.writeByteArray(toWrite);
            return;
        }
        // -1 marks null; readByteArray returns null for any negative length.
        this.parcel.writeInt(-1);
    }

    @Override
    public final void writeInt(int toWrite) {
        this.parcel.writeInt(toWrite);
    }

    @Override
    public final void writeString(String toWrite) {
        this.parcel.writeString(toWrite);
    }

    @Override
    public final void writeParcelable(Parcelable toWrite) {
        this.parcel.writeParcelable(toWrite, 0);
    }

    @Override
    public final void writeBoolean(boolean toWrite) {
        this.parcel.writeInt(toWrite ? 1 : 0);
    }

    @Override
    public final void writeCharSequence(CharSequence toWrite) {
        TextUtils.writeToParcel(toWrite, this.parcel, 0);
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final byte[] readByteArray() {
        int length = this.parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Resolves the Parcelable's class with this class's own class loader.
        return this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true, matching writeBoolean's 1 and 0.
        return this.parcel.readInt() != 0;
    }
}
