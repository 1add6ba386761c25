/*
 * Shared pieces of the home feed screen: layout constants, the image URL helper, a round avatar
 * with optional initials, a plain top bar and an undecorated search field. resolveImageUrl passes
 * the path to ImageLoader, and both the feed blocks and the view model use it.
 */
package common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ImageLoader

/** Base colour of the feed's card shadows; callers lower its alpha. */
val ShadowBaseColor = Color(0xFF000000)

/** Space below the last feed block, so the bottom bar and a floating button leave it readable. */
val FeedBottomPadding: Dp = 80.dp

/** An image path of the event (e.g. "module/file.png") as the URL to load it from. */
fun resolveImageUrl(url: String?): String = ImageLoader.buildImageUrl(url)

/** How a user's avatar shows: the photo only, or the photo over the initials (event setting showUserInitials). */
enum class AvatarStyle { Photo, Initials }

/**
 * A round avatar: the photo [painter] draws; with the initials style, over the initials of [name] on a
 * grey disc, which show while the photo is missing.
 */
@Composable
fun UserAvatar(size: Dp, painter: Painter, name: String, style: AvatarStyle, modifier: Modifier = Modifier) {
    // The clip and grey background make the disc; the Image is drawn after the Text, so a loaded
    // photo covers the initials.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Color(0xFFB0B5B9)),
        contentAlignment = Alignment.Center
    ) {
        // With the Photo style only the grey disc shows until the photo draws.
        if (style == AvatarStyle.Initials) {
            // Initials scale with the avatar, e.g. a 40 dp avatar gets 16 sp text.
            Text(
                text = initialsOf(name),
                color = Color.White,
                fontSize = (size.value * 0.4f).sp,
                maxLines = 1
            )
        }
        Image(painter, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/** Up to two initials, of the first and the last word of the name. */
fun initialsOf(name: String): String {
    // Splitting on runs of whitespace after trim leaves no empty words, e.g. "  first  middle last
    // " gives three words.
    val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    // A blank name gives an empty string.
    if (words.isEmpty()) return ""
    val first = words.first().first().uppercaseChar()
    // Two or more words give the first and last initials, e.g. "first middle last" gives "FL"; one
    // word gives one letter.
    return if (words.size > 1) "$first${words.last().first().uppercaseChar()}" else first.toString()
}

/** A plain top app bar with the screen's title and, when [onNavigationClick] is given, a back icon. */
@Composable
fun SimpleTopAppBar(
    title: String?,
    backgroundColor: Color,
    contentColor: Color,
    onNavigationClick: (() -> Unit)?
) {
    // Without onNavigationClick the navigation slot is null, so no back icon shows. A null title
    // shows as empty, and a long one ends in an ellipsis.
    TopAppBar(
        title = { Text(text = title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = onNavigationClick?.let { onClick ->
            {
                IconButton(onClick = onClick) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = contentColor)
                }
            }
        },
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )
}

/** The search bar's text field: a bare text field without decoration (the bar draws its own). */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    cursorBrush: Brush = SolidColor(Color.Black)
) {
    // Passes every argument through unchanged; the cursor is black unless the caller sets a brush.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = cursorBrush
    )
}
