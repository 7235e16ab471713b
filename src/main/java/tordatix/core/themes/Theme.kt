/*
 * Builds one light and one dark Material 3 colour scheme for each of six palettes and chooses
 * between them when the UI is composed. AppTheme reads the selected palette from currentColorTheme
 * and takes a dark-mode flag. It maps that pair to one of the twelve prebuilt schemes and tints
 * the system bars with the scheme's secondaryContainer colour. It then wraps the caller's content
 * in MaterialTheme, so descendants read the palette from MaterialTheme.colorScheme. The schemes
 * are file-private top-level values, so they are built once and each recomposition only hands out
 * an existing reference.
 */
package tordatix.core.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Light scheme used for Themes.DEFAULT. The arguments are positional, so each colour fills the
 * slot given by lightColorScheme's parameter order: primary, onPrimary, primaryContainer,
 * onPrimaryContainer and inversePrimary come first, then the secondary and tertiary groups,
 * background, surface, surfaceVariant, surfaceTint, the inverse pair, the error group, outline,
 * outlineVariant and scrim. Every argument is a Color, so swapping two lines still compiles but
 * silently swaps their roles.
 */
private val DefaultLightColors = lightColorScheme(
    default_theme_light_primary,
    default_theme_light_onPrimary,
    default_theme_light_primaryContainer,
    default_theme_light_onPrimaryContainer,
    default_theme_light_inversePrimary,
    default_theme_light_secondary,
    default_theme_light_onSecondary,
    default_theme_light_secondaryContainer,
    default_theme_light_onSecondaryContainer,
    default_theme_light_tertiary,
    default_theme_light_onTertiary,
    default_theme_light_tertiaryContainer,
    default_theme_light_onTertiaryContainer,
    default_theme_light_background,
    default_theme_light_onBackground,
    default_theme_light_surface,
    default_theme_light_onSurface,
    default_theme_light_surfaceVariant,
    default_theme_light_onSurfaceVariant,
    default_theme_light_surfaceTint,
    default_theme_light_inverseSurface,
    default_theme_light_inverseOnSurface,
    default_theme_light_error,
    default_theme_light_onError,
    default_theme_light_errorContainer,
    default_theme_light_onErrorContainer,
    default_theme_light_outline,
    default_theme_light_outlineVariant,
    default_theme_light_scrim
)

/**
 * Dark counterpart of the default scheme. It is built with darkColorScheme in the same positional
 * order as the light list, so the two lists must stay line-for-line parallel for each role to land
 * in the same slot.
 */
private val DefaultDarkColors = darkColorScheme(
    default_theme_dark_primary,
    default_theme_dark_onPrimary,
    default_theme_dark_primaryContainer,
    default_theme_dark_onPrimaryContainer,
    default_theme_dark_inversePrimary,
    default_theme_dark_secondary,
    default_theme_dark_onSecondary,
    default_theme_dark_secondaryContainer,
    default_theme_dark_onSecondaryContainer,
    default_theme_dark_tertiary,
    default_theme_dark_onTertiary,
    default_theme_dark_tertiaryContainer,
    default_theme_dark_onTertiaryContainer,
    default_theme_dark_background,
    default_theme_dark_onBackground,
    default_theme_dark_surface,
    default_theme_dark_onSurface,
    default_theme_dark_surfaceVariant,
    default_theme_dark_onSurfaceVariant,
    default_theme_dark_surfaceTint,
    default_theme_dark_inverseSurface,
    default_theme_dark_inverseOnSurface,
    default_theme_dark_error,
    default_theme_dark_onError,
    default_theme_dark_errorContainer,
    default_theme_dark_onErrorContainer,
    default_theme_dark_outline,
    default_theme_dark_outlineVariant,
    default_theme_dark_scrim
)

//<editor-fold desc="Themes">

