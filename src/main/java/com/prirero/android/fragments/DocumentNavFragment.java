package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honda.travelhq.R;
import com.prirero.android.models.navdoc.DocumentNavDoc;

import shared.DocumentNavView;

/**
 * Nav fragment that displays a single document through DocumentNavView.
 */
public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavView> {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup fragmentView = (ViewGroup)inflateFragmentView(inflater, container, R.layout.fragment_nav);
		navView = new DocumentNavView(this, navDoc, fragmentView);
		// Returns the view held by navView, which wraps the inflated layout.
		return navView.getView();
	}

	@Override
	protected void onReloadTriggered() {

	}
}
