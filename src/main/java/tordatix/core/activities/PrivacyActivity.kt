/*
 * Shows one privacy text, read from the starting intent, inside the shared notice frame. The title
 * comes from a string resource, and back finishes the activity.
 */
package tordatix.core.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import tordatix.core.EXTRA_PRIVACY_STRING
import tordatix.core.R

/**
 * Shows the privacy text that arrives under [EXTRA_PRIVACY_STRING].
 */
class PrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the screen still opens, with an empty body.
        val privacy = intent.getStringExtra(EXTRA_PRIVACY_STRING).orEmpty()

        setContent {
            NoticeScreen(stringResource(R.string.privacy_notes_title), onGoBack = { finish() }) {
                Text(privacy)
            }
        }
    }
}
