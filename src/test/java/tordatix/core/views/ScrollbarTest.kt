/*
 * A Robolectric-run Compose test checking that verticalScrollWithScrollbar and
 * horizontalScrollWithScrollbar still scroll their content, with the default settings and with an
 * explicit ScrollBarConfig. Each 80dp container holds 300dp of filler before a label, so bringing
 * the label into view must move that container's own ScrollState above zero.
 */
package tordatix.core.views

import androidx.compose.animation.core.snap
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrollbarTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun bothDirectionsScrollTheirContentWithOrWithoutConfig() {
        // The index order (vertical, vertical with config, horizontal, horizontal with config)
        // must match the label order used below.
        val states = List(4) { ScrollState(0) }
        // snap() lets alpha changes jump straight to their end value.
        val config = ScrollBarConfig(4.dp, Color.Red, showAlways = true, alpha = 1f, alphaAnimationSpec = snap(), padding = PaddingValues(2.dp))
        rule.setContent {
            Column {
                // The label starts at 300dp inside an 80dp viewport, so reaching it needs a
                // positive scroll offset.
                Column(Modifier.size(80.dp).verticalScrollWithScrollbar(states[0])) { Box(Modifier.size(80.dp, 300.dp)); Text("v") }
                Column(Modifier.size(80.dp).verticalScrollWithScrollbar(states[1], scrollbarConfig = config)) { Box(Modifier.size(80.dp, 300.dp)); Text("vc") }
                Row(Modifier.size(80.dp).horizontalScrollWithScrollbar(states[2])) { Box(Modifier.size(300.dp, 80.dp)); Text("h") }
                Row(Modifier.size(80.dp).horizontalScrollWithScrollbar(states[3], scrollbarConfig = config)) { Box(Modifier.size(300.dp, 80.dp)); Text("hc") }
            }
        }
        listOf("v", "vc", "h", "hc").forEach { rule.onNodeWithText(it).performScrollTo() }
        // The message lists all four offsets, so a failure shows which container did not move.
        assertTrue(states.map { it.value }.toString(), states.all { it.value > 0 })
    }
}
