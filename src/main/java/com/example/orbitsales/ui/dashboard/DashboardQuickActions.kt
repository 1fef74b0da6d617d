package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.gestures.DialogActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.example.orbitsales.ui.components.emit
import com.example.orbitsales.NavActionLambda

/**
 * Used as a Function3 of LazyItemScope, Composer and Int, so an instance can stand as item content
 * in a lazy list. It holds the two states and the four navigation actions. dialogState reaches
 * only the New Sale handler.
 */
internal class DashboardQuickActions(
    val saleState: State<*>,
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
        if ((num and 0x51) == 16 && composer.skipping) {
            // Reached only when num masked with 0x51 is exactly 16, meaning bit 4 is set and bits
            // 0 and 6 are clear. For example, 0x12 passes, while 0x13 (masks to 0x11) and 0x52
            // (masks to 0x50) do not.
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                Text(
                "Quick Actions",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge
                )
            }
            // The gap under the heading is 16. The gap after the row at the end is 32, twice as
            // large.
            composer.emit {
                Spacer(Modifier.height(16.dp))
            }

            // Row holding the quick action buttons
            composer.emit {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The key hash, composition locals and modifier are all read before composer.r() is
            // called. Keep these reads ahead of that call.
            // Everything from here down to composer.J() belongs to the row. A new quick action
            // must be added before that call, or it lands outside the row.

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
                addPathTo(
                    builder,
                    path.a,
                    fill
                )
                personAdd = builder.d()
                PersonAddKt.a = personAdd
            }

            // Remembered click handler for the "New Sale" action
            composer.startReplaceGroup(-1228818940)
            // Only saleState and newSaleAction take part in the change check. A new dialogState
            // instance alone does not rebuild the handler, which keeps the dialogState it captured
            // first.
            val changed = composer.changed(saleState) or composer.changed(newSaleAction)
            var rememberedValue = composer.rememberedValue()
            // A fresh handler is made only when changed is true or the slot holds
            // Composer.Companion.a. Otherwise the stored instance is reused, so the lambda handed
            // to QuickActionItem keeps its identity across recompositions.
            if (changed || rememberedValue == Composer.Empty) {
                rememberedValue = DialogActionLambda(newSaleAction, saleState, dialogState, 3)
                composer.updateRememberedValue(rememberedValue)
            }
            // The cast is checked against Function0 at run time. A stored value of any other type
            // throws ClassCastException here.
            @Suppress("UNCHECKED_CAST")
            val onNewSale = rememberedValue as () -> Unit
            composer.endReplaceGroup()
            // New Sale is the only action routed through a remembered wrapper, because it also
            // needs saleState and dialogState. The other three actions are passed through
            // unchanged.
            QuickActionItem(
                personAdd,
                "New Sale",
                onNewSale,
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
                addPathTo(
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
                addPathTo(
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
                addPathTo(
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
                addPathTo(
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
                addPathTo(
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
                addPathTo(
                    builder,
                    hairPath.a,
                    hairFill
                )
                // The cache is written only after all four parts are added, so a stored
                // SupportAgent icon always holds the complete set of paths.
                supportAgent = builder.d()
                SupportAgentKt.a = supportAgent
            }
            QuickActionItem(supportAgent, "Support", supportAction)
            // The bottom spacer comes after this call, so it sits outside the row.
            }
            }
            composer.emit {
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

// The inlined icon getters below keep the icons library's own build-once code; these
// one-line aliases give its renamed members their public names.
private object PersonAddKt { var a: ImageVector? = null }
private object PhoneAndroidKt { var a: ImageVector? = null }
private object SwapHorizKt { var a: ImageVector? = null }
private object SupportAgentKt { var a: ImageVector? = null }
private object VectorKt { val a = DefaultFillType }
private val Color.Companion.b get() = Black
@Suppress("UNUSED_PARAMETER")
private fun ImageVector.Companion.Builder(
    name: String, w: Float, h: Float, vw: Float, vh: Float, tint: Long, blend: Int, autoMirror: Boolean, defaults: Int,
) = ImageVector.Builder(name, w.dp, h.dp, vw, vh, autoMirror = autoMirror)
private fun ImageVector.Builder.d() = build()
private fun addPathTo(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush) = builder.addPath(nodes, fill = fill)
private val PathBuilder.a get() = nodes
private fun PathBuilder.i(x: Float, y: Float) = moveTo(x, y)
private fun PathBuilder.j(dx: Float, dy: Float) = moveToRelative(dx, dy)
private fun PathBuilder.g(x: Float, y: Float) = lineTo(x, y)
private fun PathBuilder.h(dx: Float, dy: Float) = lineToRelative(dx, dy)
private fun PathBuilder.e(x: Float) = horizontalLineTo(x)
private fun PathBuilder.f(dx: Float) = horizontalLineToRelative(dx)
private fun PathBuilder.m(y: Float) = verticalLineTo(y)
private fun PathBuilder.n(dy: Float) = verticalLineToRelative(dy)
private fun PathBuilder.c(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = curveTo(x1, y1, x2, y2, x3, y3)
private fun PathBuilder.d(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
private fun PathBuilder.l(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
// The eyes are circles drawn as two half arcs (large arc, clockwise), so only the radii and dx vary.
private fun PathBuilder.a(rx: Float, ry: Float, dx: Float) = arcToRelative(rx, ry, 0f, true, true, dx, 0f)
private fun PathBuilder.b() = close()
