/*
 * Runs the video call screen on top of a VideoCallManager and the current call session from
 * VideoCallRegistry. onViewCreated wires the buttons and starts view-scoped collectors for the
 * publisher view, the subscribers and their names, the participant grid, moderator commands and
 * call events. It then connects only if the manager holds no session, either at once from OpenTok
 * credentials in the arguments or after loading them for the onboarding's session and
 * conversation. connect builds the Session, stores it in the manager and the registry, and routes
 * session callbacks and signals into coroutines on the manager's scope. Commands from commandFlow
 * are posted as call events, which a CallStateCollector given this fragment collects.
 */
package com.prirero.android.ui.videocall

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.VideoCallCoordinatorProvider
import app.VideoCallParticipantsAdapter
import app.VideoCallViewModel
import com.opentok.android.Connection
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.prirero.android.databinding.FragmentVideoCallBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import common.ErrorLogger as AppLog
import o.AskUnmuteAction
import o.ForceMuteAction
import o.KickoutAction
import o.LocalizedTranslator
import o.NameFetcher
import o.StopSession
import o.VideoCallActivity
import o.VideoCallManager
import o.VideoCallRegistry
import o.loadVideoCallSession
import o.publishOnConnected
import o.subscribeStream
import o.unsubscribeStream
import shared.VideoCallSession

/**
 * The running video call: connects to the OpenTok session named by its arguments (api key,
 * session id, token), publishes this user's camera and microphone and shows the other
 * participants' streams. The buttons mute, turn the camera off, hang up, go picture-in-picture
 * and open the call's embedded URL; moderators' commands (ask to unmute, mute, remove) arrive as
 * session signals.
 */
class VideoCallFragment : Fragment() {

    /**
     * Nullable and cleared in onDestroyView, because the view can be destroyed while the fragment
     * lives on. The listeners capture the local copy instead of this field.
     */
    private var binding: FragmentVideoCallBinding? = null
    /**
     * Taken once when the fragment is constructed. The session, publisher and flows live in the
     * manager, so a recreated view finds manager.session already set and does not connect again.
     */
    private val manager: VideoCallManager = VideoCallCoordinatorProvider.getCoordinator()
    private val translator = LocalizedTranslator.getInstance()
    /** The call's participant grid (this user first), kept current from the call. */
    private val viewModel: VideoCallViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVideoCallBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // A grid of two columns. The adapter reads the view model's participants, and the
        // collector further down feeds it new lists.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val participants = VideoCallParticipantsAdapter(viewModel.participants)
        binding.videoCallRecyclerView.adapter = participants

        // The publisher keeps this user's mic and camera; the grid reads them again on its refresh (as a tile's tap does).
        binding.fabMute.setOnClickListener {
            // Before a publisher exists, a tap does nothing. Otherwise it flips the current flag
            // from true to false or back, and the grid refresh shows the change.
            manager.publisher.value?.let { it.publishAudio = !it.publishAudio }
            viewModel.participants.observer.refresh()
        }
        binding.fabDisableCamera.setOnClickListener {
            manager.publisher.value?.let { it.publishVideo = !it.publishVideo }
            viewModel.participants.observer.refresh()
        }
        binding.fabSwitchCamera.setOnClickListener {
            manager.publisher.value?.cycleCamera()
        }
        binding.fabHangUp.setOnClickListener {
            // Hanging up goes through a confirmation dialog in the child fragment manager instead
            // of ending the call here.
            HangUpDialogFragment().show(childFragmentManager, "hang_up_dialog")
        }
        binding.fabPip.setOnClickListener {
            (activity as? VideoCallActivity)?.enterPictureInPicture()
        }
        binding.openEmbed.text = translator.translate("video_calls.embedded.label")
        binding.openEmbed.setOnClickListener {
            // A null embedded URL makes the tap do nothing. The button is also hidden further down
            // unless the preview flag is set and the URL is non-empty.
            manager.embeddedUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }

