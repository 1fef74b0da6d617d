/*
 * Lazily supplies a progress fraction for the performance UI as a Kotlin Function0, clamping the
 * stored value only when invoke runs.
 */
package com.example.orbitsales.ui.performance;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

// Returns the progress value clamped to the range [0, 1].
public final class ProgressClamp implements Function0<Float> {
    public final int variant;
    /**
     * The stored value may lie outside the range; for example, 1.4 becomes 1.0 and -0.2 becomes
     * 0.0 in invoke.
     */
    public final float progress;

    public ProgressClamp(int variant, float progress) {
        this.variant = variant;
        this.progress = progress;
    }

    @Override
    public final Float invoke() {
        switch (variant) {
            case 0:
                return RangesKt.coerceIn(progress, 0.0F, 1.0F);
            default:
                return RangesKt.coerceIn(progress, 0.0F, 1.0F);
        }
    }
}
