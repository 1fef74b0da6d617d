/*
 * Callback object that, when invoked with no arguments, calls resetState on the captured
 * AuthViewModel and returns Unit, with the same result for every mode value.
 */
package com.example.orbitsales.ui.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int mode;
    public final AuthViewModel $viewModel;

    public ResetStateAction(AuthViewModel viewModel, int mode) {
        this.mode = mode;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // every variant resets the auth state the same way
        switch (mode) {
            case 0:
            default:
                $viewModel.resetState();
                return Unit.INSTANCE;
        }
    }
}
