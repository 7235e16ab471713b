/*
 * Supplies shared status colors, the selected-theme state and theme-aware tints and gradients for
 * the Compose UI. The tint and brush helpers read the active MaterialTheme color scheme, so they
 * must be called during composition. The gradient modifiers without a color list resolve one
 * inside composed and pass it to the list-taking overloads, which do the drawing. getColors picks
 * a primary/secondary pair from the given theme and the system dark-mode setting.
 */
package tordatix.core.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

val visibilityGreen = Color(0xFF1E6601)
val visibilityOrange = Color(0xFFFF7D00)
val visibilityYellow = Color(0xFFFFDD00)
val visibilityRed = Color(0xFFFF0000)

/**
 * Compose snapshot state starting at DEFAULT; composables that read its value recompose when it is
 * reassigned.
 */
val currentColorTheme: MutableState<Themes> = mutableStateOf(Themes.DEFAULT)

@Composable
fun iconTint(): ColorFilter {
    // ColorFilter.tint uses SrcIn by default, so every opaque icon pixel takes the color while
    // transparent areas stay transparent.
    return ColorFilter.tint(color = MaterialTheme.colorScheme.onSecondaryContainer)
}

@Composable
fun disabledIconTint(): ColorFilter {
    return ColorFilter.tint(color = MaterialTheme.colorScheme.onTertiaryContainer)
}

@Composable
fun horizontalGradientBrush(): Brush {
    return Brush.horizontalGradient(
        listOf(
            MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.secondary
        )
    )
}

/**
 * composed defers reading MaterialTheme until the modifier is applied to an element, since the
 * color scheme can only be read in a composable context.
 */
fun Modifier.horizontalGradient(): Modifier = composed {
    then(
        horizontalGradient(
            listOf(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.secondary
            )
        )
    )
}

fun Modifier.verticalGradient(): Modifier = composed {
    then(
        verticalGradient(
            listOf(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.secondary
            )
        )
    )
}

/**
 * Unlike the no-argument form, the colors come from the given theme's fixed constants, not from
 * the active MaterialTheme scheme.
 */
fun Modifier.horizontalGradient(theme: Themes): Modifier = composed {
    then(
        horizontalGradient(
            getColors(theme)
        )
    )
}

fun Modifier.verticalGradient(theme: Themes): Modifier = composed {
    then(
        verticalGradient(
            getColors(theme)
        )
    )
}

@Composable
private fun getColors(theme: Themes): List<Color> {
    // Follows the system dark setting, not the app's theme; for example, BLUE in dark mode yields
    // [blue_theme_dark_primary, blue_theme_dark_secondary]. Each when is used as an expression and
    // must be exhaustive, so a new Themes entry needs a branch in both blocks.
    return if (isSystemInDarkTheme()) {
        when (theme) {
            Themes.DEFAULT -> listOf(default_theme_dark_primary, default_theme_dark_secondary)
            Themes.BLUE -> listOf(blue_theme_dark_primary, blue_theme_dark_secondary)
            Themes.GREEN -> listOf(green_theme_dark_primary, green_theme_dark_secondary)
            Themes.ORANGE -> listOf(orange_theme_dark_primary, orange_theme_dark_secondary)
            Themes.RED -> listOf(red_theme_dark_primary, red_theme_dark_secondary)
            Themes.VIOLET -> listOf(violet_theme_dark_primary, violet_theme_dark_secondary)
        }
    } else {
        when (theme) {
            Themes.DEFAULT -> listOf(default_theme_light_primary, default_theme_light_secondary)
            Themes.BLUE -> listOf(blue_theme_light_primary, blue_theme_light_secondary)
            Themes.GREEN -> listOf(green_theme_light_primary, green_theme_light_secondary)
            Themes.ORANGE -> listOf(orange_theme_light_primary, orange_theme_light_secondary)
            Themes.RED -> listOf(red_theme_light_primary, red_theme_light_secondary)
            Themes.VIOLET -> listOf(violet_theme_light_primary, violet_theme_light_secondary)
        }
    }
}

// Draws the content offscreen, then paints the gradient only over its opaque pixels (SrcAtop).
fun Modifier.horizontalGradient(colors: List<Color>) : Modifier {
    return then(
        Modifier
            .graphicsLayer {
                // Offscreen compositing makes SrcAtop blend only against this element's own
                // pixels; without it the gradient could also cover opaque pixels already drawn
                // behind it.
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawWithCache {
                // Built once inside drawWithCache and reused across draws until the size or read
                // state changes; with no start or end given, it spans the full width.
                val brush = Brush.horizontalGradient(colors)
                onDrawWithContent {
                    drawContent()
                    // drawRect covers the whole bounds, and SrcAtop keeps the content's alpha
                    // while taking the brush's color.
                    drawRect(brush, blendMode = BlendMode.SrcAtop)
                }
            }
    )
}

// Draws the content offscreen, then paints the gradient only over its opaque pixels (SrcAtop).
fun Modifier.verticalGradient(colors: List<Color>) : Modifier {
    // Same as the horizontal form, except the gradient runs top to bottom across the full height.
    return then(
        Modifier
            .graphicsLayer {
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawWithCache {
                val brush = Brush.verticalGradient(colors)
                onDrawWithContent {
                    drawContent()
                    drawRect(brush, blendMode = BlendMode.SrcAtop)
                }
            }
    )
}
