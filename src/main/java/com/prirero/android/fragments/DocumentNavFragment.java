package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.databinding.FragmentDocumentNavBinding;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.pdf.loading.LoadPdfFragment;

import o.NavView;

/**
 * Nav fragment of a "document_nav" destination (a tab or a nav opened by its type): the document is
 * shown by the PDF screen, LoadPdfFragment over the first commit's PdfViewModel (the screen
 * OpenNavFunction opens for the same doc), inside this screen's container, with the same arguments.
 */
public class DocumentNavFragment extends NavFragment<DocumentNavDoc, NavView> {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentDocumentNavBinding binding = FragmentDocumentNavBinding.inflate(inflater, container, false);
		// The PDF screen shows its own progress while the document loads.
		binding.loadingProgressBar.setVisibility(View.GONE);
		if (getChildFragmentManager().findFragmentById(binding.containerWithSpinner.getId()) == null) {
			LoadPdfFragment document = new LoadPdfFragment();
			document.setArguments(getArguments());
			getChildFragmentManager().beginTransaction().add(binding.containerWithSpinner.getId(), document).commit();
		}
		return binding.getRoot();
	}

	@Override
	protected void onReloadTriggered() {

	}
}
