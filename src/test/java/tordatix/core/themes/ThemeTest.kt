/*
 * Tests AppTheme and its helpers against the global currentColorTheme state. It checks that the
 * colour scheme and both system bar colours follow the selected theme and the light or dark mode.
 * It also checks that every theme maps to a display string, and that tints, gradient brushes and
 * gradient modifiers are built from the active scheme.
 */
package tordatix.core.themes

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * currentColorTheme outlives a single test, so it is set back to DEFAULT after each one.
     * Without this, a theme chosen in one test would carry over into the next.
     */
    @After
    fun resetTheme() {
        currentColorTheme.value = Themes.DEFAULT
    }

    @Test
    fun appThemeFollowsCurrentThemeAndModeAndColoursSystemBars() {
        // Each theme maps to its expected secondaryContainer colour: light at index 0 and dark at
        // index 1. The loop below uses that index to choose the mode.
        val secondaryContainers = mapOf(
            Themes.DEFAULT to listOf(default_theme_light_secondaryContainer, default_theme_dark_secondaryContainer),
            Themes.BLUE to listOf(blue_theme_light_secondaryContainer, blue_theme_dark_secondaryContainer),
            Themes.GREEN to listOf(green_theme_light_secondaryContainer, green_theme_dark_secondaryContainer),
            Themes.ORANGE to listOf(orange_theme_light_secondaryContainer, orange_theme_dark_secondaryContainer),
            Themes.RED to listOf(red_theme_light_secondaryContainer, red_theme_dark_secondaryContainer),
            Themes.VIOLET to listOf(violet_theme_light_secondaryContainer, violet_theme_dark_secondaryContainer),
        )
        // dark is snapshot state, so changing it recomposes AppTheme. The captured scheme is
        // reassigned on every composition, so it always holds the current scheme.
        var dark by mutableStateOf(false)
        lateinit var scheme: ColorScheme
        rule.setContent { AppTheme(useDarkTheme = dark) { scheme = MaterialTheme.colorScheme } }

        secondaryContainers.forEach { (theme, colors) ->
            colors.forEachIndexed { mode, expected ->
                currentColorTheme.value = theme
                dark = mode == 1
                // waitForIdle lets recomposition and the system bar update finish before the
                // assertions read them. Both bars are expected to take the secondaryContainer
                // colour; for example, BLUE in dark mode must set
                // blue_theme_dark_secondaryContainer on the status bar and the navigation bar.
                rule.waitForIdle()
                assertEquals("$theme dark=$dark", expected, scheme.secondaryContainer)
                assertEquals(expected.toArgb(), rule.activity.window.statusBarColor)
                assertEquals(expected.toArgb(), rule.activity.window.navigationBarColor)
            }
        }
    }

    @Test
    fun everyThemeNamesAString() {
        // The expected list must follow the declaration order of Themes.entries.
        assertEquals(
            listOf("Default", "Blue", "Green", "Orange", "Red", "Violet"),
            Themes.entries.map { rule.activity.getString(it.resourceString) }
        )
    }

    @Test
    fun gradientsAndTintsUseTheScheme() {
        lateinit var scheme: ColorScheme
        val tints = mutableListOf<Any>()
        // The theme is set before setContent, so the very first composition already uses RED.
        currentColorTheme.value = Themes.RED
        rule.setContent {
            AppTheme(useDarkTheme = false) {
                scheme = MaterialTheme.colorScheme
                tints.addAll(listOf(iconTint(), disabledIconTint(), horizontalGradientBrush()))
                // The three boxes build gradients from the current scheme, from named themes, and
                // from explicit colours. The test only checks that each of them renders its text.
                Box(Modifier.horizontalGradient().verticalGradient()) { Text("scheme") }
                Box(Modifier.horizontalGradient(Themes.BLUE).verticalGradient(Themes.GREEN)) { Text("theme") }
                Box(Modifier.horizontalGradient(listOf(Color.Red, Color.Blue)).verticalGradient(listOf(Color.Blue, Color.Red))) { Text("colors") }
            }
        }
        assertEquals(red_theme_light_primary, scheme.primary)
        // Only the first three collected values are compared, because any later composition would
        // append more values to tints.
        assertEquals(
            listOf(
                ColorFilter.tint(red_theme_light_onSecondaryContainer),
                ColorFilter.tint(red_theme_light_onTertiaryContainer),
                Brush.horizontalGradient(listOf(red_theme_light_primary, red_theme_light_secondary)),
            ),
            tints.take(3)
        )
        listOf("scheme", "theme", "colors").forEach { rule.onNodeWithText(it).assertExists() }
    }
}
