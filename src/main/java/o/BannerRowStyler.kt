/*
 * Styles banner rows: binding loads the row's image from its url, and styling sets the background
 * overlay alpha and the border color from the JSON settings or the contrast mode.
 */
package o

import android.content.res.ColorStateList
import android.text.TextUtils
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class BannerRowStyler : BaseRowStyler() {
    private val contrastModeHelper: ContrastModeHelper = CrashReportsFeature.contrastModeHelper()

    override fun onBindRow(holder: BackgroundViewScope.Holder, model: BaseRowInfo) {
        super.onBindRow(holder, model)
        if (!TextUtils.isEmpty(model.url)) {
            ImageLoader.load(model.url, holder.image, null, null, null, false, false, false, null, null, 1964)
        }
    }

    override fun onStyleRow(holder: BackgroundViewScope.Holder, model: BaseRowInfo) {
        super.onStyleRow(holder, model)
        if (TextUtils.isEmpty(model.url)) {
            holder.background.setAlpha(0.0f)
        } else if (json().has("banner_overlay_alpha")) {
            // The setting is read as a percentage, so 50 gives an alpha of 0.5; with no url the
            // overlay is fully transparent, and without the setting it is 0.2.
            holder.background.setAlpha(json().get("banner_overlay_alpha").asInt() / 100.0f)
        } else {
            holder.background.setAlpha(0.2f)
        }
        val backgroundColor = json().get("background_color").asText("#ffffffff")
        // Any non-default contrast appearance uses the Background4 color instead of
        // background_color, which defaults to opaque white.
        val valueOf = ColorStateList.valueOf(if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) contrastModeHelper.color(ContrastModeColor.Background4, -1) else ThemeHelper.colorParser().parse(backgroundColor).toInt())
        (holder.border as BorderedView).setBorderColor(valueOf)
    }
}
