/*
 * Shows a bottom sheet listing video call participants, with a translated title and a close button
 * that pops the navigation back stack. The view model's participants feed the list adapter, and
 * any value emitted by its loading data closes the sheet and asks the host activity to enter
 * picture-in-picture. The binding exists only between onCreateView and onDestroyView.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.Coordinator
import o.PaxListAdapter
import o.PaxListViewModel
import app.PictureInPictureHost
import app.ServiceLocator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.honda.travelhq.R
import com.prirero.android.databinding.DialogVideoCallPaxListBinding

class PaxListDetailBottomSheetFragment(
  private val coordinator: Coordinator = ServiceLocator.getCoordinator(),
) : BottomSheetDialogFragment() {
  private var _binding: DialogVideoCallPaxListBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  private val viewModel: PaxListViewModel by viewModels()
  private lateinit var adapter: PaxListAdapter

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The adapter lives on the fragment, so it is reused when the view is recreated.
    if (!::adapter.isInitialized) {
      adapter = PaxListAdapter(viewModel)
    }

    binding.list.adapter = adapter

    // Adds a divider only while the list has none, so repeated calls don't stack dividers; if the
    // drawable is missing the default divider stays.
    if (binding.list.itemDecorationCount == 0) {
      binding.list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_pax_list)?.let { setDrawable(it) }
      })
    }

    binding.title.text =
      ServiceLocator
        .getTranslations()
        .translate("video_calls.labels.participants")

    binding.close.setOnClickListener {
      findNavController().popBackStack()
    }

    viewModel.participants.observe(viewLifecycleOwner) { items ->
      adapter.submitList(items)
    }

    // The emitted value is ignored, so every emission dismisses the sheet.
    viewModel.loading.observe(viewLifecycleOwner) {
      dismiss()
      enterPictureInPicture()
    }
  }

  /**
   * Does nothing when there is no activity or it does not implement PictureInPictureHost.
   */
  private fun enterPictureInPicture() {
    (activity as? PictureInPictureHost)?.enterPictureInPicture()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    with(binding) {
      close.setOnClickListener(null)
    }

    // Later reads of binding throw until the next onCreateView.
    _binding = null
  }
}
