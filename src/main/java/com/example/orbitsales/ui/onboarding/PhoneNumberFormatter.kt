/*
 * Normalizes a country code and a local number into a plus sign followed by digits only. An empty
 * code defaults to +254.
 */
package com.example.orbitsales.ui.onboarding

// ── Phone number formatter ─────────────────────────────────────────────────────

object PhoneNumberFormatter {

    val countryCodes = listOf("+254", "+256", "+255", "+250", "+252", "+234", "+27")

    /**
     * Example: code "+254" with local "0712 345 678" keeps "0712345678", then loses the trunk 0,
     * giving "+254712345678". A local with no digits returns "".
     */
    fun format(code: String, local: String): String {
        val digits = toInternational(code).filter { it.isDigit() }   // e.g. "254"
        val local  = local.filter { it.isDigit() }
            .removePrefix("00")
            .stripRepeatedPrefix(digits)
            .removePrefix("0")
        return if (local.isBlank()) "" else "+$digits$local"
    }

    fun toInternational(raw: String): String {
        val digits = raw.filter { it.isDigit() }
        return when {
            digits.isBlank() -> "+254"
            else -> "+$digits"
        }
    }

    @JvmName("stripPrefix")
    fun stripRepeatedPrefix(source: String, prefix: String) = source.stripRepeatedPrefix(prefix)

    private fun String.stripRepeatedPrefix(prefix: String): String {
        var s = this
        // The loop stops once only the prefix itself remains, so "254" stays as it is, but
        // "254254712" becomes "712".
        while (s.startsWith(prefix) && s.length > prefix.length) {
            s = s.removePrefix(prefix)
        }
        return s
    }
}