private val GREENLightColors = lightColorScheme(
    green_theme_light_primary,
    green_theme_light_onPrimary,
    green_theme_light_primaryContainer,
    green_theme_light_onPrimaryContainer,
    green_theme_light_inversePrimary,
    green_theme_light_secondary,
    green_theme_light_onSecondary,
    green_theme_light_secondaryContainer,
    green_theme_light_onSecondaryContainer,
    green_theme_light_tertiary,
    green_theme_light_onTertiary,
    green_theme_light_tertiaryContainer,
    green_theme_light_onTertiaryContainer,
    green_theme_light_background,
    green_theme_light_onBackground,
    green_theme_light_surface,
    green_theme_light_onSurface,
    green_theme_light_surfaceVariant,
    green_theme_light_onSurfaceVariant,
    green_theme_light_surfaceTint,
    green_theme_light_inverseSurface,
    green_theme_light_inverseOnSurface,
    green_theme_light_error,
    green_theme_light_onError,
    green_theme_light_errorContainer,
    green_theme_light_onErrorContainer,
    green_theme_light_outline,
    green_theme_light_outlineVariant,
    green_theme_light_scrim
)

/**
 * Dark green scheme, returned when colorTheme is GREEN and useDarkTheme is true. It pairs with the
 * green light scheme just above, which is built in the same slot order.
 */
private val GREENDarkColors = darkColorScheme(
    green_theme_dark_primary,
    green_theme_dark_onPrimary,
    green_theme_dark_primaryContainer,
    green_theme_dark_onPrimaryContainer,
    green_theme_dark_inversePrimary,
    green_theme_dark_secondary,
    green_theme_dark_onSecondary,
    green_theme_dark_secondaryContainer,
    green_theme_dark_onSecondaryContainer,
    green_theme_dark_tertiary,
    green_theme_dark_onTertiary,
    green_theme_dark_tertiaryContainer,
    green_theme_dark_onTertiaryContainer,
    green_theme_dark_background,
    green_theme_dark_onBackground,
    green_theme_dark_surface,
    green_theme_dark_onSurface,
    green_theme_dark_surfaceVariant,
    green_theme_dark_onSurfaceVariant,
    green_theme_dark_surfaceTint,
    green_theme_dark_inverseSurface,
    green_theme_dark_inverseOnSurface,
    green_theme_dark_error,
    green_theme_dark_onError,
    green_theme_dark_errorContainer,
    green_theme_dark_onErrorContainer,
    green_theme_dark_outline,
    green_theme_dark_outlineVariant,
    green_theme_dark_scrim
)

/**
 * Light blue scheme. Like every scheme here, it depends on argument position rather than names, so
 * adding or removing a line shifts every later colour into the wrong role.
 */
private val BLUELightColors = lightColorScheme(
    blue_theme_light_primary,
    blue_theme_light_onPrimary,
    blue_theme_light_primaryContainer,
    blue_theme_light_onPrimaryContainer,
    blue_theme_light_inversePrimary,
    blue_theme_light_secondary,
    blue_theme_light_onSecondary,
    blue_theme_light_secondaryContainer,
    blue_theme_light_onSecondaryContainer,
    blue_theme_light_tertiary,
    blue_theme_light_onTertiary,
    blue_theme_light_tertiaryContainer,
    blue_theme_light_onTertiaryContainer,
    blue_theme_light_background,
    blue_theme_light_onBackground,
    blue_theme_light_surface,
    blue_theme_light_onSurface,
    blue_theme_light_surfaceVariant,
    blue_theme_light_onSurfaceVariant,
    blue_theme_light_surfaceTint,
    blue_theme_light_inverseSurface,
    blue_theme_light_inverseOnSurface,
    blue_theme_light_error,
    blue_theme_light_onError,
    blue_theme_light_errorContainer,
    blue_theme_light_onErrorContainer,
    blue_theme_light_outline,
    blue_theme_light_outlineVariant,
    blue_theme_light_scrim
)

/**
 * Dark blue scheme, chosen in the dark branch of AppTheme for Themes.BLUE.
 */
