package tordatix.core.activities

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import tordatix.core.EXTRA_COPYRIGHTS
import tordatix.core.EXTRA_PRIVACY_STRING
import tordatix.core.R
import tordatix.core.themes.AppTheme
import tordatix.core.themes.horizontalGradient
import tordatix.core.themes.verticalGradient
import tordatix.core.views.OutlinedTextButton
import tordatix.core.views.ScrollBarConfig
import tordatix.core.views.TopAppBar
import tordatix.core.views.verticalScrollWithScrollbar

/**
 * Shows the imprint: company address, contact links, app version and
 * links to the privacy and copyright notices.
 */
class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Compose content is set inside AppTheme so the theme's colors and typography reach every
        // element of ContentView.
        setContent {
            AppTheme {
                ContentView()
            }
        }
    }

    /**
     * The preview renders the same ContentView but also wraps it in a Surface, which onCreate does
     * not do.
     */
    @Preview
    @Composable
    private fun ContentPreview() {
        AppTheme {
            Surface {
                ContentView()
            }
        }
    }

    @Composable
    fun ContentView() {
        // API 33 and later need the PackageInfoFlags overload, and older releases only have the
        // deprecated int-flag overload; a flag value of 0 asks for no extra package details in
        // either branch. versionName can be null, and the version text handles this with orEmpty.
        var version = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionName
        }
        // The scaffold's inner padding is applied below as top and bottom padding so the column's
        // content starts under the top bar instead of behind it.
        Scaffold(topBar = {
            TopAppBar(title = stringResource(R.string.imprint), onGoBack = { finish() }) },
        ) { paddingScaffold ->
            val scrollState = rememberScrollState()
            // The column gets start padding of 10dp and no end padding, so text can reach the
            // right edge where the scrollbar sits with its own 4dp inset.
            Column (
                Modifier
                    .fillMaxSize()
                    .verticalScrollWithScrollbar(scrollState, scrollbarConfig = ScrollBarConfig(padding = PaddingValues(4.dp)))
                    .padding(
                        start = 10.dp,
                        top = paddingScaffold.calculateTopPadding(),
                        bottom = paddingScaffold.calculateBottomPadding()
                    )
            ) {
                Spacer(Modifier.height(30.dp))
                Text(
                    stringResource(R.string.address_company),
                    Modifier.padding(2.dp),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(R.string.address_name),
                    Modifier.padding(2.dp)
                )
                Text(
                    stringResource(R.string.address_street),
                    Modifier.padding(2.dp)
                )
                Text(
                    stringResource(R.string.address_city),
                    Modifier.padding(2.dp)
                )


                Spacer(Modifier.height(20.dp))


                // ACTION_SENDTO with a mailto URI limits matching apps to ones that send messages
                // to an address. The same address is also given in EXTRA_EMAIL, which takes a
                // String array.
                ContactRow(R.mipmap.ic_email, stringResource(R.string.company_email)) {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:" + getString(R.string.company_email))
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.company_email)))
                    // Assigning flags replaces any flags already set on the intent. NEW_TASK
                    // starts the target outside this activity's task.
                    intent.flags = FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                ContactRow(R.mipmap.ic_website, "Example Vendor") {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vendor_url)))
                    intent.flags = FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                ContactRow(R.mipmap.ic_facebook, "Example Vendor") {
                    // The link is the vendor URL resource and the path resource joined with no
                    // separator, so one of the two resources has to supply the slash between them.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vendor_url) + getString(R.string.facebook_path)))
                    intent.flags = FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                ContactRow(R.mipmap.ic_twitter, "ExampleV") {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vendor_url) + getString(R.string.twitter_path)))
                    intent.flags = FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }


                Spacer(Modifier.height(20.dp))

                // Both texts are centered vertically, so the label and the value stay aligned when
                // their heights differ.
                Row (
                    Modifier
                        .fillMaxWidth()
                        .padding(2.dp))
                {
                    Text(
                        stringResource(R.string.about_version_label),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(5.dp)
                    )
                    // orEmpty turns a null versionName into an empty string, so the row still
                    // renders with only the label.
                    Text(
                        version.orEmpty(),
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(5.dp)
                    )
                }

                Spacer(Modifier.height(20.dp))


                // The privacy text is not loaded here. It is taken from the extra on the intent
                // that launched AboutActivity, and if that extra is missing, null is forwarded
                // under the same key.
                OutlinedTextButton(painterResource(R.mipmap.ic_privacy), stringResource(R.string.privacy_notes_title), onClick = {
                    startActivity(
                        Intent(this@AboutActivity, PrivacyActivity::class.java)
                            .putExtra(EXTRA_PRIVACY_STRING, intent.getStringExtra(EXTRA_PRIVACY_STRING))
                            .addFlags(FLAG_ACTIVITY_NEW_TASK)
                    )
                })
                Spacer(Modifier.height(10.dp))
                OutlinedTextButton(painterResource(R.mipmap.ic_copyright), stringResource(R.string.copyright_notices), onClick = {
                    startActivity(
                        Intent(this@AboutActivity, LicenseActivity::class.java)
                            .putExtra(EXTRA_COPYRIGHTS, intent.getSerializableExtra(EXTRA_COPYRIGHTS))
                            .addFlags(FLAG_ACTIVITY_NEW_TASK)
                    )
                })
            }
        }
    }

    @Composable
    private fun ContactRow(icon: Int, text: String, action: () -> Unit) {
        // Because the clickable modifier is on the whole row, a tap on the icon, the text or the
        // space after them all run the same action.
        Row (
            Modifier
                .fillMaxWidth()
                .padding(2.dp)
                .clickable { action() }) {
            // The row's text doubles as the image's content description, so accessibility services
            // read the same label the user sees.
            Image(
                painterResource(icon), text,
                Modifier
                    .verticalGradient()
                    .size(48.dp)
                    .align(Alignment.CenterVertically))
            Text(text,
                Modifier
                    .horizontalGradient()
                    .align(Alignment.CenterVertically)
                    .padding(5.dp)
                , fontWeight = FontWeight.Bold
            )
        }
    }

    companion object {
        private val TAG = AboutActivity::class.java.simpleName
    }
}
