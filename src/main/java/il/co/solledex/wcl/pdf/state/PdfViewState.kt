package il.co.solledex.wcl.pdf.state

/**
 * What the PDF screen shows: the download running, the downloaded file, or why there is none.
 */
sealed class PdfViewState

object Loading : PdfViewState()

/** The PDF is downloaded to this local path. */
data class Loaded(val path: String) : PdfViewState()

/** There was no network to download it. */
object NetworkError : PdfViewState()

/** It could not be stored. */
object FileError : PdfViewState()
