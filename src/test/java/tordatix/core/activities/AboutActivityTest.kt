package tordatix.core.activities

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AboutActivity>()

    @Test
    fun showsAddressAndVersion() {
        rule.onNodeWithText("Example Street 1").assertIsDisplayed()
        rule.onNodeWithText("12345 Example City").assertIsDisplayed()
        rule.onNodeWithText("1.0").assertExists()
    }
}
