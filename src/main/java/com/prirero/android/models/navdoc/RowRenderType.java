package com.prirero.android.models.navdoc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import o.RowInfoBuilder;
import o.BasicRowInflater;
import o.LoggingRowInflater;
import o.EmptyRowInflater;
import common.ErrorLogger;
import o.ImageRowInflater;
import o.MessageRowInfoCalculator;
import o.MessageRowBinder;
import o.PersonRowInflater;
import o.PersonRowInfoCalculator;
import o.RowInflater;
import o.RowInfoCalculator;
import o.SectionHeaderRowInflater;
import o.SessionRowInfoFactory;
import o.Session2RowBinder;
import o.SessionRowInfoCalculator;
import o.SessionRowBinder;
import o.SpotManItemRowInflater;
import o.SpotManProfileRowInflater;
import o.SponsorRowInfoCalculator;
import o.SponsorRowInflater;
import o.SyncStatusViewBinder;
import o.TextRowApiInfoCalculator;
import o.TextRowApiInflater;

/**
 * Maps the row type string from a nav doc to its row layout resource, optional cell layout
 * resource, inflater class and row info calculator class.
 */
public enum RowRenderType implements Serializable {
    BannerRow("bannerrow_nav", 2131624362, ImageRowInflater.class, RowInfoBuilder.class),
    ConversationMessageRow("conversationmessage_row", 2131624377, 2131624014, MessageRowBinder.class, MessageRowInfoCalculator.class),
    EmptyRow("emptyrow_nav", 2131624366, EmptyRowInflater.class, RowInfoBuilder.class),
    ImageTextDoubleRow("imgtxtdblrow_nav", 2131624371, BasicRowInflater.class, RowInfoBuilder.class),
    ImageTextRow("imgtxtrow_nav", 2131624372, BasicRowInflater.class, RowInfoBuilder.class),
    FullImageRow("fullimgrow_nav", 2131624370, BasicRowInflater.class, RowInfoBuilder.class),
    HeadingRow("headingrow_nav", 2131624369, BasicRowInflater.class, RowInfoBuilder.class),
    PersonRowNav("personrow_nav", 2131624380, 2131624015, PersonRowInflater.class, PersonRowInfoCalculator.class),
    PersonRow("person_row", 2131624380, 2131624015, PersonRowInflater.class, PersonRowInfoCalculator.class),
    SponsorRow("sponsor_row", 2131624380, 2131624016, SponsorRowInflater.class, SponsorRowInfoCalculator.class),
    @Deprecated RegularSessionRow("regularsessionrow_nav", 2131624384, SessionRowBinder.class, SessionRowInfoCalculator.class),
    RegularSession2Row("regularsession2row_nav", 2131624385, Session2RowBinder.class, SessionRowInfoFactory.class),
    MailMessageRow("mailmessagerow_nav", 2131624375, MessageRowBinder.class, MessageRowInfoCalculator.class),
    @Deprecated MasterSessionRow("mastersessionrow_nav", 2131624382, SessionRowBinder.class, SessionRowInfoCalculator.class),
    MasterSession2Row("mastersession2row_nav", 2131624383, Session2RowBinder.class, SessionRowInfoFactory.class),
    SpotManProfileRow("profilerow_nav", 2131624391, SpotManProfileRowInflater.class, RowInfoBuilder.class),
    SpotManNewProfileRow("profile_new_row_nav", 2131624390, SpotManProfileRowInflater.class, RowInfoBuilder.class),
    SpotManHeaderRow("spotmanheaderrow_nav", 2131624388, BasicRowInflater.class, RowInfoBuilder.class),
    SpotManItemRow("spotmanitemrow_nav", 2131624389, SpotManItemRowInflater.class, RowInfoBuilder.class),
    SpotManSectionHeaderRow("spotmansectionheaderrow_nav", 2131624392, SectionHeaderRowInflater.class, RowInfoBuilder.class),
    TextRow("txtrow_nav", 2131624394, BasicRowInflater.class, RowInfoBuilder.class),
    TextRowApi("text_row", 2131624395, TextRowApiInflater.class, TextRowApiInfoCalculator.class),
    TextDoubleRow("txtdblrow_nav", 2131624396, BasicRowInflater.class, RowInfoBuilder.class),
    @Deprecated TrackSessionRow("tracksessionrow_nav", 2131624386, SessionRowBinder.class, SessionRowInfoCalculator.class),
    TrackSession2Row("tracksession2row_nav", 2131624387, Session2RowBinder.class, SessionRowInfoFactory.class),
    SyncRow("syncrow_nav", 2131624393, SyncStatusViewBinder.class, RowInfoBuilder.class),
    Row("row_nav", 2131624371, BasicRowInflater.class, RowInfoBuilder.class),
    ConversationRow("conversation_row", 2131624364, null, ConversationRowInfoCalculator.class),
    Null("", 0, null, null);

