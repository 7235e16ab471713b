/*
 * Drives the About screen the way a host app would, under Robolectric, and prints what each screen
 * shows instead of asserting on it. It starts AboutActivity with a privacy text and two notices.
 * It then clicks the two buttons in order and captures the intent each one starts. After that
 * scenario closes, it launches each captured intent and dumps the semantics text of the screen it
 * opens.
 */
package tordatix.core

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tordatix.core.activities.AboutActivity

/**
 * The start: does a host app's part, starting the About screen with a privacy text and two
 * copyright notices, then the screens its buttons start, and prints what each screen shows.
 * Run it with the README's start command; it is not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class AboutScreenStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val about = Intent(app, AboutActivity::class.java)
            .putExtra(EXTRA_PRIVACY_STRING, "We keep no personal data. Mails you send us are deleted once answered.")
            .putExtra(EXTRA_COPYRIGHTS, arrayListOf(
                CopyrightNotice("Example Library", "https://www.example.com/library", "2024", "Example Vendor", "mit_license.txt"),
                CopyrightNotice("Sample Toolkit", "https://www.example.org/toolkit", "2023", "Sample Authors", "apache_license_2.0.txt"),
            ))
        // The map runs inside use, so the captured intents are returned after the About scenario
        // has closed. Each intent is taken from the shadow application's queue of started
        // activities right after its own click.
        val started = ActivityScenario.launch<AboutActivity>(about).use {
            show("About")
            listOf("Privacy notes", "Copyright notices").map { button ->
                rule.onNodeWithText(button).performScrollTo().performClick()
                shadowOf(app).nextStartedActivity
            }
        }
        // Each captured intent is launched as a plain Activity and labelled with its simple class
        // name. For example, tordatix.core.activities.PrivacyActivity is printed as
        // PrivacyActivity.
        started.forEach { intent ->
            ActivityScenario.launch<android.app.Activity>(intent).use { show(intent.component!!.className.substringAfterLast('.')) }
        }
    }

    private fun show(screen: String) {
        println("== $screen")
        // Walks the unmerged tree depth first, so text held by child nodes is printed on its own.
        // Each text entry gets one line, in tree order.
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
    }
}
