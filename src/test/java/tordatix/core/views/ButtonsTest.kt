/*
 * Tests every button composable in one scrolling column. Each button is found by its title, as
 * text or as content description, then scrolled into view and clicked. The recorded clicks must
 * match the titles in order, without the two disabled buttons. The test also checks that the
 * disabled buttons report not enabled and that HorizontalLine is 1 dp tall.
 */
package tordatix.core.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tordatix.core.R
import tordatix.core.themes.AppTheme

@RunWith(RobolectricTestRunner::class)
class ButtonsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun buttonsShowTheirTitleAndCallOnClickUnlessDisabled() {
        val clicks = mutableListOf<String>()
        rule.setContent {
            AppTheme {
                // The column scrolls so that performScrollTo can bring each button into view
                // before it is clicked.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    val icon = painterResource(R.mipmap.ic_security)
                    TextButton(icon, "text") { clicks += "text" }
                    ColoredTextButton(Modifier, icon, "colored") { clicks += "colored" }
                    ColoredTextButton(title = "colored placeholder") { clicks += "colored placeholder" }
                    OutlinedTextButton(Modifier, icon, "outlined") { clicks += "outlined" }
                    OutlinedTextButton(icon, "outlined short") { clicks += "outlined short" }
                    OutlinedTextButton(icon, "outlined off", enabled = false) { clicks += "outlined off" }
                    IconButton(Modifier, icon, "icon", 24.dp) { clicks += "icon" }
                    IconButton(icon, "icon short") { clicks += "icon short" }
                    OutlinedIconButton(Modifier, icon, "outlined icon") { clicks += "outlined icon" }
                    OutlinedIconButton(icon, "outlined icon short") { clicks += "outlined icon short" }
                    ActionButton(icon, "action") { clicks += "action" }
                    ActionButton(icon, "action off", enabled = false) { clicks += "action off" }
                    Box(Modifier.testTag("line")) { HorizontalLine() }
                }
            }
        }
        val titles = listOf(
            "text", "colored", "colored placeholder", "outlined", "outlined short", "outlined off", "icon", "icon short",
            "outlined icon", "outlined icon short", "action", "action off"
        )
        // Some buttons expose their title as text and others only as a content description, so the
        // matcher accepts either one.
        titles.forEach { rule.onNode(hasText(it) or hasContentDescription(it)).performScrollTo().performClick() }
        // Clicking a disabled button records nothing. The expected list is therefore the titles in
        // their original order with the two disabled ones removed.
        assertEquals(titles - listOf("outlined off", "action off"), clicks)
        listOf("outlined off", "action off").forEach { rule.onNode(hasContentDescription(it)).assertIsNotEnabled() }
        // The line has no text to find it by, so it sits in a tagged Box, and its height is
        // checked through that Box.
        rule.onNodeWithTag("line").performScrollTo().assertHeightIsEqualTo(1.dp)
    }
}
