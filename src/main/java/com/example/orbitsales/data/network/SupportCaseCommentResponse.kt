/*
 * Decodes a support case comment from JSON, mapping snake_case keys onto properties; createdAt
 * stays a raw string.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent author_type decodes as USER and absent author_name as null; the other fields have no
 * defaults and are required.
 */
@Serializable
data class SupportCaseCommentResponse(
    val id: String,
    @SerialName("case_id") val caseId: String,
    @SerialName("author_type") val authorType: String? = "USER",
    @SerialName("author_name") val authorName: String? = null,
    @SerialName("comment_text") val commentText: String,
    @SerialName("created_at") val createdAt: String,
)
