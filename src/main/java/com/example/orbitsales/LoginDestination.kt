/*
 * Shows the login screen for the login route and wires its forgot-password, challenge and
 * main-screen actions to NavActionLambda values 4, 3 and 2, telling it whether the session
 * expired.
 */
package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.auth.LoginScreen

internal class LoginDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If arguments is null or has no "expired" key, the value reads as false, so plain "login"
        // gives false and "login?expired=true" from the logout listener gives true.
        val isExpired = backStackEntry.arguments?.getBoolean("expired") ?: false
        LoginScreen(
            onForgotPassword = NavActionLambda(navController, 4),
            onChallenge = NavActionLambda(navController, 3),
            onMainScreen = NavActionLambda(navController, 2),
            sessionExpired = isExpired
        )
    }
}
