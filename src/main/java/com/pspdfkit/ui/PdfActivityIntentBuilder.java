/*
 * Builds the Intent that opens a PDF activity for documents given as URIs, data providers, an
 * image URI or an image data provider. The setters return the builder for chaining. build fills in
 * a default activity class and configuration, checks the chosen source, and attaches the internal
 * extras.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.List;

import o.BaseIntentBuilder;

public final class PdfActivityIntentBuilder extends BaseIntentBuilder {
    /**
     * Public so that callers can pick a PdfActivity subclass; build uses PdfActivity while it is
     * still null.
     */
    public Class<? extends PdfActivity> activityClass = null;

    PdfActivityIntentBuilder(Context context, Uri uri, DataProvider dataProvider) {
        super(context, uri, dataProvider);
    }

    public final PdfActivityIntentBuilder configuration(PdfActivityConfiguration pdfActivityConfiguration) {
        // Chained form of setConfiguration that returns this builder's own type.
        return (PdfActivityIntentBuilder) setConfiguration(pdfActivityConfiguration);
    }

    public final PdfActivityIntentBuilder passwords(String... strArr) {
        // Calls the base setter directly, bypassing the override below, and casts the result back
        // to this builder.
        return (PdfActivityIntentBuilder) super.setPasswords(strArr);
    }

    /**
     * Fills in defaults first: PdfActivity when no activity class is set, and a
     * configuration built from the context when none is set.
     */
    public final Intent build() {
        // The defaults are written into the builder's fields, so they stay set for any later build
        // on this builder.
        if (this.activityClass == null) {
            this.activityClass = PdfActivity.class;
        }
        if (this.configuration == null) {
            this.configuration = new PdfActivityConfiguration.Builder(this.context).build();
        }
        // The activity class chosen above becomes the explicit component of the intent.
        Intent intent = new Intent(this.context, this.activityClass);
        // Only one kind of source is handled, checked in this order: document URIs, data
        // providers, image URI, then image data provider. When documentSources is set, none of
        // them are checked.
        if (this.documentSources == null) {
            if (this.documentUris != null) {
                if (!this.documentUris.isEmpty()) {
                    // Only the first URI becomes the intent data; an empty list sets no data.
                    intent.setData(this.documentUris.get(0));
                }
            } else if (this.dataProviders != null) {
                // Data providers travel inside the intent extras, so they have to be parcelable.
                for (DataProvider dataProvider : this.dataProviders) {
                    // Goes through the whole list and fails on the first provider that is not
                    // parcelable, before any extras are added.
                    if (!(dataProvider instanceof Parcelable)) {
                        throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                    }
                }
            } else if (this.imageDocumentUri != null) {
                intent.setData(this.imageDocumentUri);
            } else if (this.imageDataProvider != null && !(this.imageDataProvider instanceof Parcelable)) {
                // Reached only for a non-parcelable provider; a parcelable one passes without any
                // intent data being set.
                throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
            }
        }
        // Added for every source kind, including when nothing above set data.
        intent.putExtra("PSPDF.InternalExtras", createInternalExtras());
        return intent;
    }

    @Override // o.BaseIntentBuilder
    public final BaseIntentBuilder setConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        // The cast keeps the result typed as this builder for chained calls.
        return (PdfActivityIntentBuilder) super.setConfiguration(pdfActivityConfiguration);
    }

    @Override // o.BaseIntentBuilder
    public final BaseIntentBuilder setPasswords(String[] strArr) {
        return (PdfActivityIntentBuilder) super.setPasswords(strArr);
    }

    /**
     * Public constructor whose two lists go unchanged to the base builder; the package-private one
     * above takes a single URI and data provider.
     */
    public PdfActivityIntentBuilder(Context context, List list, List list2) {
        super(context, list, list2);
    }

    @Override // o.BaseIntentBuilder
    protected final BaseIntentBuilder self() {
        return this;
    }
}
