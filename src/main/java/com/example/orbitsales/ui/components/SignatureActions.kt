/*
 * Runs one of two signature-pad actions chosen by kind and reports the outcome through onResult.
 * Kind 0 resets the stroke list, the in-progress stroke and the signed flag, then reports false
 * with no bitmap. Any other kind first commits the in-progress stroke to the list. It then renders
 * every stroke in black onto a white bitmap the size of the canvas and reports true with that
 * bitmap. The meaning of the three state arguments differs by kind: paths, current path and signed
 * flag for 0, and current path, paths and canvas size otherwise.
 */
package com.example.orbitsales.ui.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import com.example.orbitsales.ui.onboarding.OnboardingWizardComposable

internal class SignatureActions(
    private val onResult: OnboardingWizardComposable,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                // Clear the signature pad
                val paths = firstState as MutableState<Any?>
                val currentPath = secondState as MutableState<Any?>
                val hasSigned = thirdState as MutableState<Any?>
                // A fresh list is assigned rather than mutated, so the state registers a new
                // value.
                paths.value = ArrayList<PathState>()
                currentPath.value = null
                hasSigned.value = false
                onResult.invoke(false, null)
            }
            else -> {
                // Commit the pending stroke and render all strokes to a bitmap
                val currentPath = firstState as MutableState<Path?>
                val paths = secondState as MutableState<List<PathState>>
                val canvasSize = thirdState as State<Size>
                val finalPath = currentPath.value
                if (finalPath != null) {
                    // The list is copied and reassigned so the state sees a changed value rather
                    // than an in-place edit.
                    val mutableList = paths.value.toMutableList()
                    mutableList.add(PathState(finalPath))
                    paths.value = mutableList
                }
                // Cleared whether or not a stroke was pending, so a later call cannot append the
                // same stroke twice.
                currentPath.value = null
                // No bitmap is produced when there are no strokes or the canvas size is zero.
                val sigBitmap = if (paths.value.isNotEmpty() && canvasSize.value != Size.Zero) {
                    val w = canvasSize.value.width.toInt()
                    val h = canvasSize.value.height.toInt()
                    // Sizes are truncated by toInt, so a width of 0.6 becomes 0 and yields null
                    // here too.
                    if (w > 0 && h > 0) {
                        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { sigBitmap ->
                            val canvas = Canvas(sigBitmap)
                            // A new ARGB_8888 bitmap starts transparent, so it is painted white
                            // before the strokes.
                            canvas.drawColor(android.graphics.Color.WHITE)
                            paths.value.forEach { pathState ->
                                val paint = Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    style = Paint.Style.STROKE
                                    strokeWidth = pathState.strokeWidth
                                    strokeCap = Paint.Cap.ROUND
                                    strokeJoin = Paint.Join.ROUND
                                    isAntiAlias = true
                                }
                                val composePath = pathState.path
                                // Read the platform path backing the Compose path
                                val nativePath = try {
                                    // Compose's public accessor for the platform path. Only a path
                                    // that is not Android-backed fails, and draws nothing.
                                    composePath.asAndroidPath()
                                } catch (e: Exception) {
                                    android.graphics.Path()
                                }
                                canvas.drawPath(nativePath, paint)
                            }
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The first argument is true even when sigBitmap is null because there was nothing
                // to draw.
                onResult.invoke(true, sigBitmap)
            }
        }
    }
}