        // Every collector runs in the view's lifecycle scope, so all of them stop when the view is
        // destroyed and start again with the next view.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch {
            manager.publisher.collect { publisher ->
                val container = binding.containerPip.videoContainer
                // Each new publisher replaces the tile's content, and a null publisher leaves the
                // tile empty.
                container.removeAllViews()
                // The publisher's view is first detached from any earlier parent, because addView
                // throws for a view that already has one.
                publisher?.view?.let { view ->
                    (view.parent as? ViewGroup)?.removeView(view)
                    container.addView(view)
                }
                // Set again on every emission from the event's user names: first name F and last
                // name L give "F L".
                binding.containerPip.name.text = manager.apiClient.event.let { "${it.userFirstName} ${it.userLastName}" }
            }
        }
        lifecycleScope.launch {
            // Recomputed whenever either flow emits. Subscribers whose name is not known yet are
            // dropped, so three subscribers with two known names give a list of two names, in
            // subscriber order.
            combine(manager.subscribers, manager.subscriberNamesFlow) { subscribers, names ->
                subscribers.map { it to names[it] }
            }.collect { list ->
                manager.participantsFlow.value = list.mapNotNull { it.second }
            }
        }
        lifecycleScope.launch {
            viewModel.participants.items.collect { participants.submitList(it) }
        }
        // Each participant's id and name come from its connection data.
        lifecycleScope.launch {
            // Every emission starts a fetch for each subscriber in the list, including those
            // fetched before. The inner launches are children of this collector's coroutine, so
            // they are cancelled with the view.
            manager.subscribers.collect { subscribers ->
                subscribers.forEach { launch { NameFetcher(it, manager).fetch() } }
            }
        }
        // Set once when the view is created; later changes to the manager's flag or URL do not
        // update it.
        binding.openEmbed.visibility =
            if (manager.showEmbeddedUrlPreview && !manager.embeddedUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The moderators' commands become events of the call, which the screen shows.
        lifecycleScope.launch {
            // The when lists every command type without an else, so a new command type must be
            // mapped here before this compiles.
            manager.commandFlow.collect { command ->
                VideoCallRegistry.currentSession().post(
                    when (command) {
                        VideoCallManager.AskUnmute -> VideoCallSession.UnmuteRequested
                        VideoCallManager.ForceMute -> VideoCallSession.Muted
                        VideoCallManager.Kickout -> VideoCallSession.KickedOut
                    }
                )
            }
        }
        lifecycleScope.launch {
            // Events posted to the current session, including those posted just above, are
            // collected here for this fragment.
            VideoCallRegistry.currentSession().events.asFlow().collect(CallStateCollector(this@VideoCallFragment))
        }
        // The unmute dialog answers through the nav back stack entry.
        runCatching {
            // runCatching covers a fragment with no NavController, which findNavController signals
            // by throwing. In that case unmute answers are simply not observed.
            NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle
                ?.getLiveData<DialogResult>("UNMUTE_ACTION")
                ?.observe(viewLifecycleOwner) { result ->
                    if (result != null && !result.handled) {
                        // A result is acted on once: the publisher unmutes, the grid refreshes,
                        // and the result is stored back through DialogResult.withHandled. The
                        // check above skips any result whose handled flag is set, including a
                        // redelivery to a new view.
                        manager.publisher.value?.publishAudio = true
                        viewModel.participants.observer.refresh()
                        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle
                            ?.set("UNMUTE_ACTION", DialogResult.withHandled(result))
                    }
                }
        }

        // Connects only when the manager holds no session, so a view recreated during a call
        // reuses the running one.
        if (manager.session == null) {
            val args = requireArguments()
            // Credentials placed in the arguments by createArguments connect at once.
            if (args.containsKey(API_KEY)) {
                connect(args)
            } else {
                // Opened with the conversation's call (as the onboarding has it): its credentials
                // are asked from the node first.
                lifecycleScope.launch {
                    // The callback connects only with a non-null bundle and only while the
                    // fragment is still added. connect reads the API_KEY, SESSION_ID and TOKEN
                    // keys from that bundle, and a missing key becomes an empty string.
                    manager.loadVideoCallSession(
                        args.getString(OnBoardingDialogFragment.SESSION_ID_KEY),
                        args.getString(OnBoardingDialogFragment.CONVERSATION_ID_KEY).orEmpty()
                    ) { loaded -> if (loaded != null && isAdded) connect(loaded) }
                }
            }
        }
    }

    private fun connect(args: Bundle) {
        val apiKey = args.getString(API_KEY).orEmpty()
        val sessionId = args.getString(SESSION_ID).orEmpty()
        val token = args.getString(TOKEN).orEmpty()
        // The session is kept in the manager and the registry beyond this fragment, so it is given
        // the application context, which outlives the activity.
        val session = Session(requireContext().applicationContext, apiKey, sessionId)
        // The session and the arguments that produced it are stored before connecting. The check
        // in onViewCreated therefore already sees a session while the connection is still in
        // progress.
        manager.session = session
        manager.sessionInfo = args
        val call = VideoCallRegistry.currentSession()
        call.session = session
        call.active = true
        // This listener only logs; it is handed to publishOnConnected.
        val loading = object : VideoCallManager.VideoSessionListener {
            override fun loadStream() {
                AppLog.log("video call: loading streams of ${session.sessionId}")
            }
        }
        session.setSessionListener(object : Session.SessionListener {
            // Each callback records state or launches work on the manager's scope, which is not
            // tied to this fragment's view.
            override fun onConnected(session: Session) {
                manager.connectionId = session.connection?.connectionId
                manager.sessionStateFlow.value = session
                manager.scope.launch { manager.publishOnConnected(session, loading) }
            }

            override fun onDisconnected(session: Session) {
                // Only the state flow is cleared here; manager.session stays set.
                manager.sessionStateFlow.value = null
            }

            override fun onStreamReceived(session: Session, stream: Stream) {
                manager.scope.launch { manager.subscribeStream(stream, session) }
            }

            override fun onStreamDropped(session: Session, stream: Stream) {
                manager.scope.launch { manager.unsubscribeStream(stream, session) }
            }

            override fun onError(session: Session, error: OpentokError) {
                AppLog.log("video call error: $error")
                // context is null once the fragment is detached, and the toast is then skipped;
                // the error is logged either way.
                context?.let { Toast.makeText(it, error.toString(), Toast.LENGTH_LONG).show() }
            }
        })
        session.setSignalListener(object : Session.SignalListener {
            override fun onSignalReceived(session: Session, type: String?, data: String?, connection: Connection?) {
                manager.scope.launch {
                    // Null or unknown signal types are ignored, and the signal's data and
                    // connection are never read.
                    when (type) {
                        "askUnmute" -> AskUnmuteAction(manager).execute()
                        "forceMute" -> ForceMuteAction(manager).execute()
                        "kickout" -> KickoutAction(manager).execute()
                    }
                }
            }
        })
        // The outcome arrives through the listeners set above, which is why both must be in place
        // before connecting.
        session.connect(token)
    }

    /** A moderator asks this user to unmute. */
    fun showUnmuteDialog() {
        UnmuteDialogFragment().show(childFragmentManager, "unmute_dialog")
    }

    /** A moderator removed this user: the call ends. */
    fun showKickedOut() {
        // The toast is skipped when the fragment is detached. The call ends only if the host is a
        // VideoCallActivity.
        context?.let { Toast.makeText(it, translator.translate("video_calls.kicked_out"), Toast.LENGTH_LONG).show() }
        (activity as? VideoCallActivity)?.finishVideoCall()
    }

    /** A moderator muted this user. */
    fun showMuted() {
        // Turns audio off and refreshes the grid the same way the mute button does, but never
        // turns it back on.
        manager.publisher.value?.publishAudio = false
        viewModel.participants.observer.refresh()
        context?.let { Toast.makeText(it, translator.translate("video_calls.muted"), Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment holding views that are gone. The view-scoped
        // collectors have already stopped with that scope.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the call (not a configuration change) stops it on the session and the node.
        if (activity?.isFinishing == true) {
            manager.scope.launch(manager.dispatcher) { StopSession(manager).stop() }
        }
    }

    companion object {
        /**
         * These are the keys connect reads, whether the bundle comes from the arguments or from
         * loadVideoCallSession.
         */
        private const val API_KEY = "VideoCallFragment.API_KEY"
        private const val SESSION_ID = "VideoCallFragment.SESSION_ID"
        private const val TOKEN = "VideoCallFragment.TOKEN"

        /** The arguments naming the OpenTok session of the call and this user's token for it. */
        @JvmStatic
        fun createArguments(apiKey: String, sessionId: String, token: String): Bundle =
            bundleOf(API_KEY to apiKey, SESSION_ID to sessionId, TOKEN to token)
    }
}
