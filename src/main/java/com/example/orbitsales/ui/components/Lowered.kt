package com.example.orbitsales.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The one bridge a lowered lambda class needs: it runs real composables on the Composer it was handed.
 * Call sites invoke a lowered class from a composable lambda as `X(args)(this, currentComposer, 0)`.
 * Never cast an object to a @Composable function type with `as`: Kotlin's arity check throws
 * ClassCastException for Compose's lambda objects (they implement Function2 first).
 */
@Suppress("UNCHECKED_CAST")
fun Composer.emit(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(this, 1)
