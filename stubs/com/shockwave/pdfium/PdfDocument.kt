// Stand-in for com.github.barteksc:pdfium-android, whose native library loads only on Android
// devices; tests and the start use it in place of the real package. It holds the Apache PDFBox
// document that PdfiumCore works on and the descriptor it was read from.
package com.shockwave.pdfium

import android.os.ParcelFileDescriptor
import org.apache.pdfbox.pdmodel.PDDocument

class PdfDocument internal constructor(val document: PDDocument, val fd: ParcelFileDescriptor)
