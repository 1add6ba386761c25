/*
 * Turns the row_diagnostic_notices layout into typed fields, exposing three TextViews
 * (noticeDateTime, noticeSubtitle and noticeTitle) under a LinearLayout root. bind checks them in
 * that order and stops at the first missing one with a NullPointerException naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.honda.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowDiagnosticNoticesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView noticeDateTime;

  public final TextView noticeSubtitle;

  public final TextView noticeTitle;

  private RowDiagnosticNoticesBinding(LinearLayout rootView,
      TextView noticeDateTime, TextView noticeSubtitle,
      TextView noticeTitle) {
    this.rootView = rootView;
    this.noticeDateTime = noticeDateTime;
    this.noticeSubtitle = noticeSubtitle;
    this.noticeTitle = noticeTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowDiagnosticNoticesBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes without layout params from a container.
    return inflate(inflater, null, false);
  }

  public static RowDiagnosticNoticesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row root. The add below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_diagnostic_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowDiagnosticNoticesBinding bind(View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      // The ids here are snake_case (notice_date_time and so on) and map to camelCase fields, so a
      // renamed layout id must be renamed here too.
      id = R.id.notice_date_time;
      TextView noticeDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeDateTime == null) {
        break missingId;
      }

      id = R.id.notice_subtitle;
      TextView noticeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeSubtitle == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new RowDiagnosticNoticesBinding((LinearLayout) rootView, noticeDateTime, noticeSubtitle,
          noticeTitle);
    }
    // With all three absent, id is R.id.notice_date_time, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