private val BLUEDarkColors = darkColorScheme(
    blue_theme_dark_primary,
    blue_theme_dark_onPrimary,
    blue_theme_dark_primaryContainer,
    blue_theme_dark_onPrimaryContainer,
    blue_theme_dark_inversePrimary,
    blue_theme_dark_secondary,
    blue_theme_dark_onSecondary,
    blue_theme_dark_secondaryContainer,
    blue_theme_dark_onSecondaryContainer,
    blue_theme_dark_tertiary,
    blue_theme_dark_onTertiary,
    blue_theme_dark_tertiaryContainer,
    blue_theme_dark_onTertiaryContainer,
    blue_theme_dark_background,
    blue_theme_dark_onBackground,
    blue_theme_dark_surface,
    blue_theme_dark_onSurface,
    blue_theme_dark_surfaceVariant,
    blue_theme_dark_onSurfaceVariant,
    blue_theme_dark_surfaceTint,
    blue_theme_dark_inverseSurface,
    blue_theme_dark_inverseOnSurface,
    blue_theme_dark_error,
    blue_theme_dark_onError,
    blue_theme_dark_errorContainer,
    blue_theme_dark_onErrorContainer,
    blue_theme_dark_outline,
    blue_theme_dark_outlineVariant,
    blue_theme_dark_scrim
)

/**
 * Light red scheme. The error, onError, errorContainer and onErrorContainer slots take this
 * palette's own colours, so error styling can differ between palettes.
 */
private val REDLightColors = lightColorScheme(
    red_theme_light_primary,
    red_theme_light_onPrimary,
    red_theme_light_primaryContainer,
    red_theme_light_onPrimaryContainer,
    red_theme_light_inversePrimary,
    red_theme_light_secondary,
    red_theme_light_onSecondary,
    red_theme_light_secondaryContainer,
    red_theme_light_onSecondaryContainer,
    red_theme_light_tertiary,
    red_theme_light_onTertiary,
    red_theme_light_tertiaryContainer,
    red_theme_light_onTertiaryContainer,
    red_theme_light_background,
    red_theme_light_onBackground,
    red_theme_light_surface,
    red_theme_light_onSurface,
    red_theme_light_surfaceVariant,
    red_theme_light_onSurfaceVariant,
    red_theme_light_surfaceTint,
    red_theme_light_inverseSurface,
    red_theme_light_inverseOnSurface,
    red_theme_light_error,
    red_theme_light_onError,
    red_theme_light_errorContainer,
    red_theme_light_onErrorContainer,
    red_theme_light_outline,
    red_theme_light_outlineVariant,
    red_theme_light_scrim
)

/**
 * Dark red scheme, returned for Themes.RED when useDarkTheme is true.
 */
private val REDDarkColors = darkColorScheme(
    red_theme_dark_primary,
    red_theme_dark_onPrimary,
    red_theme_dark_primaryContainer,
    red_theme_dark_onPrimaryContainer,
    red_theme_dark_inversePrimary,
    red_theme_dark_secondary,
    red_theme_dark_onSecondary,
    red_theme_dark_secondaryContainer,
    red_theme_dark_onSecondaryContainer,
    red_theme_dark_tertiary,
    red_theme_dark_onTertiary,
    red_theme_dark_tertiaryContainer,
    red_theme_dark_onTertiaryContainer,
    red_theme_dark_background,
    red_theme_dark_onBackground,
    red_theme_dark_surface,
    red_theme_dark_onSurface,
    red_theme_dark_surfaceVariant,
    red_theme_dark_onSurfaceVariant,
    red_theme_dark_surfaceTint,
    red_theme_dark_inverseSurface,
    red_theme_dark_inverseOnSurface,
    red_theme_dark_error,
    red_theme_dark_onError,
    red_theme_dark_errorContainer,
    red_theme_dark_onErrorContainer,
    red_theme_dark_outline,
    red_theme_dark_outlineVariant,
    red_theme_dark_scrim
)

/**
 * Light orange scheme, returned for Themes.ORANGE when useDarkTheme is false.
 */
