/*
 * Sends each message both through SLF4J, bound to Logback, and straight to android.util.Log. init
 * stops the Logback context, builds a logcat appender and a file appender for the given path, and
 * attaches both to the root logger, so file output needs init to run before any log call. Each log
 * method formats "tag: message", ignores any exception from the SLF4J call, and then writes the
 * same message to Log.
 */
package tordatix.core.utils

import android.util.Log
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.FileAppender
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MyLogger {
    companion object {
        /**
         * Set by init and handed to the FileAppender as its target file.
         */
        private var logPath: String = ""
        private val isDebugMode: Boolean = true

        fun init(logPath: String) {
            MyLogger.logPath = logPath

            // The cast throws ClassCastException unless Logback is the SLF4J binding.
            val lc = LoggerFactory.getILoggerFactory() as LoggerContext

            // Reset the configuration
            lc.stop()

            // Logcat appender
            val logcatEncoder = PatternLayoutEncoder()
            // Each Logback component gets the context first and must be started before an appender
            // or logger uses it.
            logcatEncoder.setContext(lc)
            // To prettify logcat output (optional):
            logcatEncoder.setPattern("[%thread] %msg%n")
            logcatEncoder.start()
            val logcatAppender = LogcatAppender()
            logcatAppender.setContext(lc)
            logcatAppender.setEncoder(logcatEncoder)
            logcatAppender.start()

            // File appender
            val fileEncoder = PatternLayoutEncoder()
            fileEncoder.setContext(lc)
            // The level is padded to five characters and the logger name is shortened to about 36
            // characters.
            fileEncoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n")
            fileEncoder.start()

            val fileAppender = FileAppender<ILoggingEvent>()
            fileAppender.context = lc
            fileAppender.file = MyLogger.logPath
            fileAppender.encoder = fileEncoder
            fileAppender.start()

            // Attach both appenders to the root logger
            val logger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger

            // Because stop() detached any earlier appenders, calling init again leaves only these
            // two.
            logger.addAppender(logcatAppender)
            logger.addAppender(fileAppender)
        }

        fun logErrorMessage(tag: String?, message: String?, t: Throwable?) {
            try {
                val logger = LoggerFactory.getLogger(MyLogger::class.java)
                // A null tag or message is formatted as the text null.
                logger.error(String.format("%s: %s", tag, message), t)
            } catch (_: Exception) {
            }

            // Runs whether or not the SLF4J call threw.
            Log.e(tag, message, t)
        }

        fun logDebugMessage(tag: String?, message: String?) {
            try {
                val logger = LoggerFactory.getLogger(MyLogger::class.java)
                logger.debug(String.format("%s: %s", tag, message))
            } catch (_: Exception) {
            }

            Log.d(tag, message!!)
        }

        fun logInfoMessage(tag: String?, message: String?) {
            try {
                val logger = LoggerFactory.getLogger(MyLogger::class.java)
                logger.info(String.format("%s: %s", tag, message))
            } catch (_: Exception) {
            }

            Log.i(tag, message!!)
        }
    }
}
