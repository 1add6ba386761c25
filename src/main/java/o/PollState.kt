package o

/** A poll's screen state under the name the poll screen's parts use. */
typealias PollState = PollUiState

/** How many answers a multiple choice poll takes at most. */
val PollUiState.maxAnswers: Int get() = answerLimit