private val ORANGELightColors = lightColorScheme(
    orange_theme_light_primary,
    orange_theme_light_onPrimary,
    orange_theme_light_primaryContainer,
    orange_theme_light_onPrimaryContainer,
    orange_theme_light_inversePrimary,
    orange_theme_light_secondary,
    orange_theme_light_onSecondary,
    orange_theme_light_secondaryContainer,
    orange_theme_light_onSecondaryContainer,
    orange_theme_light_tertiary,
    orange_theme_light_onTertiary,
    orange_theme_light_tertiaryContainer,
    orange_theme_light_onTertiaryContainer,
    orange_theme_light_background,
    orange_theme_light_onBackground,
    orange_theme_light_surface,
    orange_theme_light_onSurface,
    orange_theme_light_surfaceVariant,
    orange_theme_light_onSurfaceVariant,
    orange_theme_light_surfaceTint,
    orange_theme_light_inverseSurface,
    orange_theme_light_inverseOnSurface,
    orange_theme_light_error,
    orange_theme_light_onError,
    orange_theme_light_errorContainer,
    orange_theme_light_onErrorContainer,
    orange_theme_light_outline,
    orange_theme_light_outlineVariant,
    orange_theme_light_scrim
)

/**
 * Dark orange scheme, paired with the light orange scheme above and built in the same positional
 * order.
 */
private val ORANGEDarkColors = darkColorScheme(
    orange_theme_dark_primary,
    orange_theme_dark_onPrimary,
    orange_theme_dark_primaryContainer,
    orange_theme_dark_onPrimaryContainer,
    orange_theme_dark_inversePrimary,
    orange_theme_dark_secondary,
    orange_theme_dark_onSecondary,
    orange_theme_dark_secondaryContainer,
    orange_theme_dark_onSecondaryContainer,
    orange_theme_dark_tertiary,
    orange_theme_dark_onTertiary,
    orange_theme_dark_tertiaryContainer,
    orange_theme_dark_onTertiaryContainer,
    orange_theme_dark_background,
    orange_theme_dark_onBackground,
    orange_theme_dark_surface,
    orange_theme_dark_onSurface,
    orange_theme_dark_surfaceVariant,
    orange_theme_dark_onSurfaceVariant,
    orange_theme_dark_surfaceTint,
    orange_theme_dark_inverseSurface,
    orange_theme_dark_inverseOnSurface,
    orange_theme_dark_error,
    orange_theme_dark_onError,
    orange_theme_dark_errorContainer,
    orange_theme_dark_onErrorContainer,
    orange_theme_dark_outline,
    orange_theme_dark_outlineVariant,
    orange_theme_dark_scrim
)

/**
 * Light violet scheme. Its secondaryContainer entry also becomes the system bar colour whenever
 * this scheme is selected, because AppTheme tints the bars with that slot.
 */
private val VIOLETLightColors = lightColorScheme(
    violet_theme_light_primary,
    violet_theme_light_onPrimary,
    violet_theme_light_primaryContainer,
    violet_theme_light_onPrimaryContainer,
    violet_theme_light_inversePrimary,
    violet_theme_light_secondary,
    violet_theme_light_onSecondary,
    violet_theme_light_secondaryContainer,
    violet_theme_light_onSecondaryContainer,
    violet_theme_light_tertiary,
    violet_theme_light_onTertiary,
    violet_theme_light_tertiaryContainer,
    violet_theme_light_onTertiaryContainer,
    violet_theme_light_background,
    violet_theme_light_onBackground,
    violet_theme_light_surface,
    violet_theme_light_onSurface,
    violet_theme_light_surfaceVariant,
    violet_theme_light_onSurfaceVariant,
    violet_theme_light_surfaceTint,
    violet_theme_light_inverseSurface,
    violet_theme_light_inverseOnSurface,
    violet_theme_light_error,
    violet_theme_light_onError,
    violet_theme_light_errorContainer,
    violet_theme_light_onErrorContainer,
    violet_theme_light_outline,
    violet_theme_light_outlineVariant,
    violet_theme_light_scrim
)

/**
 * Dark violet scheme, the last of the twelve. Any new palette needs both a light and a dark value
 * like these, plus a case in each of AppTheme's two when blocks.
 */
