/*
 * Wraps a callback as a function object; every kind value simply calls it.
 */
package com.example.orbitsales.ui.auth

class CallbackWrapper(private val onClick: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> run { onClick() }
        else -> run { onClick() }
    }
}
