/*
 * Functional interface that receives composable content as a function of Composer and Int.
 */
package o

import androidx.compose.runtime.Composer

fun interface SizeMode {
    fun setContent(content: Function2<Composer, Int, Unit>)
}
