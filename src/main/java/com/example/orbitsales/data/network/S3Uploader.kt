package com.example.orbitsales.data.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * PUTs files to presigned upload URLs. It has its own client: a bearer header would break the
 * URL's signature.
 */
@Singleton
class S3Uploader @Inject constructor(@ApplicationContext private val context: Context) {
    private val client = OkHttpClient()

    /**
     * Re-encodes the picture at uri as a JPEG of the given quality before the upload.
     */
    suspend fun uploadImage(url: String, uri: Uri, quality: Int) {
        val bytes = withContext(Dispatchers.IO) {
            val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read image $uri")
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
        }
        uploadBytes(url, bytes, "image/jpeg")
    }

    suspend fun uploadBytes(url: String, bytes: ByteArray, contentType: String) = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).put(bytes.toRequestBody(contentType.toMediaType())).build()
        client.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("Upload failed: HTTP ${it.code}") }
    }
}
