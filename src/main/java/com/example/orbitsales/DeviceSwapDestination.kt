/*
 * Shows the device swap screen for the "device_swap" route, and its back action is a
 * NavActionLambda over the shared controller with the value 14 instead of a direct popBackStack
 * call.
 */
package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.swap.DeviceSwapScreen

internal class DeviceSwapDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        DeviceSwapScreen(
            onBack = NavActionLambda(navController, 14)
        )
    }
}
