/*
 * Holds list-block content, adding a title image URI and right-button text to BlockContent, filled
 * by Jackson from the JSON keys "title_image_uri" and "right_button". equals and hashCode combine
 * these two fields with the superclass's result. hashCode also runs a check: it gets an array of
 * check values, either cached in static fields of reflectively resolved classes or freshly
 * computed from the application context. It throws when the two checked ints differ, and returns
 * the field hash when they match or when no application context exists.
 */
package com.prirero.android.models.block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import o.ClassLocator;
import o.HashConstants;
import o.HashMismatch;

public class ListContent extends BlockContent {

    /**
     * Fixed so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 545444096939083601L;

    private String titleImageUri;
    private String rightButtonText;

    public String getTitleImageUri() {
        return titleImageUri;
    }

    @JsonProperty("title_image_uri")
    public void setTitleImageUri(String titleImageUri) {
        this.titleImageUri = titleImageUri;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    @JsonProperty("right_button")
    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base-class equality must also hold, so equal own fields alone are not enough.
        if (!super.equals(o)) return false;
        ListContent that = (ListContent) o;
        return Objects.equals(getTitleImageUri(), that.getTitleImageUri()) &&
               Objects.equals(getRightButtonText(), that.getRightButtonText());
    }

    @Override
    public int hashCode() {
        try {
            Object[] checkValues;
            // Integrity check: the cached check values are recomputed when missing or older than 2038 ms,
            // and differing values abort with an exception.
            compare: {
                refresh: {
                    try {
                        // The key and the two small integers come from platform calls and select,
                        // through ClassLocator.resolve, the class whose static "write" long stores
                        // when the check values were last computed.
                        char key = (char) (TextUtils.getOffsetBefore("", 0) + 6360);
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        long realtime = SystemClock.elapsedRealtime();
                        long lastCheck = ((Class) ClassLocator.resolve(key,
                                (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 27,
                                105 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1))).getField("write")
                                .getLong(null);
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        // Example: values stored at elapsedRealtime 10000 are reused until the
                        // clock passes 12038, after which they are computed again.
                        if (lastCheck + 2038L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here becomes a bare RuntimeException with no
                        // cause attached.
                        throw new RuntimeException();
                    }
                    char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6360);
                    float minVolume = AudioTrack.getMinVolume();
                    // Cache is fresh: the array kept in the static "read" field is reused and
                    // control jumps straight to the comparison.
                    checkValues = (Object[]) ((Class) ClassLocator.resolve(key,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 28,
                            (ViewConfiguration.getTouchSlop() >> 8) + 104)).getField("read").get(null);
                    break compare;
                }
                // The application is fetched reflectively through ActivityThread and can be null,
                // for example before an application object exists.
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // With no context the check is skipped and the same field hash as the final
                    // return is produced.
                    return Objects.hash(super.hashCode(), getTitleImageUri(), getRightButtonText());
                }
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[2];
                    args[1] = identityHashCode;
                    args[0] = context;
                    // A static method is called with the context and this object's identity hash;
                    // its returned array holds the two check values.
                    checkValues = (Object[]) ((Class) ClassLocator.resolve((char) (6360
                            - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                            (android.os.Process.myTid() >> 22) + 28, Color.blue(0) + 104))
                            .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective calls wrap what the target throws, so the cause is rethrown to
                    // surface the method's own exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The values are stored in "read" before the time goes into "write", so a stored
                // timestamp always has values behind it.
                char key = (char) (Gravity.getAbsoluteGravity(0, 0) + 6360);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                ((Class) ClassLocator.resolve(key,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 28,
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 104)).getField("read")
                        .set(null, checkValues);
                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                ((Class) ClassLocator.resolve((char) ((ViewConfiguration.getTapTimeout() >> 16) + 6360),
                        27 - ImageFormat.getBitsPerPixel(0), 103 - TextUtils.lastIndexOf("", '0', 0, 0)))
                        .getField("write").set(null, checkTime);
            }
            // Both entries are int arrays, and only element 0 of each is compared.
            int expected = ((int[]) checkValues[1])[0];
            int actual = ((int[]) checkValues[0])[0];
            if (actual != expected) {
                // A HashMismatch is built from both values, then a RuntimeException whose message
                // is the actual value is thrown.
                new HashMismatch(actual, expected, HashConstants.MISMATCH);
                throw new RuntimeException(String.valueOf(actual));
            }
            return Objects.hash(super.hashCode(), getTitleImageUri(), getRightButtonText());
        } catch (Throwable t) {
            // Rethrows any Throwable, checked or not, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is erased at runtime, so checked exceptions pass through callers that declare
     * none; the RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
