/*
 * Holds the filter definition for one nav: the id, the filter rows, and a map from row index to
 * the set of chosen choice indices. Jackson fills these from the annotated fields, since getters
 * and setters are hidden from auto-detection. Ids are formed from the nav id plus "-filter". getId
 * runs the same kind of cached check as the theme code before returning. The other accessors read
 * or replace the fields directly, and the selection helpers treat a null map as having nothing
 * selected.
 */
package com.prirero.android.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.patched.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import o.ClassResolver;
import o.IntegrityReport;
import o.IntegrityReportKind;

/**
 * This class holds a definition of a list Filter, Filter Rows and Filter Choices.
 * It also keeps the selected filter choices.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class FiltersDocument implements Serializable {

    private static final long serialVersionUID = 792612240415061179L;

    /**
     * Returns the id for the filter document of a nav.
     */
    public static String generateFilterId(NavDoc navDoc){
        // Example: a nav with id "n1" gets the filter id "n1-filter".
        return navDoc.getId()+"-filter";
    }

    @JsonProperty("id")
    String id;

    /**
     * The parsed Filter rows. 
     * Each filter row is one heading row with children of choice rows
     */
    @JsonProperty ("available_filters")
    ArrayList<Filter> availableFilters;

    /**
     * The selected filters.
     * A node for each selected filter, identified by the filter row index, mapped to the selected 
     * filter row choice index.
     * A map of sets since several filters could be marked 'active' within one filter row.
     */
    @JsonProperty ("selected_choices")
    ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices;

    public String getId() {
        // Every throwable, including checked reflection exceptions, leaves through sneakyThrow, so
        // getId declares nothing.
        try {
            Object[] checkState;
            // The check state is cached and recomputed when missing or older than 1946 ms.
            loadState: {
                refreshState: {
                    try {
                        float minVolume = AudioTrack.getMinVolume();
                        long checkedAt = ((Class<?>) ClassResolver.resolve(
                                (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 55580),
                                MotionEvent.axisFromString("") + 15,
                                View.getDefaultSize(0, 0) + 132))
                                .getField("RemoteActionCompatParcelizer").getLong(null);
                        // A stored timestamp of -1 forces the rebuild path.
                        if (checkedAt == -1L) {
                            break refreshState;
                        }
                        // Example: a stored 5000 with elapsedRealtime 7000 gives 6946 < 7000, so
                        // the state is rebuilt; at 6900 the cached state is reused.
                        if (checkedAt + 1946L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refreshState;
                        }
                    } catch (Exception e) {
                        // Reflection failures while reading the timestamp become a bare
                        // RuntimeException with no cause.
                        throw new RuntimeException();
                    }
                    // On the fresh path, the cached state is read from the write field and the
                    // rebuild is skipped.
                    checkState = (Object[]) ((Class<?>) ClassResolver.resolve(
                            (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 55580),
                            Drawable.resolveOpacity(0, 0) + 14,
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 132)).getField("write").get(null);
                    break loadState;
                }
                // The application context comes reflectively from
                // ActivityThread.currentApplication and is narrowed to its application context.
                Context context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // With no context, the id is returned without any comparison.
                    return id;
                }
                // This instance's identity hash is passed to the builder, so the argument differs
                // from one FiltersDocument object to the next.
                int identityHashCode = System.identityHashCode(this);
                try {
                    checkState = (Object[]) Class.forName("o.ComposableLambdaImpl$invoke$1")
                            .getMethod("RemoteActionCompatParcelizer", Context.class, int.class, int.class)
                            .invoke(null, new Object[]{context, identityHashCode, 4});
                } catch (Throwable e) {
                    // The cause of the reflection wrapper is rethrown so that the builder's
                    // original error propagates.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class<?>) ClassResolver.resolve(
                        (char) (55581 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                        15 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        132 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                        .getField("write").set(null, checkState);
                // After the new state is stored, the current elapsedRealtime is recorded, so calls
                // within the next 1946 ms reuse that state.
                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock")
                            .getDeclaredMethod("elapsedRealtime").invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                ((Class<?>) ClassResolver.resolve(
                        (char) (55580 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 14,
                        132 - TextUtils.getTrimmedLength("")))
                        .getField("RemoteActionCompatParcelizer").set(null, now);
            }
            // Only element 0 of the int arrays at indexes 1 and 0 is compared.
            int expected = ((int[]) checkState[1])[0];
            int actual = ((int[]) checkState[0])[0];
            // A failed check is reported and aborts the call.
            if (actual != expected) {
                // On a mismatch, two details are gathered by passing the state to two resolved
                // static methods.
                List<Object> details = new ArrayList<>();
                Object firstDetail;
                try {
                    firstDetail = ((Class<?>) ClassResolver.resolve((char) View.MeasureSpec.getSize(0),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 34,
                            android.os.Process.getGidForName("") + 1331))
                            .getMethod("read", Object[].class).invoke(null, new Object[]{checkState});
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
                    char resolverKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int resolverLength = 34 - Color.argb(0, 0, 0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    secondDetail = ((Class<?>) ClassResolver.resolve(resolverKey, resolverLength,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1330))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class)
                            .invoke(null, new Object[]{checkState});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(secondDetail);
                // The report receives both values and the details, and the call then fails with
                // the actual value as the exception message.
                new IntegrityReport(actual, expected, IntegrityReportKind.read, details);
                throw new RuntimeException(String.valueOf(actual));
            }
            return id;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the live map, so changes made through it alter this document's selection directly.
     */
    public ArrayMap<Integer, HashSet<Integer>> getSelectedFilterChoices() {
        return selectedFilterChoices;
    }

    public void setSelectedFilterChoices(ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices) {
        this.selectedFilterChoices = selectedFilterChoices;
    }
    
    /**
     * @return true if any filter has a selected choice, false otherwise.
     */
    public boolean hashSelectedFilters() {
        // A null map, or one whose sets are all null or empty, counts as no selection; for
        // example, {0:[], 2:[1]} returns true because row 2 has choice 1 selected.
        if (selectedFilterChoices == null) {
            return false;
        }
        for (HashSet<Integer> filterChoices : selectedFilterChoices.values()) {
            if (filterChoices != null && !filterChoices.isEmpty()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Remove all selected filter choices.
     */
    public void clearSelectedFilters() {
        // Clears the map in place; a null map stays null rather than being created.
        if (this.selectedFilterChoices != null) {
            this.selectedFilterChoices.clear();
        }
    }

    /**
     * Returns the list itself, so callers share it with this document.
     */
    public ArrayList<Filter> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(ArrayList<Filter> availableFilters) {
        this.availableFilters = availableFilters;
    }

    @Override
    public String toString() {
        return "FiltersDocument{" +
                "id='" + id + '\'' +
                ", availableFilters=" + availableFilters +
                ", selectedFilterChoices=" + selectedFilterChoices +
                '}';
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
