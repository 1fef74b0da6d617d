package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse

// ── Data models ───────────────────────────────────────────────────────────────

data class SelectedProduct(
    val product: ProductResponse,
    val plan: PlanResponse?
)
