/*
 * Maps each row type string used in nav docs to a row layout, an optional cell layout, an inflater
 * class and a row info calculator class. fromString resolves a string case-insensitively. It gives
 * Null for a null string and TextDoubleRow for an unknown one. getInflater and
 * getRowInfoCalculator create a new instance by reflection on every call and initialise it with
 * the doc and this constant. The current layout id is mutable state on the enum constant and is
 * switched between the row and cell layouts. Because enum constants are singletons, that switch is
 * seen by every user of the constant.
 */
package com.prirero.android.models.navdoc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;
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

public enum RowRenderType implements Serializable {
    /**
     * Entries built with four arguments have no cell layout, so their cellResourceId stays 0.
     * PersonRowNav and PersonRow differ only in their type string.
     */
    BannerRow("bannerrow_nav", R.layout.row_banner, ImageRowInflater.class, RowInfoBuilder.class),
    ConversationMessageRow("conversationmessage_row", R.layout.row_message, R.layout.cell_message, MessageRowBinder.class, MessageRowInfoCalculator.class),
    EmptyRow("emptyrow_nav", R.layout.row_empty, EmptyRowInflater.class, RowInfoBuilder.class),
    ImageTextDoubleRow("imgtxtdblrow_nav", R.layout.row_img_double_text, BasicRowInflater.class, RowInfoBuilder.class),
    ImageTextRow("imgtxtrow_nav", R.layout.row_img_text, BasicRowInflater.class, RowInfoBuilder.class),
    FullImageRow("fullimgrow_nav", R.layout.row_image_full, BasicRowInflater.class, RowInfoBuilder.class),
    HeadingRow("headingrow_nav", R.layout.row_heading, BasicRowInflater.class, RowInfoBuilder.class),
    PersonRowNav("personrow_nav", R.layout.row_person, R.layout.cell_person, PersonRowInflater.class, PersonRowInfoCalculator.class),
    PersonRow("person_row", R.layout.row_person, R.layout.cell_person, PersonRowInflater.class, PersonRowInfoCalculator.class),
    SponsorRow("sponsor_row", R.layout.row_person, R.layout.cell_sponsor, SponsorRowInflater.class, SponsorRowInfoCalculator.class),
    @Deprecated RegularSessionRow("regularsessionrow_nav", R.layout.row_session_regular, SessionRowBinder.class, SessionRowInfoCalculator.class),
    RegularSession2Row("regularsession2row_nav", R.layout.row_session_regular2, Session2RowBinder.class, SessionRowInfoFactory.class),
    MailMessageRow("mailmessagerow_nav", R.layout.row_mail_message, MessageRowBinder.class, MessageRowInfoCalculator.class),
    @Deprecated MasterSessionRow("mastersessionrow_nav", R.layout.row_session_master, SessionRowBinder.class, SessionRowInfoCalculator.class),
    MasterSession2Row("mastersession2row_nav", R.layout.row_session_master2, Session2RowBinder.class, SessionRowInfoFactory.class),
    SpotManProfileRow("profilerow_nav", R.layout.row_spotman_profile, SpotManProfileRowInflater.class, RowInfoBuilder.class),
    SpotManNewProfileRow("profile_new_row_nav", R.layout.row_spotman_new_profile, SpotManProfileRowInflater.class, RowInfoBuilder.class),
    SpotManHeaderRow("spotmanheaderrow_nav", R.layout.row_spotman_header, BasicRowInflater.class, RowInfoBuilder.class),
    SpotManItemRow("spotmanitemrow_nav", R.layout.row_spotman_item, SpotManItemRowInflater.class, RowInfoBuilder.class),
    SpotManSectionHeaderRow("spotmansectionheaderrow_nav", R.layout.row_spotman_section_header, SectionHeaderRowInflater.class, RowInfoBuilder.class),
    TextRow("txtrow_nav", R.layout.row_text, BasicRowInflater.class, RowInfoBuilder.class),
    TextRowApi("text_row", R.layout.row_text_api, TextRowApiInflater.class, TextRowApiInfoCalculator.class),
    TextDoubleRow("txtdblrow_nav", R.layout.row_text_double, BasicRowInflater.class, RowInfoBuilder.class),
    @Deprecated TrackSessionRow("tracksessionrow_nav", R.layout.row_session_track, SessionRowBinder.class, SessionRowInfoCalculator.class),
    TrackSession2Row("tracksession2row_nav", R.layout.row_session_track2, Session2RowBinder.class, SessionRowInfoFactory.class),
    SyncRow("syncrow_nav", R.layout.row_sync, SyncStatusViewBinder.class, RowInfoBuilder.class),
    Row("row_nav", R.layout.row_img_double_text, BasicRowInflater.class, RowInfoBuilder.class),
    /**
     * With no inflater class, getInflater hands this type a LoggingRowInflater.
     */
    ConversationRow("conversation_row", R.layout.row_conversation, null, ConversationRowInfoCalculator.class),
    /**
     * Only this entry has the empty string, so fromString("") returns it. Having no inflater and
     * no calculator, it gets a LoggingRowInflater and a null calculator.
     */
    Null("", 0, null, null);

    protected static final String TAG = RowRenderType.class.getSimpleName();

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
     * In this four-argument form, cellResourceId keeps its default of 0.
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
        // A new calculator is made per call, and init runs only when one was created.
        final RowInfoCalculator<I> res = getRowInfoCalculatorInner();
        if (res != null) {
            res.init(baseDoc, this);
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public final RowInflater getInflater(@NonNull RenderableNavDoc baseDoc) {
        // getInflaterInner never returns null, so init always runs here on a freshly made
        // inflater.
        final RowInflater res = getInflaterInner();
        res.init(baseDoc, this);
        return res;
    }

    @NonNull
    private RowInflater getInflaterInner() {
        try {
            if (inflaterClass != null) {
                // newInstance needs an accessible no-argument constructor. Any exception it throws
                // is caught below.
                return inflaterClass.newInstance();
            } else {
                return new LoggingRowInflater();
            }
        } catch (Exception e) {
            // A failure is logged and replaced by a LoggingRowInflater, so callers still receive
            // an inflater.
            ErrorLogger.logError(TAG, "No inflater could be intantiated!", e);
            return new LoggingRowInflater();
        }

    }

    @Nullable
    private <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculatorInner() {
        try {
            return rowInfoCalculator == null ? null : rowInfoCalculator.newInstance();
        } catch (Exception e) {
            // Unlike the inflater path, a failure here yields null rather than a fallback object.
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
        // For entries without a cell layout this sets resourceId to 0.
        resourceId = cellResourceId;
    }

    @SuppressWarnings("unused")
    public final void renderRowLayout() {
        // This restores the row layout given at construction.
        resourceId = rowResourceId;
    }

    @Override
    @NonNull
    public final String toString() {
        // This prints the type string rather than the constant name; for example, TextRow prints
        // "txtrow_nav".
        return rowType;
    }

}
