package tordatix.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the Application context that getText needs without a device.
 */
@RunWith(RobolectricTestRunner::class)
class CopyrightNoticeTest {
    @Test
    fun missingLicenseAssetGivesEmptyText() {
        val notice = CopyrightNotice("Gone", "https://www.example.com", "2024", "Example Vendor", "no_such_license.txt")
        assertEquals("", notice.getText(ApplicationProvider.getApplicationContext<Application>()))
    }
}
