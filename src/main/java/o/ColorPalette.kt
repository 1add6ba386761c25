/*
 * Builds avatar placeholders whose colour and text label are picked deterministically from hash
 * codes, so the same input always looks the same. colorFor derives both from a question, while
 * avatarFor and themedAvatarFor take a ready label. All three chain the same shape, size and
 * border steps on AvatarPlaceholderFactory.Builder.
 */
package o

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import kotlin.collections.firstOrNull
import kotlin.math.abs
import kotlin.text.getOrNull

object ColorPalette {
    private val PALETTE = arrayOf(
        "#6F1E00",
        "#705000",
        "#886F65",
        "#74564A",
        "#3B2823",
        "#B04021",
        "#CC3E20",
        "#80762C",
        "#457A3B",
        "#305C28",
        "#36685D",
        "#10828F",
        "#C4281B",
        "#C73461",
        "#B22F5B",
        "#7D1F4E",
        "#B52C61",
        "#9E50B6",
        "#8232A4",
        "#612794",
        "#431E87",
        "#9B2EF5",
        "#A60064",
        "#700041",
        "#775BBC",
        "#6041B1",
        "#7355F6",
        "#5823E1",
        "#5E6CBB",
        "#3466F6",
        "#2F65B9",
        "#1E499C",
        "#1A2679",
        "#001082",
        "#001082",
        "#00185A",
        "#DA1F77",
        "#965635",
        "#6162A9",
        "#7CA00D",
        "#529AA3",
        "#296FB4",
        "#264C41",
        "#596D79",
        "#495A63",
        "#757575",
        "#616161",
        "#212121",
        "#E46C51",
        "#D08015",
    )

    private val GREEK_LETTERS = arrayOf(
        "α", "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι", "κ", "λ", "μ", "ν", "ξ", "ο", "π", "ρ", "ς", "σ", "τ", "υ", "φ", "χ", "ψ", "ω"
    )

    @JvmStatic
    fun colorFor(question: Question): AvatarPlaceholderFactory {
        // A question with a participant gets that participant's initials, and one without gets a
        // Greek-letter label from the id's hash.
        val label = if (question.participant != null)
            initials(question.participant)
        else
            labelFor(question.id.hashCode())

        return AvatarPlaceholderFactory.Builder()
            .withShape()
            .withSize()
            .withBorder()
            .withText(label, colorAt((question.pid ?: question.id).hashCode()))
    }

    @JvmStatic
    fun avatarFor(label: String, colorInt: Int): AvatarPlaceholderFactory {
        return AvatarPlaceholderFactory.Builder()
            .withShape()
            .withSize()
            .withBorder()
            .withText(label, colorInt)
    }

    fun themedAvatarFor(label: String): AvatarPlaceholderFactory {
        return AvatarPlaceholderFactory.Builder()
            .withShape()
            .withBackground(ThemeHelper.getInstance().getTheme())
            .withSize()
            .withBorder()
            .withText(label, with(ThemeHelper.getInstance()) {
                // Text colour comes from the theme's navigation_bar background_color, with
                // Color.WHITE passed to parseColor as the alternative.
                parseColor(
                    getTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                    Color.WHITE
                )
            })
    }

    /**
     * Maps any hash onto the 50 entries by absolute value modulo size; for example, code 123 gives
     * 123 % 50 = 23, the 24th entry.
     */
    @JvmStatic
    fun colorAt(code: Int): Int = Color.parseColor(PALETTE[abs(code) % PALETTE.size])

    /**
     * The letter and the digit come from separate moduli: code 37 gives index 37 % 25 = 12, which
     * is ν, and digit 37 % 10 = 7, so the label is ν7.
     */
    @JvmStatic
    fun labelFor(code: Int): String = GREEK_LETTERS[abs(code) % GREEK_LETTERS.size] + (abs(code) % 10).toString()

    @JvmStatic
    fun initials(name: String): String {
        val split = name.split(" ")

        return with(StringBuilder()) {
            append(split.firstOrNull()?.getOrNull(0) ?: "")
            if (split.size > 1) append(split.lastOrNull()?.getOrNull(0) ?: "")
            toString()
        }.uppercase()
    }
}
