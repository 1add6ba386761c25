/*
 * Describes one card action as bound from JSON: a label with its color, size and style, an icon
 * URL, a script path and params. Its getters turn missing or unusable values into defaults, namely
 * gray, size 14 and bold. The display kind is derived from which of label and icon are present.
 * Reading the label style first runs a runtime integrity check that compares two stored checksums.
 * It rebuilds them when a stored timestamp is missing or stale, and throws if they differ; only
 * after that is the style resolved. The theme helper defaults to the shared instance and can be
 * replaced through its setter.
 */
package com.prirero.android.cardblock.elements.actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import o.ClassDecoder;
import o.IntegrityCheckType;
import o.IntegrityViolation;

public class ActionElementImpl implements ActionsElementContract.ActionElement {
    @JsonProperty("label")
    private String actionLabel;
    @JsonProperty("label_color")
    private String actionLabelColor;
    @JsonProperty("icon_url")
    private String actionIconUrl;
    @JsonProperty("path")
    private String actionPath;
    /**
     * Kept as a raw JSON tree, so params of any shape are held without a fixed type.
     */
    @JsonProperty("params")
    private JsonNode actionParam;
    /**
     * Zero when the JSON omits label_size; getActionLabelFontSize treats any value below 1 as
     * unset.
     */
    @JsonProperty("label_size")
    private int actionLabelSize;
    @JsonProperty("label_style")
    private String actionLabelStyle;

    public static final String ACTION_LABEL_DEFAULT_GRAY_COLOR = "#808080";
    public static final int ACTION_LABEL_DEFAULT_FONT_SIZE = 14;

    public static final TextElementStyleType ACTION_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;

    /**
     * Overwritten by each getActionType call and returned at once; nothing else in this class
     * reads it.
     */
    private ActionElementType actionElementType;

    private ThemeHelper themeHelper = ThemeHelper.getInstance();


    @Override
    public ActionElementType getActionType() {
        // Null and empty count the same. Icon only gives ICON, label only gives LABEL, both give
        // ICON_WITH_LABEL, and neither gives UNKNOWN; for example, label "Open" with icon "" gives
        // LABEL.
        if((actionIconUrl != null && !actionIconUrl.isEmpty())
                && (actionLabel == null || actionLabel.isEmpty())){
            actionElementType =  ActionElementType.ICON;
        }
        else if((actionLabel != null && !actionLabel.isEmpty())
                && (actionIconUrl == null || actionIconUrl.isEmpty())){
            actionElementType =  ActionElementType.LABEL;
        }
        else if((actionIconUrl != null && !actionIconUrl.isEmpty())
                && (actionLabel != null && !actionLabel.isEmpty())){
            actionElementType =  ActionElementType.ICON_WITH_LABEL;
        }
        else {
            actionElementType =  ActionElementType.UNKNOWN;
        }

        return actionElementType;
    }

    @Override
    public String getActionLabelText() {
        return actionLabel;
    }

    @Override
    public String getActionIconUrl() {
        return actionIconUrl;
    }

    @Override
    public String getActionPath() {
        return actionPath;
    }

    @Override
    public JsonNode getActionParams() {
        return actionParam;
    }

    @Override
    public int getActionLabelColor() {
        // A null or empty color string goes straight to gray. A non-empty string is parsed by the
        // theme helper, with gray passed as its fallback.
        if(actionLabelColor != null && !actionLabelColor.isEmpty()) {
            return themeHelper.parseColor(actionLabelColor, Color.parseColor(ACTION_LABEL_DEFAULT_GRAY_COLOR));
        }

        return Color.parseColor(ACTION_LABEL_DEFAULT_GRAY_COLOR);
    }

    @Override
    public int getActionLabelFontSize() {
        // Values below 1, including the 0 left when JSON omits the field, become 14; for example,
        // -3 gives 14 and 18 stays 18.
        return actionLabelSize < 1 ? ACTION_LABEL_DEFAULT_FONT_SIZE : actionLabelSize;
    }

