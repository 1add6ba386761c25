/*
 * Holds one message and passes it to the view model's logger when sent.
 */
package o

public class SendLogLambda(private val viewModel: QnaViewModel, private val message: String) {
    public suspend fun send() {
        viewModel.logger.send(message)
    }
}
