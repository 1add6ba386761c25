// Stand-in for dev.jeziellago.compose.markdowntext.MarkdownText (compose-markdown, not on Maven
// Central). Shows the markdown source as plain text; it renders no markdown.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    Text(markdown, modifier, color = color, fontSize = fontSize)
}