private val VIOLETDarkColors = darkColorScheme(
    violet_theme_dark_primary,
    violet_theme_dark_onPrimary,
    violet_theme_dark_primaryContainer,
    violet_theme_dark_onPrimaryContainer,
    violet_theme_dark_inversePrimary,
    violet_theme_dark_secondary,
    violet_theme_dark_onSecondary,
    violet_theme_dark_secondaryContainer,
    violet_theme_dark_onSecondaryContainer,
    violet_theme_dark_tertiary,
    violet_theme_dark_onTertiary,
    violet_theme_dark_tertiaryContainer,
    violet_theme_dark_onTertiaryContainer,
    violet_theme_dark_background,
    violet_theme_dark_onBackground,
    violet_theme_dark_surface,
    violet_theme_dark_onSurface,
    violet_theme_dark_surfaceVariant,
    violet_theme_dark_onSurfaceVariant,
    violet_theme_dark_surfaceTint,
    violet_theme_dark_inverseSurface,
    violet_theme_dark_inverseOnSurface,
    violet_theme_dark_error,
    violet_theme_dark_onError,
    violet_theme_dark_errorContainer,
    violet_theme_dark_onErrorContainer,
    violet_theme_dark_outline,
    violet_theme_dark_outlineVariant,
    violet_theme_dark_scrim
)
//</editor-fold>

@Composable
fun AppTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Reads the selected palette through the getValue delegate. With Compose State, this read
    // makes AppTheme recompose whenever the selection changes, and then the scheme choice below
    // runs again.
    val colorTheme by currentColorTheme

    // The controller is remembered across recompositions, so each pass reuses the same instance to
    // recolour the window's bars.
    val systemUiController = rememberSystemUiController()
    // The choice has two steps: useDarkTheme picks the branch, and colorTheme picks the palette
    // within it. For example, useDarkTheme = false with colorTheme = BLUE gives BLUELightColors.
    // The same palette with useDarkTheme = true gives BLUEDarkColors. By default the flag follows
    // isSystemInDarkTheme(), so a caller only passes it to force a mode.
    val colors =  if (useDarkTheme) {
        // This when is used as an expression and has no else branch, so the compiler requires
        // every Themes case to appear. Adding a case to Themes breaks the build here until it is
        // mapped to a scheme.
        when (colorTheme) {
            // DEFAULT maps to the default dark scheme. The order of these cases has no effect,
            // because each Themes value matches exactly one arm.
            Themes.DEFAULT -> DefaultDarkColors
            Themes.BLUE -> BLUEDarkColors
            Themes.GREEN -> GREENDarkColors
            Themes.ORANGE -> ORANGEDarkColors
            Themes.RED -> REDDarkColors
            Themes.VIOLET -> VIOLETDarkColors
        }
    } else {
        // The light branch must list the same cases as the dark branch. It is also exhaustive
        // without an else, so a new Themes case has to be added to both blocks.
        when (colorTheme) {
            // DEFAULT in light mode maps to the default light scheme, which is also what the app
            // shows while the system is not in dark mode and no other palette is selected.
            Themes.DEFAULT -> DefaultLightColors
            Themes.BLUE -> BLUELightColors
            Themes.GREEN -> GREENLightColors
            Themes.ORANGE -> ORANGELightColors
            Themes.RED -> REDLightColors
            Themes.VIOLET -> VIOLETLightColors
        }
    }

    // Colours the status bar with the chosen scheme's secondaryContainer. This call sits in the
    // composable body, so it runs again on every recomposition and follows any change of palette
    // or dark mode.
    systemUiController.setStatusBarColor(
        color = colors.secondaryContainer
    )

    // Sets the colour of the status and navigation bars together, again from secondaryContainer,
    // so both bars match the chosen scheme.
    systemUiController.setSystemBarsColor(
        color = colors.secondaryContainer,
    )

    // Provides the chosen scheme to content. Composables inside it that read
    // MaterialTheme.colorScheme get these colours, and a scheme switch reaches them on the next
    // recomposition.
    MaterialTheme(
        colorScheme = colors,
        content = content
    )
}
