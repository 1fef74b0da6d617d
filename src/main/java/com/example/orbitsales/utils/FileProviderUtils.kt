package com.example.orbitsales.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Files the camera writes its pictures into, shared with it through the app's FileProvider. */
object FileProviderUtils {
    /** A new empty JPEG file under the cache's images/ folder (res/xml/file_paths.xml). */
    fun createImageFile(context: Context): File {
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        return File.createTempFile("photo_${System.currentTimeMillis()}_", ".jpg", dir)
    }

    /** The content:// URI the camera app may write [file] through. */
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
