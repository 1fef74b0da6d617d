/*
 * Function object that Compose calls to recompose the login screen. invoke receives the composer
 * and a change value, then re-runs LoginScreen with the two navigation actions, the main-screen
 * callback, the session-expired flag and the view model, all captured at construction. The mode
 * field goes through unchanged as LoginScreen's last argument.
 */
package com.example.orbitsales.ui.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginScreenContent implements Function2 {
    public final int mode;
    public final boolean $sessionExpired;
    public final Function0<Unit> $onMainScreen;
    public final AuthViewModel $viewModel;
    public final NavActionLambda $onForgotPassword;
    public final NavActionLambda $onChallenge;

    /**
     * Stores the callbacks, flag and view model so that each later invoke passes the same captured
     * values to LoginScreen.
     */
    public LoginScreenContent(NavActionLambda onForgotPassword, NavActionLambda onChallenge, Function0<Unit> onMainScreen,
                       boolean sessionExpired, AuthViewModel viewModel, int changed, int mode) {
        this.mode = mode;
        $onForgotPassword = onForgotPassword;
        $onChallenge = onChallenge;
        $onMainScreen = onMainScreen;
        $sessionExpired = sessionExpired;
        $viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // every variant recomposes the login screen the same way
        switch (mode) {
            case 0:
            case 1:
            default:
                // composer arrives as Object because of the Function2 signature and is cast to
                // Composer, so an argument of any other type throws ClassCastException.
                // updateChangedFlags(1) builds the change mask that LoginScreen receives.
                LoginScreenKt.LoginScreen($onForgotPassword, $onChallenge, $onMainScreen, $sessionExpired, $viewModel, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(1), mode);
                return Unit.INSTANCE;
        }
    }
}
