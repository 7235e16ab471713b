/*
 * Tests AboutActivity started the way a host app starts it. Each test launches it with a privacy
 * text and one notice, clicks a row or button, and reads the fired intent from the shadow
 * application's queue of started activities. The tests cover the imprint content, the contact and
 * link rows, and the handover of both extras to PrivacyActivity and LicenseActivity. Those two
 * activities are then launched from the captured intents.
 */
package tordatix.core.activities

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tordatix.core.CopyrightNotice
import tordatix.core.EXTRA_COPYRIGHTS
import tordatix.core.EXTRA_PRIVACY_STRING

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the imprint as a host app does, with a privacy text and a notice. */
    private fun launch() = ActivityScenario.launch<AboutActivity>(
        Intent(app, AboutActivity::class.java)
            .putExtra(EXTRA_PRIVACY_STRING, "No data is kept.")
            .putExtra(EXTRA_COPYRIGHTS, arrayListOf(
                CopyrightNotice("Example Library", "https://www.example.com/library", "2024", "Example Vendor", "mit_license.txt")
            ))
    )

    /**
     * Several nodes can show the same text, so index picks which match to click. The node is
     * scrolled into view before the click. The next started intent is then popped from the queue,
     * so the calls return intents in click order.
     */
    private fun clickAndGetStarted(index: Int = 0, text: String): Intent {
        rule.onAllNodesWithText(text)[index].performScrollTo().performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun imprintShowsAddressContactsAndVersionAndBackCloses() {
        val scenario = launch()
        listOf("Jane Doe", "Example Street 1", "12345 Example City", "info@example.com", "ExampleV", "1.0").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // The vendor name is expected on exactly three nodes. Indices 1 and 2 of these are the
        // link rows that contactRowsStartMailAndLinks clicks.
        assertEquals(3, rule.onAllNodesWithText("Example Vendor").fetchSemanticsNodes().size)

        rule.onNodeWithContentDescription("Go back").performClick()
        // The back button is expected to finish the activity, so isFinishing must be true
        // afterwards.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun contactRowsStartMailAndLinks() {
        launch()
        val mail = clickAndGetStarted(text = "info@example.com")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:info@example.com", mail.dataString)
        // The mail intent must carry the address twice: as its mailto data and in EXTRA_EMAIL.
        assertArrayEquals(arrayOf("info@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // The second and third vendor-name nodes and the ExampleV node are each expected to open a
        // web page with ACTION_VIEW, in that order: the site first, then the two social pages.
        val links = listOf(clickAndGetStarted(1, "Example Vendor"), clickAndGetStarted(2, "Example Vendor"), clickAndGetStarted(text = "ExampleV"))
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW), links.map { it.action })
        assertEquals(
            listOf("https://www.example.com", "https://www.example.com/facebook", "https://www.example.com/twitter"),
            links.map { it.dataString }
        )
    }

    @Test
    fun privacyButtonHandsTheTextToPrivacyActivity() {
        launch()
        val privacy = clickAndGetStarted(text = "Privacy notes")
        assertEquals(PrivacyActivity::class.java.name, privacy.component?.className)
        ActivityScenario.launch<PrivacyActivity>(privacy).use {
            rule.onNodeWithText("No data is kept.").assertExists()
        }
    }

    @Test
    fun copyrightButtonHandsTheNoticesToLicenseActivity() {
        launch()
        val license = clickAndGetStarted(text = "Copyright notices")
        assertEquals(LicenseActivity::class.java.name, license.component?.className)
        ActivityScenario.launch<LicenseActivity>(license).use {
            rule.onNodeWithText("Example Library").assertExists()
            rule.onNodeWithText("https://www.example.com/library").assertExists()
            // The substring match checks that the license asset text has been filled in with the
            // year and holder of the notice built in launch.
            rule.onNodeWithText("MIT License Copyright © 2024 Example Vendor Permission", substring = true).assertExists()
        }
    }
}
