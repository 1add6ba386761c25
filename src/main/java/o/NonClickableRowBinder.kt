/*
 * Binds rows through the RowInflater base and then turns off clicking on the row's view. It also
 * nests two value classes with hand-written equality, hashing and string forms over every
 * constructor field. QnaUiState groups question lists, upvote data and display strings. Message
 * pairs a text with a numeric id, which is drawn at random when the public constructor is used.
 */
package o

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.livestream.model.Question
import java.util.UUID

class NonClickableRowBinder : RowInflater<RowInflater.RowViewHolder, BaseRowInfo>() {
    override fun bindRow(holder: RowInflater.RowViewHolder, info: BaseRowInfo) {
        super.bindRow(holder, info)
        // Set after super.bindRow, so this is the final clickable value written during binding.
        holder.itemView.isClickable = false
    }


    /**
     * Two states are equal only if all eight fields match; lists compare element by element, in
     * order.
     */
    class QnaUiState(
        val upvotingEnabled: Boolean,
        val anonymousAllowed: Boolean,
        val highlightedQuestion: Question?,
        val questions: List<Question>,
        val questionsSortedByUpvotes: List<Question>,
        val upvotedQuestionsIds: List<String>,
        val emptyString: String,
        val eventImageUrl: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is QnaUiState) {
                return false
            }

            if (upvotingEnabled != other.upvotingEnabled) {
                return false
            }
            if (anonymousAllowed != other.anonymousAllowed) {
                return false
            }
            if (highlightedQuestion != other.highlightedQuestion) {
                return false
            }
            if (questions != other.questions) {
                return false
            }
            if (questionsSortedByUpvotes != other.questionsSortedByUpvotes) {
                return false
            }
            if (upvotedQuestionsIds != other.upvotedQuestionsIds) {
                return false
            }
            if (emptyString != other.emptyString) {
                return false
            }
            if (eventImageUrl != other.eventImageUrl) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // Booleans count as 1 or 0 and a null highlighted question as 0, with each step
            // multiplying by 31. It uses the same fields as equals, so equal states hash alike.
            var result = if (upvotingEnabled) 1 else 0
            result = 31 * result + (if (anonymousAllowed) 1 else 0)
            result = 31 * result + (highlightedQuestion?.hashCode() ?: 0)
            result = 31 * result + questions.hashCode()
            result = 31 * result + questionsSortedByUpvotes.hashCode()
            result = 31 * result + upvotedQuestionsIds.hashCode()
            result = 31 * result + emptyString.hashCode()
            result = 31 * result + eventImageUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "QnaUiState(upvotingEnabled=$upvotingEnabled, anonymousAllowed=$anonymousAllowed, highlightedQuestion=$highlightedQuestion, questions=$questions, questionsSortedByUpvotes=$questionsSortedByUpvotes, upvotedQuestionsIds=$upvotedQuestionsIds, emptyString=$emptyString, eventImageUrl=$eventImageUrl)"
        }
    }

    /**
     * Only the private constructor sets id directly.
     */
    class Message private constructor(val message: String, val id: Long) {
        /**
         * Takes the high 64 bits of a random UUID, so two messages with the same text almost
         * always differ.
         */
        constructor(message: String) : this(message, UUID.randomUUID().mostSignificantBits)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message) return false

            if (message != other.message) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "Message(message=$message, id=$id)"
        }

    }
}
