package com.example.orbitsales.theme

import androidx.compose.ui.graphics.Color

// Brand
val PrimaryGold = Color(0xFFB8860B)
val LightOnPrimary = Color(0xFF2E7D32)
val DarkSecondary = Color(0xFF9E9E9E)
val DarkTertiary = Color(0xFF757575)

// Status
val Blush = Color(0xFFD32F2F)
val Coral = Color(0xFFF4511E)
val Info = Color(0xFF1976D2)
val Orange = Color(0xFFFB8C00)
val ErrorRed = Color(0xFFC62828)
val SuccessGreen = Color(0xFF388E3C)
val WarningAmber = Color(0xFFFFA000)
