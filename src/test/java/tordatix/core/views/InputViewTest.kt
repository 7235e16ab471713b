package tordatix.core.views

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.KeyboardType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tordatix.core.R
import tordatix.core.themes.AppTheme

@RunWith(RobolectricTestRunner::class)
class InputViewTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Combines hasSetTextAction with the title, so only the editable node of that field matches,
     * not other nodes showing the same text.
     */
    private fun field(title: String) = rule.onNode(hasSetTextAction() and hasText(title))

    @Test
    fun typingReachesOnValueChangedAndShows() {
        var typed = ""
        // typed is a plain variable and is never passed back in as value. So the final check shows
        // that InputView displays the typed text on its own.
        rule.setContent { AppTheme { InputView(title = "Name", onValueChanged = { typed = it }) } }
        field("Name").performTextInput("Ada")
        assertEquals("Ada", typed)
        field("Name").assert(hasText("Ada"))
    }

    @Test
    fun requiredMarkLeadingIconAndErrorShowOnlyWhenAsked() {
        rule.setContent {
            AppTheme {
                Column {
                    InputView(important = true, title = "Mail", icon = R.mipmap.ic_account_filled, error = "Not an address")
                    InputView(title = "Note")
                }
            }
        }
        // The unmerged tree is needed to reach the icon nodes. Exactly one Required mark and one
        // Mail icon are expected, and the Note field has no icon.
        rule.onAllNodesWithContentDescription("Required", useUnmergedTree = true).assertCountEquals(1)
        rule.onAllNodesWithContentDescription("Mail", useUnmergedTree = true).assertCountEquals(1)
        rule.onAllNodesWithContentDescription("Note", useUnmergedTree = true).assertCountEquals(0)
        rule.onNodeWithText("Not an address", useUnmergedTree = true).assertExists()
        // An error must also mark the field as in error in its semantics, not only show the
        // message text.
        field("Mail").assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
        field("Note").assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.Error))
    }

    @Test
    fun passwordTypesStartMaskedAndTheToggleUnmasks() {
        rule.setContent {
            AppTheme {
                Column {
                    InputView(title = "Pin", inputType = KeyboardType.NumberPassword, value = "1234")
                    InputView(title = "Password", inputType = KeyboardType.Password)
                    InputView(title = "Email", inputType = KeyboardType.Email)
                }
            }
        }
        // NumberPassword and Password are masked and Email is not. Only the two masked fields get
        // a Show password toggle.
        val masked = SemanticsMatcher.keyIsDefined(SemanticsProperties.Password)
        field("Pin").assert(masked)
        field("Password").assert(masked)
        field("Email").assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.Password))
        rule.onAllNodesWithContentDescription("Show password").assertCountEquals(2)

        // Toggling the first toggle, the one on Pin, unmasks that field and shows its value, 1234.
        // Its toggle then reads Hide password, while the other toggle keeps Show password.
        rule.onAllNodesWithContentDescription("Show password")[0].performClick()
        field("Pin").assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.Password)).assert(hasText("1234"))
        rule.onAllNodesWithContentDescription("Hide password").assertCountEquals(1)
    }

    @Test
    fun nextMovesFocusToTheNextFieldAndCallsOnNextAction() {
        var nexts = 0
        rule.setContent { AppTheme { Column { InputView(title = "First", onNextAction = { nexts++ }); InputView(title = "Second") } } }
        // The field is clicked first so that it has focus, which makes the keyboard action come
        // from First.
        field("First").performClick().performImeAction()
        field("Second").assertIsFocused()
        assertEquals(1, nexts)
    }
}
