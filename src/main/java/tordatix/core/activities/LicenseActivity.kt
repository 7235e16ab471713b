package tordatix.core.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import tordatix.core.CopyrightNotice
import tordatix.core.EXTRA_COPYRIGHTS
import tordatix.core.R
import tordatix.core.themes.AppTheme
import tordatix.core.views.HorizontalLine
import tordatix.core.views.TopAppBar
import tordatix.core.views.verticalScrollWithScrollbar

/**
 * Shows each [CopyrightNotice] that arrives under [EXTRA_COPYRIGHTS]: its title, url and license
 * text.
 */
class LicenseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val notices = intent.getSerializableExtra(EXTRA_COPYRIGHTS) as? List<CopyrightNotice> ?: emptyList()

        setContent {
            AppTheme {
                Scaffold(topBar = {
                    TopAppBar(title = stringResource(R.string.copyright_notices), onGoBack = { finish() }) },
                ) { paddingScaffold ->
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(paddingScaffold)
                            .verticalScrollWithScrollbar(rememberScrollState())
                            .padding(10.dp)
                    ) {
                        notices.forEach { notice ->
                            Text(notice.title, fontWeight = FontWeight.Bold)
                            Text(notice.url)
                            Text(AnnotatedString.fromHtml(notice.getText(this@LicenseActivity)), Modifier.padding(vertical = 5.dp))
                            HorizontalLine()
                        }
                    }
                }
            }
        }
    }
}