    @Override
    public TextElementStyleType getActionLabelFontStyle() {
        // Any Throwable from the check or the style lookup is rethrown unchanged through
        // sneakyThrow, so checked exceptions can leave this method without being declared.
        try {
            // Runtime integrity check: loads (or refreshes) two stored checksums and throws when they differ
            integrityCheck: {
                Object[] checksums;
                // Leaving this block means checksums holds a usable array. Breaking out of the
                // inner block instead falls through to rebuild them first.
                checksumsLoaded: {
                    refreshChecksums: {
                        try {
                            // Reads a stored timestamp by reflection. A value of -1, or one more
                            // than 1909 ms older than the current elapsed time, forces a rebuild;
                            // for example, stamp 10000 and now 12000 gives 11909 < 12000.
                            long lastCheckTime = ((Class) ClassDecoder.decode((char) (55579
                                    - TextUtils.indexOf("", '0', 0, 0)),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 14,
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 132))
                                    .getField("RemoteActionCompatParcelizer").getLong(null);
                            if (lastCheckTime == -1L) {
                                break refreshChecksums;
                            }
                            if (lastCheckTime + 1909L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break refreshChecksums;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the timestamp becomes a
                            // RuntimeException with no message.
                            throw new RuntimeException();
                        }
                        char key = (char) (KeyEvent.normalizeMetaState(0) + 55580);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // The stamp is recent enough, so the cached checksum array is read from a
                        // static field and the code skips straight to the comparison.
                        checksums = (Object[]) ((Class) ClassDecoder.decode(key,
                                15 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                132 - ExpandableListView.getPackedPositionType(0L))).getField("write").get(null);
                        break checksumsLoaded;
                    }
                    // Rebuilding needs the current application context. If none is available, the
                    // whole check is skipped and the style is returned directly.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = identityHashCode;
                        args[0] = context;
                        // Rebuilds the pair reflectively, passing the context, this object's
                        // identity hash and 4. A wrapped cause is unwrapped so the callee's own
                        // exception propagates.
                        checksums = (Object[]) Class.forName("com.prirero.android.databinding.FragmentAppLockNewBinding")
                                .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new array and then the current elapsed time are stored in static fields,
                    // so calls within the next 1909 ms reuse the array.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    float length = PointF.length(0.0F, 0.0F);
                    ((Class) ClassDecoder.decode((char) (55581
                            - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 14,
                            (android.os.Process.myPid() >> 22) + 132)).getField("write").set(null, checksums);
                    long checkTime;
                    try {
                        checkTime = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTimeValue = checkTime;
                    ((Class) ClassDecoder.decode((char) (KeyEvent.getDeadChar(0, 0) + 55580),
                            (byte) KeyEvent.getModifierMetaStateMask() + 15,
                            132 - View.MeasureSpec.makeMeasureSpec(0, 0))).getField("RemoteActionCompatParcelizer")
                            .set(null, checkTimeValue);
                }
                // Each element of the pair is an int array whose first entry is a checksum; the
                // code takes index 1 as expected and index 0 as actual.
                int expectedChecksum = ((int[]) checksums[1])[0];
                int actualChecksum = ((int[]) checksums[0])[0];
                // On a mismatch, two detail objects are gathered by reflective calls on the
                // checksum array, and an IntegrityViolation is built from both values and the
                // details. A RuntimeException whose message is the actual checksum is then thrown.
                if (actualChecksum != expectedChecksum) {
                    List<Object> details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] args = {checksums};
                        char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
                        int decodeLength = TextUtils.indexOf("", '0', 0) + 35;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        firstDetail = ((Class) ClassDecoder.decode(key, decodeLength,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1331))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(firstDetail);
                    Object secondDetail;
                    try {
                        Object[] args = {checksums};
                        char key = (char) TextUtils.getOffsetAfter("", 0);
                        int decodeLength = 34 - (ViewConfiguration.getTouchSlop() >> 8);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        secondDetail = ((Class) ClassDecoder.decode(key, decodeLength,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1329))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    new IntegrityViolation(actualChecksum, expectedChecksum, IntegrityCheckType.DEFAULT, details);
                    throw new RuntimeException(String.valueOf(actualChecksum));
                }
            }
            // Non-empty style strings go through TextElementStyleType.fromString; null or empty
            // gives BOLD.
            return (actionLabelStyle != null && !actionLabelStyle.isEmpty()) ? TextElementStyleType.fromString(actionLabelStyle) :
                    ACTION_LABEL_DEFAULT_FONT_STYLE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * This class has no setters for path or params; Jackson fills those from their annotated
     * fields.
     */
    public void setActionLabelStyle(String actionLabelStyle) {
        this.actionLabelStyle = actionLabelStyle;
    }

    public void setActionLabelSize(int actionLabelSize) {
        this.actionLabelSize = actionLabelSize;
    }

    public void setActionLabelColor(String actionLabelColor) {
        this.actionLabelColor = actionLabelColor;
    }

    public void setActionIconUrl(String actionIconUrl) {
        this.actionIconUrl = actionIconUrl;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    /**
     * Replacing the helper changes how getActionLabelColor parses non-empty color strings.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
