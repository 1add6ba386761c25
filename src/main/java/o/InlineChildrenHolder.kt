/*
 * Holds the default empty state holder and builds the modifier chain used by ChildrenInliner.
 * inlineChildren wraps a modifier with ChildrenInliner as its composed factory. That factory then
 * calls inlineChild to append the remembered state, followed by the shared InlineModifier.
 */
@file:JvmName("InlineChildrenHolder")

package o

import androidx.compose.ui.Modifier

val emptyChildren: ValueHolder<CursorHandleState?> = ValueHolder(EmptyLambdaProvider)

/**
 * Created once at file initialisation and shared by every call. Each of its three elements
 * supplies a key through createModel and returns null from build.
 */
private val InlineModifier: Modifier =
    object : ModifierElement<ReportingDestinationFilterDataOrBuilder> {
        override fun createModel(): ValueHolder<ReportingDestinationFilterDataOrBuilder> {
            return ReportingDestinationLocals.emptyKey()
        }

        override fun build(): ReportingDestinationFilterDataOrBuilder? = null
    }.combine(
        object : ModifierElement<CutoutFilterDataOrBuilder> {
            override fun createModel(): ValueHolder<CutoutFilterDataOrBuilder> {
                return CutoutFilterLocals.stateKey()
            }

            override fun build(): CutoutFilterDataOrBuilder? = null
        }
    ).combine(
        object : ModifierElement<ResettableLocalValue> {
            override fun createModel(): ValueHolder<ResettableLocalValue> {
                return ResettableLocals.focusKey()
            }

            override fun build(): ResettableLocalValue? = null
        }
    )

fun inlineChildren(modifier: Modifier): Modifier =
    ModifierFactories.create(
        modifier,
        if (InspectorSettings.isDebugEnabled()) {
            // debug inspector info records nothing
            { }
        } else {
            InspectorSettings.noOpInfo()
        },
        ChildrenInliner
    )

/**
 * The chain order is the caller's modifier first, then the state, then InlineModifier.
 */
fun inlineChild(
    modifier: Modifier,
    hclinfo: CursorHandleState
): Modifier = modifier.combine(hclinfo).combine(InlineModifier)
