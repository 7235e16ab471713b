package tordatix.core

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable

class CopyrightNotice(val title: String, val url: String, val year: String, val owner: String, val licenseFileName: String) : Serializable {
    fun getText(context: Context): String {
        val b = StringBuilder()
        try {
            if (b.isNotEmpty()) {
                b.append("<br/><br/><hr/><br/>")
            }
            // A missing or unreadable asset ends in a logged warning and an empty result.
            context.assets.open(licenseFileName).use { inputStream ->
                val reader = BufferedReader(InputStreamReader(inputStream))
                val builder = StringBuilder()
                do {
                    val line = reader.readLine()
                    if (line != null) {
                        // readLine strips line terminators, so each line, the last included, gets
                        // a newline back.
                        builder.append(line).append('\n')
                    } else {
                        break
                    }
                } while (true)
                var s = builder.toString()
                val licenseHeader = String.format("Copyright \u00A9 %s %s", year, owner)
                s = s.replace("<COPYRIGHT>", licenseHeader)
                b.append(s)
            }
        } catch (e: IOException) {
            Log.w(TAG, e)
        }

        return b.toString()
    }

    companion object {
        private val TAG = CopyrightNotice::class.java.simpleName
    }
}
