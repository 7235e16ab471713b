/*
 * Provides the layout that PrivacyActivity and LicenseActivity both use: an app-themed Scaffold
 * and a body Column. The Scaffold's top bar carries the title and the back action. The Column
 * fills the screen and scrolls with a scrollbar.
 */
package tordatix.core.activities

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tordatix.core.themes.AppTheme
import tordatix.core.views.TopAppBar
import tordatix.core.views.verticalScrollWithScrollbar

/**
 * The frame of the privacy and copyright screens: the top bar with its title and back button
 * above a scrolling column.
 */
@Composable
internal fun NoticeScreen(title: String, onGoBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AppTheme {
        // The order of the modifiers matters. The scaffold padding comes before scrolling, so the
        // content starts below the top bar. The 10 dp padding comes after scrolling, so it sits
        // inside the scrolled content instead of shrinking the visible area.
        Scaffold(topBar = { TopAppBar(title = title, onGoBack = onGoBack) }) { paddingScaffold ->
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(paddingScaffold)
                    .verticalScrollWithScrollbar(rememberScrollState())
                    .padding(10.dp),
                content = content
            )
        }
    }
}
