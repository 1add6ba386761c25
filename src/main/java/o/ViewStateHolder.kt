package o

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Another name callers use for [InAppNotificationPresenter]: the sheet's view and its behaviour. */
typealias ViewStateHolder = InAppNotificationPresenter

/** The notification's sheet layout. */
val ViewStateHolder.view: ViewGroup
    get() = layout

/** The bottom-sheet behaviour whose state the dismiss tasks set. */
internal val ViewStateHolder.state: BottomSheetBehavior<View>
    get() = bottomSheetBehavior
