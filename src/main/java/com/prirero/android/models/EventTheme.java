/*
 * Wraps a parsed theme document, keeping its "layouts", "navs" and "activation_screens" subtrees,
 * and builds effective themes by handing ordered lists of nodes to Themer for merging. A nav theme
 * layers the layouts default, the nav-type entry and the nav-id entry under navs, then the nav
 * doc's own override. Row and block themes layer a list node's "list_row" entry, a type-specific
 * entry and a caller-supplied node. The string-keyed getNav first runs a cached check that can
 * throw before any merge happens. The three subtrees are taken in the constructor and shared by
 * every getter.
 */
package com.prirero.android.models;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockType;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RowRenderType;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.IntegrityReport;
import o.IntegrityReportKind;

/**
 * Class to hold the Layouts and Navs objects from a theme document.
 */
public class EventTheme {
    protected JsonNode mLayouts;
    protected JsonNode activationScreens;
    public JsonNode mNavs;
    protected boolean mBundledTheme;

    /**
     * Jackson's path() returns a MissingNode instead of null for an absent key, so all three
     * fields are non-null after construction whenever themeDoc itself is non-null.
     */
    public EventTheme(JsonNode themeDoc, boolean isBundledTheme) {
        mBundledTheme = isBundledTheme;

        mLayouts = themeDoc.path("layouts");
        mNavs = themeDoc.path("navs");
        activationScreens = themeDoc.path("activation_screens");
    }

    /**
     * The layouts node is the base layer of every nav theme built here.
     */
    public JsonNode getDefault() {
        return mLayouts;
    }

    /**
     * Nav Theme in the Theme doc is stored under
     * navs[<Nav Type>] and navs[<Nav Id>]
     *
     * Inheritance of themes flows like this.
     * To each Nav Doc is inherited any properties from:
     *     Event Theme -> Nav Type theme -> Navs[Nav Id] -> Nav Doc theme override
     *
     */
    public JsonNode getNav(NavDoc navDoc) {
        // A null nav doc yields the shared MissingNode rather than the layouts default, so the
        // caller gets an empty theme, not the event default.
        if(navDoc == null) {
            return MissingNode.getInstance();
        }
        // Entries are added from most general to most specific and mergeAll receives them in that
        // order, so reordering these adds changes how the layers combine.
        List<JsonNode> themeData = new ArrayList<JsonNode>();
        NavDirectionsType type = NavDirectionsType.of(navDoc);
        //Default theme
        themeData.add(mLayouts);
        //Nav Type theme
        if (mNavs != null) {
            // For a nav doc with id "abc", this adds navs[type string] and then navs["abc"];
            // either may be a MissingNode when the theme doc has no such key.
            themeData.add(mNavs.path(type.getNavString()));
            //Nav Id theme
            themeData.add(mNavs.path(navDoc.getId()));
        }

        //Nav Doc theme
        if (navDoc.getNavThemeOverride() != null) {
            // The override is added only when present, so a nav doc without one gets three layers
            // instead of four.
            themeData.add(navDoc.getNavThemeOverride());
        }

        return Themer.INSTANCE.mergeAll(themeData);
    }

