/*
 * Builds a menu row model from a row's display info and its navigation document, picking the row
 * class by the document's render type. Titles, images and descriptions come mostly from the info
 * object. The id and theme override come from the document. Navigation targets and sync-row
 * templates are filled in through TemplateRenderer with the info's render values. Render types
 * without a branch yield null, so callers must skip those rows.
 */
package o

import shared.TemplateRenderer
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Formatter for timestamps
 */
private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")


/**
 * The dateTime argument is only read by the sync branch. The other branches ignore it.
 */
fun createRow(
        info: BaseRowInfo,
        doc: RowNavDoc,
        dateTime: DateTime
): Row? {
    // Every branch returns directly. The else branch returns null for any render type not listed.
    when (doc.rowRenderType) {
        // A missing dataSource becomes an empty map, giving subtitle "" and photo flag false.
        // Stored values are cast, so "subtitle" must hold a String and "disable_user_photo" a
        // Boolean. Each navigation target is rendered in list order.
        RowRenderType.SpotManProfileRow -> {
            return ProfileRow(
                    info.title,
                    info.image,
                    doc.dataSource?.params.orEmpty().getOrDefault("subtitle", "") as String,
                    info.description,
                    doc.dataSource?.params.orEmpty().getOrDefault("disable_user_photo", false) as Boolean,
                    info.footerText,
                    doc.id,
                    doc.navEventSpecs.map { TemplateRenderer.render(it.target, info.renderValues) },
                    doc.rowThemeOverride)
        }
        // Builds exactly the same ProfileRow as the branch above.
        RowRenderType.SpotManNewProfileRow -> {
            return ProfileRow(
                    info.title,
                    info.image,
                    doc.dataSource?.params.orEmpty().getOrDefault("subtitle", "") as String,
                    info.description,
                    doc.dataSource?.params.orEmpty().getOrDefault("disable_user_photo", false) as Boolean,
                    info.footerText,
                    doc.id,
                    doc.navEventSpecs.map { TemplateRenderer.render(it.target, info.renderValues) },
                    doc.rowThemeOverride)
        }
        // An empty navEventSpecs list gives the row an empty target list.
        RowRenderType.SpotManItemRow -> {
            return ItemRow(
                    info.title,
                    info.linkText,
                    info.description,
                    doc.id,
                    doc.navEventSpecs.map { TemplateRenderer.render(it.target, info.renderValues) },
                    doc.rowThemeOverride)
        }
        // Both header kinds yield the same HeaderRow, carrying only the title, id and theme.
        RowRenderType.SpotManHeaderRow, RowRenderType.SpotManSectionHeaderRow -> {
            return HeaderRow(
                    info.title,
                    doc.id,
                    doc.rowThemeOverride)
        }
        // Absent template keys are passed on to render as null. The time is printed with HH:mm:ss,
        // for example 14:05:09 for a time of 2:05:09 PM.
        RowRenderType.SyncRow -> {
            return SyncRow(
                    TemplateRenderer.render(doc.mustacheTemplates["synced_title"] as String?, info.renderValues),
                    TemplateRenderer.render(doc.mustacheTemplates["syncing_img"] as String?, info.renderValues),
                    timeFormatter.print(dateTime),
                    doc.id,
                    doc.rowThemeOverride
            )
        }
        else -> {
            // unsupported -- ignore
            return null
        }
    }
}
