/*
 * Downloads a PDF from a URL through the repository and reports progress through pdfViewState:
 * Loading first, then Loaded with the returned path, or an error state. The download runs on the
 * IO dispatcher, and each state write switches back to the main dispatcher. clear() empties the
 * repository's PDF directory separately from any load.
 */
package il.co.solledex.wcl.pdf

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solledex.core.utils.UrlUtil
import com.solledex.core.utils.kotlin_extensions.log
import il.co.solledex.wcl.exceptions.NetworkUnavailableException
import il.co.solledex.wcl.pdf.data.PdfRepository
import il.co.solledex.wcl.pdf.data.exceptions.InvalidFileNameOrDirectory
import il.co.solledex.wcl.pdf.state.FileError
import il.co.solledex.wcl.pdf.state.Loaded
import il.co.solledex.wcl.pdf.state.Loading
import il.co.solledex.wcl.pdf.state.NetworkError
import il.co.solledex.wcl.pdf.state.PdfViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model that downloads a PDF and exposes its loading state.
 */
class PdfViewModel(
    private val pdfRepository: PdfRepository,
    private val context: Application
) : ViewModel() {

    /**
     * Null before the first load, and also after a failure that is neither a network nor a file
     * error.
     */
    val pdfViewState = MutableLiveData<PdfViewState?>(null)

    fun loadPdfFromUrl(url: String) {
        viewModelScope.launch {
            pdfViewState.value = Loading
            withContext(Dispatchers.IO) {
                try {
                    val splitPath = UrlUtil.splitPath(url)
                    // The last path segment becomes the file name; with no segments, the current
                    // time in milliseconds followed by "pdf" is used instead.
                    val fileName = if (splitPath.isNotEmpty()) {
                        splitPath[splitPath.size - 1]
                    } else System.currentTimeMillis().toString() + "pdf"
                    val path = pdfRepository.downloadPdf(url, fileName)
                    // LiveData.value may only be set on the main thread, so the write switches
                    // back from IO.
                    withContext(Dispatchers.Main) {
                        pdfViewState.value = Loaded(path)
                    }
                } catch (e: Exception) {
                    log(e)
                    withContext(Dispatchers.Main) {
                        pdfViewState.value = when (e) {
                            is NetworkUnavailableException -> NetworkError
                            is InvalidFileNameOrDirectory -> FileError
                            else -> null
                        }
                    }
                }
            }
        }
    }

    fun clear() {
        // Runs in GlobalScope, so clearing is not cancelled along with viewModelScope.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                pdfRepository.clearPdfDirectory()
            }
        }
    }

}
