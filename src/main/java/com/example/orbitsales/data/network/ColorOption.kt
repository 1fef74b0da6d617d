package com.example.orbitsales.data.network

import kotlinx.serialization.Serializable

// DTO — вариант цвета (название и hex-код)

@Serializable
data class ColorOption(val name: String, val hex: String)
