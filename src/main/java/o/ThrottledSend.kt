/*
 * Sends a message through the view model, either straight away when throttling is bypassed or
 * under a per-minute limit. That limit uses the view model's shared sendCount and lastSendTime
 * fields.
 */
package o

class ThrottledSend(private val viewModel: QnaViewModel, private val message: String, private val flag: Boolean) {
    suspend fun send() {
        if (viewModel.bypassThrottle) {
            viewModel.send(message, flag)
        } else {
            // Once a minute has passed since the last counted send, the count restarts at zero.
            if (System.currentTimeMillis() - viewModel.lastSendTime >= 60000) {
                viewModel.sendCount = 0
            }

            // At most two sends within a minute; past that a notice with the remaining seconds is shown instead.
            if (viewModel.sendCount < 2 || System.currentTimeMillis() - viewModel.lastSendTime >= 60000) {
                viewModel.sendCount += 1
                viewModel.lastSendTime = System.currentTimeMillis()
                viewModel.sendMessage(message, flag, false)
            } else {
                // For example, 45 seconds after the last send the notice shows 15 remaining
                // seconds, because integer division drops the fraction.
                val timeDiff = System.currentTimeMillis() - viewModel.lastSendTime
                val throttleMessage = viewModel.stringProvider.getString("qna.input.qna_limit")
                    .replace("{0}", ((60000 - timeDiff) / 1000).toString())
                viewModel.qnaMessages.value = viewModel.qnaMessages.value + QnaItem.Notice(throttleMessage)
            }
        }
    }
}
