package com.example.orbitsales.ui.components

import com.example.orbitsales.MultiPurposeLambda
import com.google.mlkit.vision.barcode.common.Barcode
import kotlin.jvm.internal.Ref

/**
 * ML Kit's answer for one frame: the first code [codeFilter] accepts goes to [barcodeCallback],
 * once; [processing] is cleared so later frames are no longer scanned.
 */
class CameraScanLambda(
    val processing: Ref.BooleanRef,
    val codeFilter: MultiPurposeLambda,
    val barcodeCallback: (String) -> Unit,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        val code = (result as List<Barcode>).mapNotNull { it.rawValue }.firstOrNull { codeFilter(it) == true }
        if (code != null && processing.element) {
            processing.element = false
            barcodeCallback(code)
        }
    }
}
