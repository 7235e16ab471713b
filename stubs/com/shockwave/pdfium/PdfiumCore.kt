// Stand-in for com.github.barteksc:pdfium-android, whose native library loads only on Android
// devices; tests and the start use it in place of the real package. Only the members FileUtil
// calls, doing the real work with Apache PDFBox.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import java.awt.image.BufferedImage
import java.io.FileInputStream

class PdfiumCore(context: Context) {
    // The document keeps the descriptor, and closeDocument closes both.
    fun newDocument(fd: ParcelFileDescriptor?): PdfDocument =
        PdfDocument(Loader.loadPDF(FileInputStream(fd!!.fileDescriptor).readBytes()), fd)

    fun openPage(doc: PdfDocument, pageIndex: Int): Long {
        doc.document.getPage(pageIndex)
        return pageIndex.toLong()
    }

    fun getPageWidthPoint(doc: PdfDocument, index: Int): Int = doc.document.getPage(index).mediaBox.width.toInt()

    fun getPageHeightPoint(doc: PdfDocument, index: Int): Int = doc.document.getPage(index).mediaBox.height.toInt()

    fun renderPageBitmap(doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int) {
        val box = doc.document.getPage(pageIndex).mediaBox
        val image = BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        // PDFBox clears the page with this colour: white paper.
        graphics.background = java.awt.Color.WHITE
        PDFRenderer(doc.document).renderPageToGraphics(pageIndex, graphics, drawSizeX / box.width, drawSizeY / box.height)
        graphics.dispose()
        val pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX)
        bitmap.setPixels(pixels, 0, drawSizeX, startX, startY, drawSizeX, drawSizeY)
    }

    fun closeDocument(doc: PdfDocument) {
        doc.document.close()
        doc.fd.close()
    }
}
