package com.example.orbitsales.ui.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds LoginScreen's arguments so invoke can call it again with the same inputs on recomposition.
 */
public final class LoginScreenContent implements Function2 {
    public final int mode;
    public final boolean $enabled;
    public final Function0<Unit> $onSubmit;
    public final AuthViewModel $viewModel;
    public final NavActionLambda $username;
    public final NavActionLambda $password;

    public LoginScreenContent(NavActionLambda username, NavActionLambda password, Function0<Unit> onSubmit,
                       boolean enabled, AuthViewModel viewModel, int changed, int mode) {
        this.mode = mode;
        $username = username;
        $password = password;
        $onSubmit = onSubmit;
        $enabled = enabled;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // every variant recomposes the login screen the same way
        switch (mode) {
            case 0:
            case 1:
            default:
                // The composer argument must be a Composer or the cast throws. Changed flags
                // always come from 1, not from the invoke argument.
                LoginScreenKt.LoginScreen($username, $password, $onSubmit, $enabled, $viewModel, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(1), mode);
                return Unit.INSTANCE;
        }
    }
}
