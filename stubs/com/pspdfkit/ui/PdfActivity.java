// Stand-in for PSPDFKit's PdfActivity (com.pspdfkit.ui.PdfActivity, not on Maven Central): renders nothing.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/** The PDF viewer activity: shows the document file of its intent's data in a PdfFragment. */
public class PdfActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (savedInstanceState == null && data != null && data.getPath() != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PdfFragment.newInstance(new File(data.getPath())))
                    .commit();
        }
    }
}
