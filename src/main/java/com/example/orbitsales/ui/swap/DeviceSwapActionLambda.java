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
     * Variant picks the composable that invoke renders. Values 0 to 3 map to content, form, status
     * and actions, and any other value renders the header.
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
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0:
                DeviceSwapScreenKt.DeviceSwapContent(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 1:
                DeviceSwapScreenKt.DeviceSwapForm(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 2:
                DeviceSwapScreenKt.DeviceSwapStatus(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 3:
                DeviceSwapScreenKt.DeviceSwapActions(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            // Catches every variant outside 0 to 3, including negative ones.
            default:
                DeviceSwapScreenKt.DeviceSwapHeader(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
        }
    }
}