    protected static final String TAG = RowRenderType.class.getSimpleName();

    /**
     * Matching is case-insensitive and takes the first constant in declaration order; null gives
     * Null, while an empty string matches Null's "" type.
     */
    public static RowRenderType fromString(@Nullable String string) {
        // Nothing is declared in the doc
        if (string == null) {
            return Null;
        }
        // we need to ignoreCase when comparing the value
        for (RowRenderType type : RowRenderType.values()) {
            if (string.equalsIgnoreCase(type.rowType)) {
                return type;
            }
        }
        // last resort
        return TextDoubleRow;
    }

    @NonNull private final String rowType;
    // For referencing the layout or resource id
    private int resourceId;
    // For rendering different layouts
    private int rowResourceId, cellResourceId;

    @Nullable private final Class<? extends RowInflater> inflaterClass;

    @Nullable private final Class<? extends RowInfoCalculator> rowInfoCalculator;

    /**
     * Leaves cellResourceId at 0, so renderCellLayout on such a constant sets resourceId to 0.
     */
    RowRenderType(@NonNull String rowType, int rowResourceId, @Nullable Class<? extends RowInflater> cls, @Nullable Class<? extends RowInfoCalculator> rowInfoCalculator) {
        this.rowType = rowType;
        this.rowResourceId = rowResourceId;
        this.resourceId = rowResourceId;
        this.inflaterClass = cls;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    RowRenderType(@NonNull String rowType, int rowResourceId, int cellResourceId, @Nullable Class<? extends RowInflater> cls, @Nullable Class<? extends RowInfoCalculator> rowInfoCalculator) {
        this.rowType = rowType;
        this.rowResourceId = rowResourceId;
        this.resourceId = rowResourceId;
        this.cellResourceId = cellResourceId;
        this.inflaterClass = cls;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    @SuppressWarnings({ "unchecked", "TypeParameterHidesVisibleType" })
    @Nullable
    public final <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculator(@NonNull RenderableNavDoc baseDoc) {
        final RowInfoCalculator<I> res = getRowInfoCalculatorInner();
        if (res != null) {
            res.init(baseDoc, this);
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public final RowInflater getInflater(@NonNull RenderableNavDoc baseDoc) {
        final RowInflater res = getInflaterInner();
        res.init(baseDoc, this);
        return res;
    }

    @NonNull
    private RowInflater getInflaterInner() {
        try {
            if (inflaterClass != null) {
                // newInstance needs an accessible no-argument constructor; any failure is caught
                // below.
                return inflaterClass.newInstance();
            } else {
                // Constants with a null inflater class, such as ConversationRow and Null, get the
                // default inflater.
                return new LoggingRowInflater();
            }
        } catch (Exception e) {
            ErrorLogger.logError(TAG, "No inflater could be intantiated!", e);
            // A failed reflective construction is logged and degrades to the default inflater
            // instead of throwing.
            return new LoggingRowInflater();
        }

    }

    @Nullable
    private <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculatorInner() {
        try {
            return rowInfoCalculator == null ? null : rowInfoCalculator.newInstance();
        } catch (Exception e) {
            ErrorLogger.logError(TAG, "No row calculator could be instantiated!", e);
            return null;
        }
    }

    @SuppressWarnings("unused")
    @NonNull
    public final String getRowType() {
        return rowType;
    }

    public final int getResourceId() {
        return resourceId;
    }

    public final void renderCellLayout() {
        resourceId = cellResourceId;
    }

    @SuppressWarnings("unused")
    public final void renderRowLayout() {
        resourceId = rowResourceId;
    }

    @Override
    @NonNull
    public final String toString() {
        // Returns the doc's type string, not the constant name, so an empty string for Null.
        return rowType;
    }

}
