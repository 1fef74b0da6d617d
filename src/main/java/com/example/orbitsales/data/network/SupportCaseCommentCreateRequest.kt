/*
 * Holds a new support case comment's text, serialized as JSON under the key comment_text.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportCaseCommentCreateRequest(
    @SerialName("comment_text") val commentText: String,
)
