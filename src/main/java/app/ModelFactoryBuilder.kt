package app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Collects model initializers and builds a factory from them.
 */
class ModelFactoryBuilder {

    /**
     * Entries are added only through addInitializer, so every entry pairs a model class with its
     * factory function.
     */
    private val initializers = mutableListOf<ModelInitializer<*>>()

    /**
     * Adds an initializer for the given model class.
     *
     * @param modelClass the model class
     * @param factory the function creating the model
     */
    fun <T : ViewModel> addInitializer(
        modelClass: KClass<T>,
        factory: (extras: ModelCreationExtras) -> T
    ) {
        initializers.add(
            ModelInitializer(
                modelClass.java,
                factory
            )
        )
    }

    /**
     * Initializers keep the order they were added in; adding none yields a factory with no
     * initializers.
     */
    fun build(): ViewModelProvider.Factory =
        InitializerModelFactory(*initializers.toTypedArray())

    companion object {

        /**
         * Top bar with an optional back button. Colors that are not given
         * fall back to the ones provided by the composition.
         */
        @JvmStatic
        @Composable
        fun TopBar(
            title: String = "",
            titleColor: Color? = null,
            backgroundColor: Color? = null,
            onBackClick: (() -> Unit)? = null,
            alpha: Float = TopBarDefaults.alpha,
            applicationError: @Composable FragmentStrictMode.AudioAttributesCompatParcelizer.() -> Unit = {}
        ) {
            val localizer = UiLocals.Registry.localizer().current
            val colors = UiLocals.Registry.colors().current
            // The state is created once per composition, so later changes to the composition
            // colors or the localizer are not picked up here.
            val state = remember {
                ToolbarState(
                    colors.titleColor(),
                    colors.backgroundColor(),
                    localizer.translate("general.back"),
                )
            }
            // A back button is shown only when a click handler is given; a null navigation slot
            // leaves it out.
            val navigation: (@Composable () -> Unit)? = if (onBackClick != null) {
                {
                    BarButton(onBackClick) {
                        VectorIcon(IconSets.standard.backArrow, state.backDescription)
                    }
                }
            } else {
                null
            }
            AppBar(
                title = { Label(title) },
                navigation = navigation,
                actions = applicationError,
                titleColor = titleColor ?: state.titleColor,
                backgroundColor = backgroundColor ?: state.backgroundColor,
                alpha = alpha,
            )
        }
    }
}
