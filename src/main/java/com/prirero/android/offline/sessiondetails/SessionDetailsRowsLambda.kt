package com.prirero.android.offline.sessiondetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.agenda.RegularAgendaRowInfo

/**
 * Builds one rounded chip per label, in list order; an empty list renders nothing. Label colors
 * resolve through the theme, and black is the fallback when a color cannot be resolved.
 */
internal fun SessionDetailsRowsLambda(
    items: List<RegularAgendaRowInfo.Tag>,
): @Composable () -> Unit =
    {
        items.forEach { thisDay ->
            Text(
                text = thisDay.label.orEmpty(),
                modifier =
                    Modifier
                        .padding(4.dp)
                        .background(
                            color = Color(ThemeHelper.getInstance().parseColor(thisDay.backgroundColor, android.graphics.Color.BLACK)),
                            shape = RoundedCornerShape(14.dp),
                        ).padding(8.dp),
                color = Color(ThemeHelper.getInstance().parseColor(thisDay.fontColor, android.graphics.Color.BLACK)),
                fontSize = 13.sp,
            )
        }
    }
