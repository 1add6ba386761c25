/*
 * Renders one list entry per index. Each entry is an avatar bitmap drawn from the name's initials
 * and a color picked by the name's hash code, with the name beneath it in the given color. The
 * returned lambda reads names[index], so every index must fall inside the same list whose size the
 * caller used as the item count.
 */
package com.prirero.android.offline.sessiondetails

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import o.ColorPalette as AvatarPlaceholders

/**
 * Each call builds a fresh item lambda. Each invocation of that lambda draws exactly one index and
 * throws if the index is outside names.
 */
fun ItemComposableLambda(
    names: List<String>,
    color: Color,
): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        var name = names[index]
        var pixels =
            (
                76.0f *
                    Resources.getSystem().displayMetrics.density
            ).toInt()
        var avatar =
            remember(name) {
                // The bitmap size is taken from the system display density, so at density 2.0 the
                // bitmap is 152 by 152 pixels, matching 76dp. It is remembered per item slot and name, so
                // it is drawn once rather than on every recomposition.
                AvatarPlaceholders.avatarFor(
                    AvatarPlaceholders.initials(name),
                    AvatarPlaceholders.colorAt(name.hashCode()),
                ).toBitmap(
                    width = pixels,
                    height = pixels,
                ).asImageBitmap()
            }
        var avatarModifier = remember { Modifier.size(76.dp) }
        Column(
            modifier = Modifier.padding(end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar gets an empty content description, and the name appears as text directly
            // below it.
            Image(
                bitmap = avatar,
                contentDescription = "",
                modifier = avatarModifier,
            )
            // The name sits 12dp under the 76dp avatar, and the column's 12dp end padding spaces
            // neighbouring entries apart.
            Text(
                text = name,
                modifier =
                    Modifier.padding(
                        top = 12.dp,
                    ),
                color = color,
                fontSize = 14.sp,
            )
        }
    }
