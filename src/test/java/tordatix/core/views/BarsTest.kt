/*
 * Tests the two top bars. TopAppBar shows its title and actions, calls onGoBack from its back
 * button, and hides that button once showGoBack turns false. DrawerTopAppBar calls
 * onDrawerIconClick from its menu button.
 */
package tordatix.core.views

import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tordatix.core.themes.AppTheme

@RunWith(RobolectricTestRunner::class)
class BarsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun topAppBarShowsTitleAndActionsAndGoesBack() {
        var back = 0
        // showGoBack is snapshot state, so flipping it recomposes the bar without setting the
        // content again.
        var showGoBack by mutableStateOf(true)
        rule.setContent { AppTheme { TopAppBar("Settings", showGoBack, actions = { Text("Save") }, onGoBack = { back++ }) } }
        rule.onNodeWithText("Settings").assertExists()
        rule.onNodeWithText("Save").assertExists()
        rule.onNodeWithContentDescription("Go back").performClick()
        assertEquals(1, back)

        showGoBack = false
        rule.onNodeWithContentDescription("Go back").assertDoesNotExist()
    }

    @Test
    fun drawerTopAppBarMenuButtonCallsOnDrawerIconClick() {
        var opened = 0
        rule.setContent { AppTheme { DrawerTopAppBar("Home", onDrawerIconClick = { opened++ }) } }
        rule.onNodeWithText("Home").assertExists()
        rule.onNodeWithContentDescription("Navigation menu").performClick()
        assertEquals(1, opened)
    }
}
