package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.main.MainScreen

/**
 * Home hub. Every feature screen is pushed on top of main, so its back or finish action returns
 * here.
 */
internal class MainScreenDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MainScreen(
            onLogout = {
                navController.navigate("login") {
                    // Logout clears every entry. The route has no expired argument, so login shows
                    // its default false.
                    popUpTo(0) { inclusive = true }
                }
            },
            navigateToAddSale = { navController.navigate("add_sale") },
            navigateToSwap = { navController.navigate("device_swap") },
            navigateToSupport = { navController.navigate("support") },
            navigateToOnboarding = { navController.navigate("onboarding") },
            navigateToDirectSale = { navController.navigate("direct_sale_onboarding") },
            navigateToCatalogue = { navController.navigate("catalogue") }
        )
    }
}
