package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/** First state of a live stream: questions, the current poll and the viewers. */
data class InitialState(
    @JsonProperty("questions") val questions: List<Question>? = null,
    @JsonProperty("questionsSortedByUpvotes") val questionsSortedByUpvotes: List<Question>? = null,
    @JsonProperty("upvotedQuestionsIds") val upvotedQuestionsIds: List<String>? = null,
    @JsonProperty("poll") val poll: Poll? = null,
    @JsonProperty("viewers") val viewers: Interaction.Viewers? = null
)