    /**
     * @see #getNav(NavDoc)
     */
    public JsonNode getNav(String navId) {
        // The outer try routes every throwable, including the checked ones raised by reflection,
        // through sneakyThrow, so the method needs no throws clause.
        try {
            Object[] checkState;
            // The check state is cached and recomputed when missing or older than 1993 ms.
            loadState: {
                refreshState: {
                    try {
                        long checkedAt = ((Class<?>) ClassResolver.resolve(
                                (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 55580),
                                14 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                132 - TextUtils.getCapsMode("", 0, 0)))
                                .getField("RemoteActionCompatParcelizer").getLong(null);
                        // A stored timestamp of -1 sends control straight to the rebuild path
                        // below.
                        if (checkedAt == -1L) {
                            break refreshState;
                        }
                        // Example: a stored 10000 with elapsedRealtime 12000 gives 11993 < 12000,
                        // so the state is rebuilt; at 11500 the cached state is reused.
                        if (checkedAt + 1993L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refreshState;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the timestamp surfaces as a bare
                        // RuntimeException with no cause attached.
                        throw new RuntimeException();
                    }
                    // On the fresh path, the cached state array is read from the resolved class's
                    // write field, and break loadState skips the rebuild entirely.
                    char resolverKey = (char) (55580 - (android.os.Process.myTid() >> 22));
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    checkState = (Object[]) ((Class<?>) ClassResolver.resolve(resolverKey,
                            15 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            View.combineMeasuredStates(0, 0) + 132)).getField("write").get(null);
                    break loadState;
                }
                // Rebuilding needs the application context, which is fetched reflectively from
                // ActivityThread.currentApplication.
                Context context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context no check state can be built, so the merge result is returned
                // with no comparison.
                if (context == null) {
                    return Themer.INSTANCE.mergeJson(mLayouts, mNavs.path(navId));
                }
                // The length of the nav id, or 0 for null, is passed to the state builder together
                // with the constant 4.
                int navIdLength = navId != null ? navId.length() : 0;
                try {
                    checkState = (Object[]) Class.forName("o.onPreparePanel")
                            .getMethod("IconCompatParcelizer", Context.class, int.class, int.class)
                            .invoke(null, new Object[]{context, navIdLength, 4});
                } catch (Throwable e) {
                    // Reflection wraps the builder's own exception in an
                    // InvocationTargetException; rethrowing the cause exposes that original error
                    // instead.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class<?>) ClassResolver.resolve(
                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 55580),
                        14 - TextUtils.getCapsMode("", 0, 0),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 132))
                        .getField("write").set(null, checkState);
                // The rebuilt state has just been stored in the write field; recording the current
                // time next opens the 1993 ms reuse window for later calls.
                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock")
                            .getDeclaredMethod("elapsedRealtime").invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                ((Class<?>) ClassResolver.resolve(
                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 55579),
                        14 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        132 - View.resolveSize(0, 0)))
                        .getField("RemoteActionCompatParcelizer").set(null, now);
            }
            // checkState holds int arrays at indexes 0 and 1, and only their first elements are
            // compared.
            int expected = ((int[]) checkState[1])[0];
            int actual = ((int[]) checkState[0])[0];
            // A failed check is reported and aborts the call.
            if (actual != expected) {
                // On a mismatch, two details are obtained by passing the state to two resolved
                // static methods, each unwrapped like the builder call above.
                List<Object> details = new ArrayList<>();
                Object firstDetail;
                try {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char resolverKey = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                    int resolverLength = 34 - Color.red(0);
                    float otherFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    firstDetail = ((Class<?>) ClassResolver.resolve(resolverKey, resolverLength,
                            1330 - (otherFraction > 0.0F ? 1 : otherFraction == 0.0F ? 0 : -1)))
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
                    secondDetail = ((Class<?>) ClassResolver.resolve((char) Color.red(0),
                            ExpandableListView.getPackedPositionType(0L) + 34,
                            1330 - (ViewConfiguration.getScrollBarSize() >> 8)))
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
                // The report receives both values and the details, and the RuntimeException that
                // follows carries the actual value as its message.
                new IntegrityReport(actual, expected, IntegrityReportKind.read, details);
                throw new RuntimeException(String.valueOf(actual));
            }

            // Unlike getNav(NavDoc), this merges only the layouts default and navs[navId], with no
            // nav-type layer and no override.
            return Themer.INSTANCE.mergeJson(mLayouts, mNavs.path(navId));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Layers the list node's generic "list_row" entry, then the entry named by the row type's
     * string, then the row's own theme; a null row type drops the middle layer.
     */
    public JsonNode getRow(RowRenderType rowType, JsonNode list, JsonNode typeRow) {
        List<JsonNode> themeData = new ArrayList<JsonNode>();

        themeData.add(list.path("list_row"));

        if (rowType != null) {
            themeData.add(list.path(rowType.getRowType()));
        }

        themeData.add(typeRow);

        return Themer.INSTANCE.mergeAll(themeData);
    }

    /**
     * Uses the same layering as getRow, keyed by the block type's string; its base layer is also
     * read from "list_row".
     */
    public JsonNode getBlock(BlockType blockType, JsonNode listType, JsonNode blockTheme) {
        List<JsonNode> themeData = new ArrayList<JsonNode>();

        themeData.add(listType.path("list_row"));

        if (blockType != null) {
            themeData.add(listType.path(blockType.getTypeString()));
        }

        themeData.add(blockTheme);

        return Themer.INSTANCE.mergeAll(themeData);
    }

    public boolean isBundled() {
        return mBundledTheme;
    }

    public JsonNode getActivationScreens() {
        return activationScreens;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
