package tordatix.core.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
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
import tordatix.core.views.HorizontalLine

/**
 * Shows each [CopyrightNotice] that arrives under [EXTRA_COPYRIGHTS]: its title, url and license
 * text.
 */
class LicenseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read as a Serializable and cast without a check. If the extra is missing,
        // or its value is not a List, the result is an empty list, and the screen shows only the
        // frame.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val notices = intent.getSerializableExtra(EXTRA_COPYRIGHTS) as? List<CopyrightNotice> ?: emptyList()

        setContent {
            NoticeScreen(stringResource(R.string.copyright_notices), onGoBack = { finish() }) {
                notices.forEach { notice ->
                    Text(notice.title, fontWeight = FontWeight.Bold)
                    Text(notice.url)
                    // The license text is loaded for each notice through getText, with this
                    // activity as the context. It is then parsed as HTML, so its markup becomes
                    // text styling.
                    Text(AnnotatedString.fromHtml(notice.getText(this@LicenseActivity)), Modifier.padding(vertical = 5.dp))
                    HorizontalLine()
                }
            }
        }
    }
}
