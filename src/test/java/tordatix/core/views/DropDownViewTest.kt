/*
 * Tests DropDownInput and DropDownView. The items stay hidden until the drop-down arrow is
 * clicked. Picking an item passes it to the callback and closes the list. Without an icon, the
 * arrow still opens the items.
 */
package tordatix.core.views

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tordatix.core.R
import tordatix.core.themes.AppTheme

@RunWith(RobolectricTestRunner::class)
class DropDownViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun arrowOpensAllItemsAndPickingOneCallsOnClickAndCloses() {
        var picked: String? = null
        rule.setContent {
            AppTheme {
                DropDownInput(R.mipmap.ic_security, "Unlock", listOf("PIN", "Fingerprint"), { Text("none picked") }, { Text(it) }) {
                    picked = it
                }
            }
        }
        rule.onNodeWithText("Unlock").assertExists()
        // The title is expected both as visible text and as the icon's content description.
        rule.onNodeWithContentDescription("Unlock").assertExists()
        rule.onNodeWithText("none picked").assertExists()
        rule.onNodeWithText("PIN").assertDoesNotExist()

        rule.onNodeWithContentDescription("drop down arrow").performClick()
        rule.onNodeWithText("PIN").assertExists()
        rule.onNodeWithText("Fingerprint").performClick()
        assertEquals("Fingerprint", picked)
        // The list closes after a pick, so PIN no longer exists.
        rule.onNodeWithText("PIN").assertDoesNotExist()
    }

    @Test
    fun withoutAnIconTheArrowStillShows() {
        rule.setContent { AppTheme { DropDownView(items = listOf("PIN"), selectedItemsView = { Text("none picked") }, itemsView = { Text(it) }) } }
        rule.onNodeWithContentDescription("drop down arrow").performClick()
        rule.onNodeWithText("PIN").assertExists()
    }
}
