package il.co.solledex.wcl.pdf.data

import android.content.Context
import com.solledex.core.rest.RetrofitCore
import il.co.solledex.wcl.exceptions.NetworkUnavailableException
import il.co.solledex.wcl.pdf.data.exceptions.InvalidFileNameOrDirectory
import il.co.solledex.wcl.utils.NetworkUtils
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads PDFs into the app's cache folder "pdf" (through the app's host-override setting, like
 * its other requests) and clears that folder. Blocking: call off the main thread.
 */
class PdfRepository(private val context: Context) {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(RetrofitCore.hostOverrideInterceptor).build()
    }

    private val pdfDirectory: File
        get() = File(context.cacheDir, PDF_FOLDER)

    /**
     * Downloads the URL to a file of that name (".pdf" added when the name lacks it) and returns
     * the file's absolute path; an earlier file of the name is replaced.
     *
     * @throws NetworkUnavailableException without a network
     * @throws InvalidFileNameOrDirectory for a name that is blank or holds a path, or when the
     * folder cannot be made
     * @throws IOException when the download fails or answers other than 2xx
     */
    fun downloadPdf(url: String, fileName: String): String {
        if (!NetworkUtils.isNetworkAvail(context)) {
            throw NetworkUnavailableException()
        }
        if (fileName.isBlank() || fileName.contains('/') || fileName == "." || fileName == "..") {
            throw InvalidFileNameOrDirectory("Not a file name: $fileName")
        }
        val directory = pdfDirectory
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw InvalidFileNameOrDirectory("Cannot make ${directory.path}")
        }
        val name = if (fileName.endsWith(PDF_SUFFIX, ignoreCase = true)) fileName else fileName + PDF_SUFFIX
        val target = File(directory, name)
        val partial = File(directory, "$name.part")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Download failed: HTTP ${response.code}")
            }
            val body = response.body ?: throw IOException("Download failed: no body")
            partial.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        // The finished download replaces the file only once complete.
        if (target.exists() && !target.delete() || !partial.renameTo(target)) {
            partial.delete()
            throw InvalidFileNameOrDirectory("Cannot write ${target.path}")
        }
        return target.absolutePath
    }

    /** Deletes every downloaded PDF. */
    fun clearPdfDirectory() {
        pdfDirectory.listFiles()?.forEach { it.delete() }
    }

    private companion object {
        const val PDF_FOLDER = "pdf"
        const val PDF_SUFFIX = ".pdf"
    }
}
