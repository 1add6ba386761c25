/*
 * Binds the WebView navigation layout: a ConstraintLayout root with one required FrameLayout,
 * webViewContainer. inflate creates the views from the layout resource and passes the root to
 * bind. bind checks the single child and throws NullPointerException naming its id if it is
 * absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honda.travelhq.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds our WebView navigation layout.
 */
public final class FragmentWebviewNavBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Required child found by id below the root. bind throws rather than ever storing null here.
     */
    @NonNull
    public final FrameLayout webViewContainer;

    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    private FragmentWebviewNavBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.webViewContainer = webViewContainer;
    }

    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewNavBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebviewNavBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true, the root is added
        // with addView right after.
        final View root = inflater.inflate(R.layout.fragment_webview_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewNavBinding bind(@NonNull final View rootView) {
        // With just one required view, a plain null check stands in for the labeled block that the
        // multi-view bindings use.
        final int id = R.id.web_view_container;
        final FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (webViewContainer == null) {
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast without a check; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new FragmentWebviewNavBinding((ConstraintLayout) rootView, webViewContainer);
    }
}
