package com.example.orbitsales.ui.swap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ContractResponse
import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.theme.ErrorRed
import com.example.orbitsales.ui.components.emit
import kotlin.jvm.functions.Function3

/**
 * Content for a PaddingValues slot. It builds a column holding a progress bar, an optional error
 * card, a box with the current step and an optional loading overlay, and then a surface.
 * customerState, contractState and newImeiState are only passed on to the surface content.
 */
internal class DeviceSwapScreenBody(
    val step: MutableIntState,
    val errorMessage: State<String?>,
    val viewModel: DeviceSwapViewModel,
    val isLoading: State<Boolean>,
    val onBack: NavActionLambda,
    val customerState: State<CustomerResponse?>,
    val contractState: State<ContractResponse?>,
    val newImeiState: State<String>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // When the low bits of changed (mask 0xe) are empty, they are filled from composer.changed: 4
        // if it returns true, 2 otherwise. For example, changed = 16 with it false gives 18, and 18
        // and 0x5b is 18, so skipping is allowed. With it true the result is 20, which masks to 16,
        // so the body runs.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(paddingValues)) 4 else 2) else changed
        // Skip when the padding is unchanged and the composer allows skipping
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                val fillMaxSize = Modifier.fillMaxSize()
                val modifier = fillMaxSize.background(MaterialTheme.colorScheme.background, RectangleShape).padding(paddingValues).imePadding()
                Column(modifier, Arrangement.Top, Alignment.Start) {
                    // The value is built from 20 and step once and reused on later passes.
                    val progress = remember { androidx.compose.animation.core.TargetActionLambda(20, step) }
                    @Suppress("UNCHECKED_CAST")
                    val progressFunction = progress as Function0<Float>
                    val fillMaxWidth = Modifier.fillMaxWidth()
                    LinearProgressIndicator(progressFunction, fillMaxWidth, MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.outline)
                    // The card appears only while errorMessage is non-null. The card content reads
                    // errorMessage itself.
                    val message = errorMessage.value
                    if (message != null) {
                        val colors = CardDefaults.cardColors(containerColor = ErrorRed.copy(alpha = 0.1f))
                        // The same 8f is used for the corner shape and as the second padding value of the
                        // card, so changing it moves both.
                        val cornerRadius = 8f
                        val shape = RoundedCornerShape(cornerRadius.dp)
                        Card(fillMaxWidth.padding(16.dp, cornerRadius.dp), shape, colors) {
                            DeviceSwapErrorMessage(errorMessage, viewModel)
                        }
                    }
                    val boxModifier = Modifier.weight(1f).then(fillMaxWidth)
                    Box(boxModifier, Alignment.TopStart) {
                        // One screen per swap step
                        when (step.intValue) {
                            1 -> {
                                SwapStepFindCustomer(viewModel)
                            }
                            2 -> {
                                SwapStepReviewContract(viewModel)
                            }
                            3 -> {
                                SwapStepScanNewImei(viewModel)
                            }
                            4 -> {
                                SwapStepNotes(viewModel)
                            }
                            5 -> {
                                SwapStepResult(viewModel)
                            }
                            else -> {
                                // For a step outside 1 to 5, including 0 or a negative value, the box shows no
                                // step content.
                            }
                        }
                        // While loading, a translucent overlay with a spinner covers the step.
                        // The overlay is emitted after the step content inside the same box node.
                        if (isLoading.value) {
                            val overlayModifier = fillMaxSize.background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), RectangleShape)
                            Box(overlayModifier, Alignment.Center) {
                                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                            }
                        }
                    }
                    // The surface is built for every step, including steps outside 1 to 5. It receives
                    // isLoading and the three forwarded states.
                    Surface(fillMaxWidth, color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
                        DeviceSwapButtonRow(onBack, viewModel, step, customerState, contractState, newImeiState, isLoading)
                    }
                }
            }
        }
    }
}