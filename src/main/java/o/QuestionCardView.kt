/*
 * Shows a highlighted question card that switches between an expanded form and a collapsed form.
 * Expanded shows the participant image, name and question, with the card at full width. Collapsed
 * shows only the "answering now" text, with the card at its content width. setQuestion fills the
 * card and always expands it. Taps on the card or the expand button toggle between the two forms,
 * with the toggle state kept in the expand button's selected flag.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import common.setVisibleOrGone
import com.prirero.android.R
import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding
import com.prirero.android.ui.livestream.model.Question

class QuestionCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above init, so it is built and added before the click listeners are attached. The
     * layout is inflated without a parent and then added with explicit layout params.
     */
    private val binding: ViewHighlightedQuestionCardBinding = let {
        val inflater = LayoutInflater.from(context)
        val bind = ViewHighlightedQuestionCardBinding.bind(inflater.inflate(R.layout.view_highlighted_question_card, null, false))

        bind.answeringNowText.text = Translations.getInstance().translate("qna.answering_now")

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        addView(bind.root, layoutParams)

        bind
    }

    init {
        // Passing null makes each tap toggle, using the expand button's selected flag.
        binding.root.setOnClickListener { updateLayout(null) }
        binding.expand.setOnClickListener { updateLayout(null) }
    }

    fun setQuestion(question: Question) {
        binding.participantImage.background = ColorPalette.colorFor(question)
        // A null participant falls back to the translated anonymous label.
        binding.participantName.text = question.participant ?: Translations.getInstance().translate("qna.input.anonymous")
        binding.questionText.text = question.question

        updateLayout(true)
    }

    // A null argument takes the current state from the expand toggle
    private fun updateLayout(expandedOverride: Boolean?) {
        // The selected flag holds the state the next tap switches to. setQuestion expands and
        // clears it, a tap then collapses and sets it, and the next tap expands again.
        val expanded = expandedOverride ?: binding.expand.isSelected

        // Animates the content views appearing and disappearing together.
        val group = AutoTransition()
        group.addTarget(binding.participantImage)
            .addTarget(binding.participantName)
            .addTarget(binding.questionText)
            .addTarget(binding.answeringNowText)
            .addTarget(binding.expand)
            .setOrdering(TransitionSet.ORDERING_TOGETHER)

        // ChangeBounds on both this container and the card root animates the width change at both
        // levels.
        val container = ChangeBounds()
        container.addTarget(this)

        val card = ChangeBounds()
        card.addTarget(binding.root)

        val spec = TransitionSet()
        spec.addTransition(card).addTransition(container).addTransition(group).setOrdering(TransitionSet.ORDERING_TOGETHER)

        // Must run before the changes below so the transition captures the starting layout.
        TransitionManager.beginDelayedTransition(this, spec)

        binding.root.layoutParams.width = (if (expanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.participantImage.setVisibleOrGone(expanded)
        binding.participantName.setVisibleOrGone(expanded)
        binding.questionText.setVisibleOrGone(expanded)
        // The reverse of the other three, so only one form's content is visible at a time.
        binding.answeringNowText.setVisibleOrGone(!expanded)

        binding.expand.isSelected = !expanded
    }
}
