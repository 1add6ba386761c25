package com.prirero.android.offline

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import coil.compose.AsyncImagePainter

internal class MaxHeightFunction(
	private val state: AsyncImagePainter,
	private val availableHeight: Int,
) : Lambda<Float?>(0), Function0<Float?> {

	// Height from the aspect ratio, capped at availableHeight / 2.15 and never below 45
	override fun invoke(): Float? =
		(state.state as? AsyncImagePainter.State.Success)?.let {
			// Ratio of the image's intrinsic width to its height. A state that is not Success yields
			// null, so no height is given.
			val width = it.painter.intrinsicSize.let { ps -> ps.width / ps.height }
			(availableHeight * width).coerceAtMost(availableHeight / 2.15f).coerceAtLeast(45f)

		}
}
