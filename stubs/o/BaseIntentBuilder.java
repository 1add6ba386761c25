// Stand-in for PSPDFKit's activity intent builder base (com.pspdfkit.ui.PdfActivityIntentBuilder's base, renamed; not on Maven Central).
package o;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.internal.ik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects what an intent to the PDF viewer carries: the document sources, passwords and configuration. */
public abstract class BaseIntentBuilder {
    protected final Context context;
    protected List<Uri> documentUris;
    protected List<DataProvider> dataProviders;
    protected List<Object> documentSources;
    protected Uri imageDocumentUri;
    protected DataProvider imageDataProvider;
    protected PdfActivityConfiguration configuration;
    private String[] passwords;

    protected BaseIntentBuilder(Context context, Uri uri, DataProvider dataProvider) {
        ik.a(context, "context");
        this.context = context;
        if (uri != null) {
            this.imageDocumentUri = uri;
        } else {
            this.imageDataProvider = dataProvider;
        }
    }

    @SuppressWarnings("unchecked")
    protected BaseIntentBuilder(Context context, List uris, List dataProviders) {
        ik.a(context, "context");
        this.context = context;
        this.documentUris = uris;
        this.dataProviders = dataProviders;
    }

    protected abstract BaseIntentBuilder self();

    public BaseIntentBuilder setConfiguration(PdfActivityConfiguration configuration) {
        ik.a(configuration, "configuration");
        this.configuration = configuration;
        return self();
    }

    public BaseIntentBuilder setPasswords(String[] passwords) {
        this.passwords = passwords;
        return self();
    }

    /** The extras the viewer reads: its configuration, the document URIs and the passwords. */
    protected Bundle createInternalExtras() {
        Bundle extras = new Bundle();
        extras.putParcelable("PSPDF.Configuration", configuration);
        // Only URIs reach the extras in this stub, so the data providers (listed or single) and
        // documentSources are left out and a builder made from providers gives an empty URI list;
        // PSPDFKit's own builder passes data providers to the viewer as well.
        ArrayList<Uri> uris = new ArrayList<>();
        if (documentUris != null) {
            uris.addAll(documentUris);
        } else if (imageDocumentUri != null) {
            Collections.addAll(uris, imageDocumentUri);
        }
        extras.putParcelableArrayList("PSPDF.DocumentUris", uris);
        extras.putStringArray("PSPDF.Passwords", passwords);
        return extras;
    }
}
