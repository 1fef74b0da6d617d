package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DocumentUploadRequest(
    @SerialName("document_type")
    val documentType: String,
    @SerialName("file_name")
    val fileName: String,
    @SerialName("content_type")
    val contentType: String
)
