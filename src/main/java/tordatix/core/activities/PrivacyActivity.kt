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
import androidx.compose.ui.unit.dp
import tordatix.core.EXTRA_PRIVACY_STRING
import tordatix.core.R
import tordatix.core.themes.AppTheme
import tordatix.core.views.TopAppBar
import tordatix.core.views.verticalScrollWithScrollbar

/**
 * Shows the privacy text that arrives under [EXTRA_PRIVACY_STRING].
 */
class PrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val privacy = intent.getStringExtra(EXTRA_PRIVACY_STRING).orEmpty()

        setContent {
            AppTheme {
                Scaffold(topBar = {
                    TopAppBar(title = stringResource(R.string.privacy_notes_title), onGoBack = { finish() }) },
                ) { paddingScaffold ->
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(paddingScaffold)
                            .verticalScrollWithScrollbar(rememberScrollState())
                            .padding(10.dp)
                    ) {
                        Text(privacy)
                    }
                }
            }
        }
    }
}
