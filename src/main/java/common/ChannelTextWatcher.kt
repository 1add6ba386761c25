/*
 * Pushes the full current text into a flow's producer channel on every change; trySend does not
 * suspend, and a value the channel rejects is lost.
 */
package common

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

class ChannelTextWatcher(private val scope: ProducerScope<CharSequence?>) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        scope.trySend(s)
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
