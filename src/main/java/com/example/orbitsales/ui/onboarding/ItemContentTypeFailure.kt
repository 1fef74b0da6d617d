/*
 * Content-type lambda that throws NullPointerException for any index it receives.
 */
package com.example.orbitsales.ui.onboarding

internal class ItemContentTypeFailure : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
