package com.example.orbitsales.ui.performance

/**
 * The performance screen's commission tabs: statements still to be paid, and those paid out.
 */
enum class CommissionTab { OUTSTANDING, PAID }
