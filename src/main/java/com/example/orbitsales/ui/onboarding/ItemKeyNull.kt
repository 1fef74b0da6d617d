package com.example.orbitsales.ui.onboarding

/**
 * Key lambda that ignores its argument and always returns null.
 */
internal class ItemKeyNull : ((Any?) -> Any?) {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
