package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.gestures.e_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.outlined.PersonAddKt
import androidx.compose.material.icons.outlined.PhoneAndroidKt
import androidx.compose.material.icons.outlined.SupportAgentKt
import androidx.compose.material.icons.outlined.SwapHorizKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.node.ComposeUiNode
import com.example.orbitsales.NavActionLambda

/**
 * Used as a Function3 of LazyItemScope, Composer and Int, so an instance can stand as item content
 * in a lazy list. It holds the two states and the four navigation actions. dialogState reaches
 * only the New Sale handler.
 */
internal class DashboardQuickActions(
    val saleState: MutableState<*>,
    val newSaleAction: NavActionLambda,
    val catalogAction: NavActionLambda,
    val swapPhoneAction: NavActionLambda,
    val supportAction: NavActionLambda,
    val dialogState: MutableState<*>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        num: Int
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((num and 0x51) == 16 && composer.s()) {
            // Reached only when num masked with 0x51 is exactly 16, meaning bit 4 is set and bits
            // 0 and 6 are clear. For example, 0x12 passes, while 0x13 (masks to 0x11) and 0x52
            // (masks to 0x50) do not.
            composer.v()
        } else {
            val textStyle = MaterialTheme.b(composer).g
            TextKt.b(
                "Quick Actions",
                null,
                MaterialTheme.a(composer).o,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                textStyle,
                composer,
                6,
                0,
                131066
            )
            // The gap under the heading is 16. The gap after the row at the end is 32, twice as
            // large.
            SpacerKt.a(
                composer,
                SizeKt.g(
                    Modifier.Companion.e,
                    16
                )
            )

            // Row holding the quick action buttons
            val fillModifier = SizeKt.a
            val rowMeasurePolicy = RowKt.a(
                Arrangement.g,
                Alignment.Companion.j,
                composer,
                6
            )
            // The key hash, composition locals and modifier are all read before composer.r() is
            // called. Keep these reads ahead of that call.
            val compositeKeyHash = composer.x().hashCode()
            val compositionLocalMap = composer.z()
            val modifier = ComposedModifierKt.d(composer, fillModifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.t() == null) {
                ComposablesKt.b()
            }
            composer.r()
            if (composer.m()) {
                composer.u(constructor)
            } else {
                composer.A()
            }
            // Everything from here down to composer.J() belongs to the row. A new quick action
            // must be added before that call, or it lands outside the row.
            Updater.c(composer, rowMeasurePolicy, ComposeUiNode.Companion.f)
            Updater.c(composer, compositionLocalMap, ComposeUiNode.Companion.e)
            Updater.a(
                composer,
                compositeKeyHash,
                ComposeUiNode.Companion.g
            )
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, modifier, ComposeUiNode.Companion.d)

            // Outlined.PersonAdd icon, built once and cached
            var personAdd = PersonAddKt.a
            // The icon is built only while PersonAddKt.a is null. It is then stored there, so
            // later compositions reuse the same ImageVector and skip the path work.
            if (personAdd == null) {
                // One value of 24 serves as both the default size and the viewport size. Path
                // coordinates below are therefore in a 24 by 24 space, where 12,12 is the center.
                val addPath = 24.0f
                val builder = ImageVector.Builder(
                    "Outlined.PersonAdd",
                    addPath,
                    addPath,
                    addPath,
                    addPath,
                    0L,
                    0,
                    false,
                    96
                )
                val fillType = VectorKt.a
                val fill = SolidColor(Color.b)
                val path = PathBuilder()
                path.i(15.0f, 12.0f)
                path.d(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                path.l(-1.79f, -4.0f, -4.0f, -4.0f)
                path.l(-4.0f, 1.79f, -4.0f, 4.0f)
                path.l(1.79f, 4.0f, 4.0f, 4.0f)
                path.b()
                path.i(15.0f, 6.0f)
                path.d(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
                path.l(-0.9f, 2.0f, -2.0f, 2.0f)
                path.l(-2.0f, -0.9f, -2.0f, -2.0f)
                path.l(0.9f, -2.0f, 2.0f, -2.0f)
                path.b()
                path.i(15.0f, 14.0f)
                path.d(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                path.n(2.0f)
                path.f(16.0f)
                path.n(-2.0f)
                path.d(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                path.b()
                path.i(9.0f, 18.0f)
                path.d(0.22f, -0.72f, 3.31f, -2.0f, 6.0f, -2.0f)
                path.d(2.7f, 0.0f, 5.8f, 1.29f, 6.0f, 2.0f)
                path.g(9.0f, 18.0f)
                path.b()
                path.i(6.0f, 15.0f)
                path.n(-3.0f)
                path.f(3.0f)
                path.n(-2.0f)
                path.g(6.0f, 10.0f)
                path.g(6.0f, 7.0f)
                path.g(4.0f, 7.0f)
                path.n(3.0f)
                path.g(1.0f, 10.0f)
                path.n(2.0f)
                path.f(3.0f)
                path.n(3.0f)
                path.b()
                ImageVector.Builder.c(
                    builder,
                    path.a,
                    fill
                )
                personAdd = builder.d()
                PersonAddKt.a = personAdd
            }

            // Remembered click handler for the "New Sale" action
            composer.L(-1228818940)
            // Only saleState and newSaleAction take part in the change check. A new dialogState
            // instance alone does not rebuild the handler, which keeps the dialogState it captured
            // first.
            val changed = composer.K(saleState) or composer.K(newSaleAction)
            var rememberedValue = composer.g()
            // A fresh handler is made only when changed is true or the slot holds
            // Composer.Companion.a. Otherwise the stored instance is reused, so the lambda handed
            // to QuickActionItem keeps its identity across recompositions.
            if (changed || rememberedValue == Composer.Companion.a) {
                rememberedValue = e_2(newSaleAction, saleState, dialogState, 3)
                composer.E(rememberedValue)
            }
            // The cast is checked against Function0 at run time. A stored value of any other type
            // throws ClassCastException here.
            @Suppress("UNCHECKED_CAST")
            val onNewSale = rememberedValue as () -> Unit
            composer.D()
            // New Sale is the only action routed through a remembered wrapper, because it also
            // needs saleState and dialogState. The other three actions are passed through
            // unchanged.
            QuickActionItem(
                personAdd,
                "New Sale",
                onNewSale,
                composer,
                0x30
            )

            var phoneAndroid = PhoneAndroidKt.a
            // This is the same build-once pattern as PersonAdd, keyed on PhoneAndroidKt.a and
            // drawn in a 24 by 24 space.
            if (phoneAndroid == null) {
                val builder = ImageVector.Builder(
                    "Outlined.PhoneAndroid",
                    24.0f,
                    24.0f,
                    24.0f,
                    24.0f,
                    0L,
                    0,
                    false,
                    96
                )
                val fillType = VectorKt.a
                val fill = SolidColor(Color.b)
                val path = PathBuilder()
                path.i(16.0f, 1.0f)
                path.g(8.0f, 1.0f)
                path.c(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f)
                path.n(16.0f)
                path.d(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                path.f(8.0f)
                path.d(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                path.g(19.0f, 4.0f)
                path.d(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                path.b()
                path.i(17.0f, 18.0f)
                path.g(7.0f, 18.0f)
                path.g(7.0f, 4.0f)
                path.f(10.0f)
                path.n(14.0f)
                path.b()
                path.i(14.0f, 21.0f)
                path.f(-4.0f)
                path.n(-1.0f)
                path.f(4.0f)
                path.n(1.0f)
                path.b()
                ImageVector.Builder.c(
                    builder,
                    path.a,
                    fill
                )
                phoneAndroid = builder.d()
                PhoneAndroidKt.a = phoneAndroid
            }
            // All four items pass 0x30 as their last argument. A new item should match it to stay
            // consistent with the others.
            QuickActionItem(
                phoneAndroid,
                "Catalog",
                catalogAction,
                composer,
                0x30
            )

            var swapHoriz = SwapHorizKt.a
            // This is the same build-once pattern, cached in SwapHorizKt.a.
            if (swapHoriz == null) {
                val builder = ImageVector.Builder(
                    "Outlined.SwapHoriz",
                    24.0f,
                    24.0f,
                    24.0f,
                    24.0f,
                    0L,
                    0,
                    false,
                    96
                )
                val fillType = VectorKt.a
                val fill = SolidColor(Color.b)
                val path = PathBuilder()
                path.i(6.99f, 11.0f)
                path.g(3.0f, 15.0f)
                path.h(3.99f, 4.0f)
                path.n(-3.0f)
                path.e(14.0f)
                path.n(-2.0f)
                path.e(6.99f)
                path.n(-3.0f)
                path.b()
                path.i(21.0f, 9.0f)
                path.h(-3.99f, -4.0f)
                path.n(3.0f)
                path.e(10.0f)
                path.n(2.0f)
                path.f(7.01f)
                path.n(3.0f)
                path.g(21.0f, 9.0f)
                path.b()
                ImageVector.Builder.c(
                    builder,
                    path.a,
                    fill
                )
                swapHoriz = builder.d()
                SwapHorizKt.a = swapHoriz
            }
            QuickActionItem(
                swapHoriz,
                "Swap Phone",
                swapPhoneAction,
                composer,
                0x30
            )

            var supportAgent = SupportAgentKt.a
            // This icon is cached in SupportAgentKt.a. Unlike the other three, it is built from
            // four separate paths.
            if (supportAgent == null) {
                val builder = ImageVector.Builder(
                    "Outlined.SupportAgent",
                    24.0f,
                    24.0f,
                    24.0f,
                    24.0f,
                    0L,
                    0,
                    false,
                    96
                )
                val fillType = VectorKt.a
                val black = Color.b
                val headsetFill = SolidColor(black)
                val headsetPath = PathBuilder()
                headsetPath.i(21.0f, 12.22f)
                headsetPath.c(21.0f, 6.73f, 16.74f, 3.0f, 12.0f, 3.0f)
                headsetPath.d(-4.69f, 0.0f, -9.0f, 3.65f, -9.0f, 9.28f)
                headsetPath.c(2.4f, 12.62f, 2.0f, 13.26f, 2.0f, 14.0f)
                headsetPath.n(2.0f)
                headsetPath.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                headsetPath.f(1.0f)
                headsetPath.n(-6.1f)
                headsetPath.d(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                headsetPath.l(7.0f, 3.13f, 7.0f, 7.0f)
                headsetPath.m(19.0f)
                headsetPath.f(-8.0f)
                headsetPath.n(2.0f)
                headsetPath.f(8.0f)
                headsetPath.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                headsetPath.n(-1.22f)
                headsetPath.d(0.59f, -0.31f, 1.0f, -0.92f, 1.0f, -1.64f)
                headsetPath.n(-2.3f)
                headsetPath.c(22.0f, 13.14f, 21.59f, 12.53f, 21.0f, 12.22f)
                headsetPath.b()
                ImageVector.Builder.c(
                    builder,
                    headsetPath.a,
                    headsetFill
                )
                // Each part gets its own path and its own SolidColor, all from the same black
                // value. Every part is added to the same builder before builder.d() is called, so
                // all of them end up in one ImageVector.
                val leftEyeFill = SolidColor(black)
                val leftEyePath = PathBuilder()
                leftEyePath.i(9.0f, 13.0f)
                leftEyePath.j(-1.0f, 0.0f)
                leftEyePath.a(1.0f, 1.0f, 2.0f)
                leftEyePath.a(1.0f, 1.0f, -2.0f)
                ImageVector.Builder.c(
                    builder,
                    leftEyePath.a,
                    leftEyeFill
                )
                val rightEyeFill = SolidColor(black)
                val rightEyePath = PathBuilder()
                rightEyePath.i(15.0f, 13.0f)
                rightEyePath.j(-1.0f, 0.0f)
                rightEyePath.a(1.0f, 1.0f, 2.0f)
                rightEyePath.a(1.0f, 1.0f, -2.0f)
                ImageVector.Builder.c(
                    builder,
                    rightEyePath.a,
                    rightEyeFill
                )
                val hairFill = SolidColor(black)
                val hairPath = PathBuilder()
                hairPath.i(18.0f, 11.03f)
                hairPath.c(17.52f, 8.18f, 15.04f, 6.0f, 12.05f, 6.0f)
                hairPath.d(-3.03f, 0.0f, -6.29f, 2.51f, -6.03f, 6.45f)
                hairPath.d(2.47f, -1.01f, 4.33f, -3.21f, 4.86f, -5.89f)
                hairPath.c(12.19f, 9.19f, 14.88f, 11.0f, 18.0f, 11.03f)
                hairPath.b()
                ImageVector.Builder.c(
                    builder,
                    hairPath.a,
                    hairFill
                )
                // The cache is written only after all four parts are added, so a stored
                // SupportAgent icon always holds the complete set of paths.
                supportAgent = builder.d()
                SupportAgentKt.a = supportAgent
            }
            QuickActionItem(supportAgent, "Support", supportAction, composer, 0x30)
            // The bottom spacer comes after this call, so it sits outside the row.
            composer.J()
            SpacerKt.a(
                composer,
                SizeKt.g(
                    Modifier.Companion.e,
                    32
                )
            )
        }
    }
}
