/*
 * Shows the forgot password screen for the "forgotPassword" route, and the back-to-login action
 * pops this entry so the entry beneath it shows again.
 */
package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.auth.ForgotPasswordScreen

internal class ForgotPasswordDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ForgotPasswordScreen(
            onBackToLogin = { navController.popBackStack() }
        )
    }
}
