package tordatix.core.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File

class FileUtil {
    companion object {
        val TAG: String = FileUtil::class.java.simpleName

        fun getExtension(context: Context, uri: Uri): String {
            var extension = ""
            //Check uri format to avoid null
            if (uri.scheme != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
                //If scheme is a content
                val mime: MimeTypeMap = MimeTypeMap.getSingleton()
                // Stays empty when the resolver reports no type or MimeTypeMap knows no extension
                // for it.
                extension = mime.getExtensionFromMimeType(context.contentResolver.getType(uri)).orEmpty()
            } else if (uri.path != null) {
                //If scheme is a File
                //This will replace white spaces with %20 and also other special characters. This will avoid returning null values on file name with spaces and special characters.
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path!!)).toString())
            }

            // Stays empty when the URI is neither content nor has a path.
            return extension
        }

        fun openFile(context: Context, path: Uri) {
            val extension = getExtension(context, path)
            val mimeType = getMimeTypeFromExtension(extension)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(path, if (mimeType.isNullOrEmpty()) "*/*" else mimeType)
            // The receiving app needs these grants to open FileProvider content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            context.startActivity(intent)
        }

        fun getMimeTypeFromExtension(extension: String?): String? {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        fun setExtension(
            path: String,
            extension: String,
            context: Context,
            folderName: String
        ): Uri {
            var path = path
            // Replaces the text after the last dot of the file name, e.g. "/x/scan.jpg" with "pdf"
            // gives "/x/scan.pdf"; a name with no dot gets the extension appended.
            val dot = path.lastIndexOf(".")
            if (dot > path.lastIndexOf(File.separator)) path = path.substring(0, dot)
            path += ".$extension"
            val file = File(path)

            // Images keep their own directory. Other types are moved under Documents/folderName,
            // keeping only the file name.
            if (isImage(extension)) {
                return FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    file
                )
            }

            val rootFsDir = File(
                Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DOCUMENTS
            )
            val directory = File(rootFsDir, folderName)
            // A failed mkdirs is only logged, and a URI is still returned.
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    MyLogger.logDebugMessage(TAG, "failed to create directory")
                }
            }

            val filename = file.name
            // The authority must match the provider declared as packageName + ".provider", and the
            // file must lie under its configured paths.
            return FileProvider.getUriForFile(
                context, context.packageName + ".provider",
                File(directory.path, filename)
            )
        }

        fun isImageFile(context: Context, path: Uri): Boolean {
            val extension = getExtension(context, path)
            return isImage(extension)
        }

        fun isPdfFile(context: Context, path: Uri): Boolean {
            val extension = getExtension(context, path)
            return isPdf(extension)
        }

        fun isPdf(extension: String): Boolean {
            val mimeType: String? = getMimeTypeFromExtension(extension)

            // Any MIME type containing "pdf" counts.
            return (null != mimeType && mimeType.contains("pdf"))
        }

        fun isImage(extension: String): Boolean {
            val mimeType: String? = getMimeTypeFromExtension(extension)

            return null != mimeType && mimeType.startsWith("image")
        }

        fun generateImageFromPdf(pdfUri: Uri, context: Context): Bitmap? {
            // Only the first page is rendered.
            val pageNumber = 0
            val pdfiumCore = PdfiumCore(context)
            var fd: ParcelFileDescriptor? = null
            var pdfDocument: PdfDocument? = null
            try {
                fd = context.contentResolver.openFileDescriptor(pdfUri, "r")
                pdfDocument = pdfiumCore.newDocument(fd)
                pdfiumCore.openPage(pdfDocument, pageNumber)
                // Sizes are in PDF points, giving one pixel per point. An A4 page, 595×842, needs
                // 595*842*4 = 2,003,960 bytes in ARGB_8888.
                val width: Int = pdfiumCore.getPageWidthPoint(pdfDocument, pageNumber)
                val height: Int = pdfiumCore.getPageHeightPoint(pdfDocument, pageNumber)
                // ARGB_8888 - best quality, high memory usage, higher possibility of OutOfMemoryError
                // RGB_565 - little worse quality, twice less memory usage
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                pdfiumCore.renderPageBitmap(pdfDocument, bmp, pageNumber, 0, 0, width, height)

                pdfiumCore.closeDocument(pdfDocument) // important!
                return bmp
            } catch (e: Exception) {
                // Any failure, including an unopenable URI, ends in null after logging. closeDocument
                // also closes the descriptor the document was opened from.
                if (pdfDocument != null) pdfiumCore.closeDocument(pdfDocument) else fd?.close()
                MyLogger.logDebugMessage(TAG, e.localizedMessage)
            }
            return null
        }
    }
}
