package com.example.orbitsales.ui.swap

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.theme.ColorKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Content for a PaddingValues slot. It builds a column holding a progress bar, an optional error
 * card, a box with the current step and an optional loading overlay, and then a surface. All
 * states are MutableState<Any?>, so each read casts. errorMessage must hold a String or null, and
 * isLoading must hold a non-null Boolean. contractState, resultState and newImeiState are only
 * passed on to the surface content.
 */
internal class DeviceSwapScreenLambda3(
    val step: MutableIntState,
    val errorMessage: MutableState<Any?>,
    val viewModel: DeviceSwapViewModel,
    val isLoading: MutableState<Any?>,
    val navigator: NavActionLambda,
    val contractState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
    val newImeiState: MutableState<Any?>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // When the low bits of changed (mask 0xe) are empty, they are filled from composer.K: 4 if
        // it returns true, 2 otherwise. For example, changed = 16 with K false gives 18, and 18
        // and 0x5b is 18, so skipping is allowed. With K true the result is 20, which masks to 16,
        // so the body runs.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.K(paddingValues)) 4 else 2) else changed
        // Skip when the padding is unchanged and the composer allows skipping
        if ((dirty and 0x5b) == 18 && composer.s()) {
            composer.v()
        } else {
            val companion = Modifier.Companion.e
            val fillMaxSize = SizeKt.c
            val background = MaterialTheme.a(composer).n
            val rectangle = RectangleShapeKt.a
            val modifier = WindowInsetsPadding_androidKt.a(PaddingKt.e(BackgroundKt.a(fillMaxSize, background, rectangle), paddingValues))
            val columnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val columnHash = composer.x().hashCode()
            val columnLocals = composer.z()
            val columnModifier = ComposedModifierKt.d(composer, modifier)
            val constructor = ComposeUiNode.Companion.b
            // A null from composer.t() is fatal here. ComposablesKt.b() runs first, and if it
            // returns, a NullPointerException is thrown.
            if (composer.t() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.u(constructor)
            } else {
                composer.A()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            // These five setters run in this order for the column, the box and the overlay. A
            // change to one node's setup should be mirrored in the others.
            Updater.c(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.e
            Updater.c(composer, columnLocals, setLocals)
            val setHash = ComposeUiNode.Companion.g
            Updater.a(composer, columnHash, setHash)
            val setReuse = ComposeUiNode.Companion.h
            Updater.b(composer, setReuse)
            val setModifier = ComposeUiNode.Companion.d
            Updater.c(composer, columnModifier, setModifier)
            composer.L(1235915669)
            // The value is built from 20 and step only when composer.g() returns
            // Composer.Companion.a. It is then stored with composer.E and reused on later passes.
            var progress = composer.g()
            if (progress == Composer.Companion.a) {
                progress = androidx.compose.animation.core.d(20, step)
                composer.E(progress)
            }
            @Suppress("UNCHECKED_CAST")
            val progressFunction = progress as Function0<Float>
            composer.D()
            val fillMaxWidth = SizeKt.a
            ProgressIndicatorKt.b(progressFunction, fillMaxWidth, MaterialTheme.a(composer).a, MaterialTheme.a(composer).A, 0, 0.0f, null,
                    composer, 54)
            composer.L(1235925835)
            // The card appears only while errorMessage is non-null. A non-String value would fail
            // this cast.
            val message = errorMessage.value as String?
            if (message != null) {
                val colors = CardDefaults.a(Color.b(ColorKt.ErrorRed, 0.1f), composer, 0)
                // The same 8f is used for the corner shape and as the second padding value of the
                // card, so changing it moves both.
                val cornerRadius = 8f
                val shape = RoundedCornerShapeKt.a(cornerRadius)
                CardKt.a(PaddingKt.g(fillMaxWidth, 16f, cornerRadius), shape, colors, null, null,
                        ComposableLambdaKt.c(-1922095819, composer,
                        DeviceSwapErrorCardContent(errorMessage, viewModel)), composer, 196614, 24)
            }
            composer.D()
            val boxModifier = ColumnScope.a(companion).then(fillMaxWidth)
            val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
            val boxHash = composer.x().hashCode()
            val boxLocals = composer.z()
            val boxMaterialized = ComposedModifierKt.d(composer, boxModifier)
            if (composer.t() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.u(constructor)
            } else {
                composer.A()
            }
            Updater.c(composer, boxPolicy, setMeasurePolicy)
            Updater.c(composer, boxLocals, setLocals)
            Updater.a(composer, boxHash, setHash)
            Updater.b(composer, setReuse)
            Updater.c(composer, boxMaterialized, setModifier)
            // One screen per swap step
            when (step.e()) {
                1 -> {
                    composer.L(1257819983)
                    DeviceSwapScreenKt.SwapStepSearchContract(viewModel, composer, 8)
                    composer.D()
                }
                2 -> {
                    composer.L(1257821871)
                    DeviceSwapScreenKt.SwapStepReviewContract(viewModel, composer, 8)
                    composer.D()
                }
                3 -> {
                    composer.L(1257823756)
                    DeviceSwapScreenKt.SwapStepScanNewImei(viewModel, composer, 8)
                    composer.D()
                }
                4 -> {
                    composer.L(1257825542)
                    DeviceSwapScreenKt.SwapStepNotes(viewModel, composer, 8)
                    composer.D()
                }
                5 -> {
                    composer.L(1257827143)
                    DeviceSwapScreenKt.SwapStepResult(viewModel, composer, 8)
                    composer.D()
                }
                else -> {
                    // For a step outside 1 to 5, including 0 or a negative value, the box shows no
                    // step content.
                    composer.L(337977652)
                    composer.D()
                }
            }
            composer.L(1257830630)
            // A null here fails the cast to Boolean, so isLoading must always hold true or false.
            // The overlay is emitted after the step content inside the same box node.
            if (isLoading.value as Boolean) {
                val overlayModifier = BackgroundKt.a(fillMaxSize, Color.b(MaterialTheme.a(composer).p, 0.7f), rectangle)
                val overlayPolicy = BoxKt.d(Alignment.Companion.e, false)
                val overlayHash = composer.x().hashCode()
                val overlayLocals = composer.z()
                val overlayMaterialized = ComposedModifierKt.d(composer, overlayModifier)
                if (composer.t() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.m()) {
                    composer.u(constructor)
                } else {
                    composer.A()
                }
                Updater.c(composer, overlayPolicy, setMeasurePolicy)
                Updater.c(composer, overlayLocals, setLocals)
                Updater.a(composer, overlayHash, setHash)
                Updater.b(composer, setReuse)
                Updater.c(composer, overlayMaterialized, setModifier)
                ProgressIndicatorKt.a(null, MaterialTheme.a(composer).a, 0.0f, 0L, 0, 0.0f, composer, 0, 61)
                composer.J()
            }
            composer.D()
            composer.J()
            // The surface is built for every step, including steps outside 1 to 5. It receives
            // isLoading and the three forwarded states.
            SurfaceKt.a(fillMaxWidth, null, MaterialTheme.a(composer).p, 0L, 0.0f, 8f, null,
                    ComposableLambdaKt.c(1568845991, composer,
                    DeviceSwapSurfaceContent(navigator, viewModel, step, contractState, resultState, newImeiState, isLoading)), composer, 12779526, 90)
            composer.J()
        }
    }
}
