/*
 * Tests the callbacks and visibility rules of AutoCompleteTextView in one sequence of steps. Typed
 * text goes to onValueChanged, and predictions appear only once the list is non-empty. Picking a
 * prediction calls onItemClick, the clear button calls onClearClick, and the keyboard action calls
 * onActionClick. A second field with clearVisible set to false checks that no clear button appears
 * when that field is focused.
 */
package tordatix.core.views

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tordatix.core.themes.AppTheme

@RunWith(RobolectricTestRunner::class)
class AutoCompleteTextViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun typingPredictionsClearAndKeyboardAction() {
        // value and predictions are snapshot state, so changing them from the test recomposes the
        // field. calls records every callback in the order it fires.
        var value by mutableStateOf("")
        var predictions by mutableStateOf(emptyList<String>())
        val calls = mutableListOf<String>()
        rule.setContent {
            AppTheme {
                Column {
                    AutoCompleteTextView(
                        Modifier, value, "City",
                        onValueChanged = { value = it; calls += "typed $it" },
                        predictions = predictions,
                        onActionClick = { calls += "action" },
                        onClearClick = { calls += "clear" },
                        onItemClick = { calls += "item $it" },
                        itemContent = { Text(it) },
                    )
                    AutoCompleteTextView(Modifier, "", "Street", predictions = emptyList<String>(), clearVisible = false)
                }
            }
        }
        val city = rule.onNode(hasSetTextAction() and hasText("City"))
        // Before any input there is no clear button.
        rule.onNodeWithContentDescription("Clear").assertDoesNotExist()
        city.performTextInput("Ber")
        // Typing alone shows no suggestions, because predictions is still empty. The suggestions
        // come only from what the caller passes in.
        rule.onNodeWithText("Berlin").assertDoesNotExist()

        predictions = listOf("Berlin", "Bern")
        rule.onNodeWithText("Berlin").assertExists()
        rule.onNodeWithText("Bern").performClick()
        rule.onNodeWithContentDescription("Clear").performClick()
        city.performImeAction()
        // Each step must fire exactly once, in this order: typing, picking Bern, clearing, then
        // the keyboard action. onItemClick receives the picked item itself.
        assertEquals(listOf("typed Ber", "item Bern", "clear", "action"), calls)

        // Without clearVisible a focused field offers no clear button.
        rule.onNode(hasSetTextAction() and hasText("Street")).performClick()
        rule.onNodeWithContentDescription("Clear").assertDoesNotExist()
    }
}
