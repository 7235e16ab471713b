/*
 * Tests FileUtil under Robolectric across four areas. First, it reads a file's extension and type
 * from a file URI or a content URI. Second, it builds a view intent with a MIME type and URI
 * grants. Third, it renames a file to a new extension and exposes the result through the app's
 * provider. Fourth, it renders the first page of a PDF as a bitmap, using a PDF that PDFBox builds
 * and saves into the files directory.
 */
package tordatix.core.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun typeOfFileUris() {
        val pdf = Uri.fromFile(File(context.filesDir, "my scan.pdf"))
        assertEquals("pdf", FileUtil.getExtension(context, pdf))
        assertTrue(FileUtil.isPdfFile(context, pdf))
        assertFalse(FileUtil.isImageFile(context, pdf))

        assertEquals("application/pdf", FileUtil.getMimeTypeFromExtension("pdf"))
        assertTrue(FileUtil.isPdf("pdf") && FileUtil.isImage("jpg"))
        assertFalse(FileUtil.isPdf("jpg") || FileUtil.isImage("pdf"))

        // A content URI whose authority nothing serves gives an empty extension. Such a URI counts
        // as neither a PDF nor an image.
        val unknown = Uri.parse("content://nobody.here/file")
        assertEquals("", FileUtil.getExtension(context, unknown))
        assertFalse(FileUtil.isPdfFile(context, unknown) || FileUtil.isImageFile(context, unknown))
    }

    @Test
    fun openFileViewsWithTypeAndGrants() {
        // openFile needs a real activity, because it starts the view intent from that activity,
        // and the activity's shadow records the intent.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pdf = Uri.fromFile(File(context.filesDir, "report.pdf"))
        FileUtil.openFile(activity, pdf)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(pdf, intent.data)
        assertEquals("application/pdf", intent.type)
        // Masking the flags with grants checks that both the read and the write grant are set,
        // while ignoring any other flags.
        val grants = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        assertEquals(grants, intent.flags and grants)

        FileUtil.openFile(activity, Uri.fromFile(File(context.filesDir, "notes.unknownext")))
        assertEquals("*/*", shadowOf(activity).nextStartedActivity.type)
        FileUtil.openFile(activity, Uri.parse("content://nobody.here/file"))
        assertEquals("*/*", shadowOf(activity).nextStartedActivity.type)
    }

    @Test
    fun setExtensionKeepsImagesAndMovesOthersToDocuments() {
        // Changing to an image extension keeps the file in its folder under filesDir and only
        // swaps the suffix. Here photos/scan.pdf with jpg becomes photos/scan.jpg under the
        // provider's files path.
        val image = FileUtil.setExtension(File(context.filesDir, "photos/scan.pdf").path, "jpg", context, "Scans")
        assertEquals("content://tordatix.core.provider/files/photos/scan.jpg", image.toString())
        // The provider reports the type of its content URIs.
        assertEquals("jpg", FileUtil.getExtension(context, image))
        assertTrue(FileUtil.isImageFile(context, image))
        assertFalse(FileUtil.isPdfFile(context, image))

        // Changing to pdf moves the file out of its folder into Documents/Scans on external
        // storage. The last argument names that subfolder, and the folder is expected to be
        // created.
        val document = FileUtil.setExtension(File(context.filesDir, "photos/scan.jpg").path, "pdf", context, "Scans")
        assertEquals("content://tordatix.core.provider/external/Documents/Scans/scan.pdf", document.toString())
        assertTrue(FileUtil.isPdfFile(context, document))
        assertTrue(File(Environment.getExternalStorageDirectory(), "Documents/Scans").isDirectory)
    }

    @Test
    fun firstPdfPageBecomesBitmap() {
        val file = File(context.filesDir, "page.pdf")
        // Builds a 200 by 100 point first page whose left half, from 0 to 100, is filled red. An
        // A4 second page follows, so the expected bitmap size proves that only the first page is
        // rendered.
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle(200f, 100f))
            doc.addPage(page)
            PDPageContentStream(doc, page).use {
                it.setNonStrokingColor(java.awt.Color.RED)
                it.addRect(0f, 0f, 100f, 100f)
                it.fill()
            }
            doc.addPage(PDPage(PDRectangle.A4))
            doc.save(file)
        }
        val bitmap = FileUtil.generateImageFromPdf(Uri.fromFile(file), context)!!
        // The bitmap size equals the page size in points, so the page is rendered at one pixel per
        // point. Pixel 50,50 lies in the red square. Pixel 150,50 lies in the unpainted right half
        // and must come out white.
        assertEquals(200, bitmap.width)
        assertEquals(100, bitmap.height)
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
        assertEquals(Color.WHITE, bitmap.getPixel(150, 50))

        // A missing file gives null instead of an exception.
        assertNull(FileUtil.generateImageFromPdf(Uri.fromFile(File(context.filesDir, "missing.pdf")), context))
    }
}
