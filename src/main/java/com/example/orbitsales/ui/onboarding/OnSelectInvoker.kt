/*
 * Wraps onSelect as a no-argument function; every mode value, including those outside 0 and 1,
 * calls onSelect exactly once.
 */
package com.example.orbitsales.ui.onboarding

class OnSelectInvoker(
    private val onSelect: () -> Unit,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                onSelect()
            }
            1 -> {
                onSelect()
            }
            else -> {
                onSelect()
            }
        }
    }
}
