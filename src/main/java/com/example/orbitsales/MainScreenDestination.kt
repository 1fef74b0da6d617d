/*
 * Shows the main screen for the "main" route and wires its logout, swap, support, onboarding,
 * direct sale and catalogue actions to NavActionLambda values 12, 9, 11, 7, 8 and 10.
 */
package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.main.MainScreen

internal class MainScreenDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Opening an application is the only action built with NavGraphBuilderLambda, using the
        // value 1, and all other callbacks share the one controller.
        MainScreen(
            onLogout = NavActionLambda(navController, 12),
            onOpenApplication = NavGraphBuilderLambda(navController, 1),
            navigateToSwap = NavActionLambda(navController, 9),
            navigateToSupport = NavActionLambda(navController, 11),
            navigateToOnboarding = NavActionLambda(navController, 7),
            navigateToDirectSale = NavActionLambda(navController, 8),
            navigateToCatalogue = NavActionLambda(navController, 10)
        )
    }
}
