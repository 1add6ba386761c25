/*
 * Holds four side spacings, each of which defaults to zero when omitted.
 */
package o

data class Margin(
    val top:Int=0,
    val bottom:Int=0,
    val start:Int=0,
    val end:Int=0
)
