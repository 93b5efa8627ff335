/*
 * Small stateless file helpers: reading a name's extension, building a File inside a folder
 * created on demand, writing a string to a path, and forming an android.resource Uri from a
 * resource id. Each helper works on its own.
 */
package com.solledex.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileWriter
import org.apache.commons.io.FilenameUtils

class FilesUtil {

    /**
     * Holds extension constants; the private constructor keeps the class from being instantiated.
     */
    class Extensions private constructor() {
        companion object {
            const val PDF = "pdf"
        }
    }

    companion object {
        /**
         * Commons-io returns the text after the last dot without the dot, or an empty string when
         * there is no dot.
         */
        fun getFileExtension(fileName: String): String {
            return FilenameUtils.getExtension(fileName)
        }

        /**
         * Joins the path parts and the name by plain concatenation, so separators and the
         * extension's leading dot must come in the arguments, as in "report" plus ".pdf". Only the
         * folder is created, not the returned file.
         */
        fun createFile(pathToRoot: String, pathToSectionFolder: String, fileName: String, fileExtension: String): File {
            val pdfFolder = File(pathToRoot + pathToSectionFolder)
            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs()
            }
            return File(pdfFolder, fileName + fileExtension)
        }

        /**
         * Overwrites any existing file using the platform default charset. Any exception, such as
         * a missing parent folder, returns false.
         */
        fun writeToFile(fileBody: String, fileFullPath: String): Boolean {
            try {
                val fileWriter = FileWriter(fileFullPath)
                fileWriter.write(fileBody)
                fileWriter.close()
                return true
            } catch (ex: java.lang.Exception) {
                return false
            }
        }

        /**
         * Builds the android.resource scheme followed by the package name and the numeric resource
         * id.
         */
        fun getResourceAsUri(context: Context, resourceId: Int): Uri {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName
                    + "/" + resourceId)
        }
    }
}
