/*
 * Checks that MyLogger, once init has a file path, writes each message to that file with its
 * level, tag and text. It also checks that the same message reaches the Android log under the same
 * tag and priority.
 */
package tordatix.core.utils

import android.app.Application
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyLoggerTest {
    @Test
    fun messagesReachFileAndAndroidLog() {
        val file = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "app.log")
        MyLogger.init(file.path)
        MyLogger.logErrorMessage("Scanner", "failed", null)
        MyLogger.logDebugMessage("Scanner", "checked")
        MyLogger.logInfoMessage("Scanner", "started")

        val text = file.readText()
        assertTrue(text, Regex("ERROR .* - Scanner: failed").containsMatchIn(text))
        assertTrue(text, Regex("DEBUG .* - Scanner: checked").containsMatchIn(text))
        // INFO is matched with two spaces after it, so the file pads the level field to five
        // characters before the separator space, the same width as ERROR and DEBUG.
        assertTrue(text, Regex("INFO  .* - Scanner: started").containsMatchIn(text))
        val logged = ShadowLog.getLogsForTag("Scanner").map { it.type to it.msg }
        assertTrue(logged.toString(), logged.containsAll(listOf(Log.ERROR to "failed", Log.DEBUG to "checked", Log.INFO to "started")))
    }
}
