package com.example.orbitsales.ui.swap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes one of the device swap screen's composables, chosen by variant.
public final class DeviceSwapActionLambda implements Function2 {
    public final int variant;
    public final DeviceSwapViewModel viewModel;

    /**
     * Variant picks the step that invoke renders. Values 0 to 3 map to the review-contract, notes,
     * result and scan-IMEI steps, and any other value renders the find-customer step.
     */
    public DeviceSwapActionLambda(DeviceSwapViewModel deviceSwapViewModel, int changed, int variant) {
        this.variant = variant;
        this.viewModel = deviceSwapViewModel;
    }

    /**
     * The first argument must be the Composer. The second is not read. Every branch passes the
     * same view model and flags, and returns Unit to satisfy the Function2 contract.
     */
    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        Composer composer = (Composer) rawComposer;
        switch (variant) {
            case 0:
                DeviceSwapScreenKt.SwapStepReviewContract(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 1:
                DeviceSwapScreenKt.SwapStepNotes(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 2:
                DeviceSwapScreenKt.SwapStepResult(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 3:
                DeviceSwapScreenKt.SwapStepScanNewImei(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            // Catches every variant outside 0 to 3, including negative ones.
            default:
                DeviceSwapScreenKt.SwapStepFindCustomer(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
        }
    }
}
