/*
 * Groups an image element's size, corner, title, subtitle and overlay settings with its margin.
 */
package o

/**
 * The margin is overridden here and also passed to the base constructor.
 */
internal data class ImageConfig(
    override val margin: Margin,
    val width: Int,
    val height: Int,
    val maxWidth: Int,
    val cornerRadius: Int,
    val title: String,
    val titleColor: String,
    val titleSize: Int,
    val titleStyle: String,
    val titleMaxLines: Int,
    val subtitle: String,
    val subtitleColor: String,
    val subtitleSize: Int,
    val subtitleStyle: String,
    val overlayColor: String,
    val overlayOpacity:Float
): cardblock.ElementConfig(margin)
