/*
 * Hosts the app's navigation from a single NavHostController that starts at the login route. A
 * coroutine tied to this composable listens to the token manager and sends the user back to login
 * with the expired flag on each signal. AppNavGraph maps each route string to a destination class
 * whose invoke draws its screen with the same controller.
 */
package com.example.orbitsales

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.orbitsales.data.prefs.TokenManager

@Suppress("UNCHECKED_CAST")
@Composable
fun MainNavigation(tokenManager: TokenManager) {
    // rememberNavController keeps one controller across recompositions, so the back stack is not
    // lost when the UI redraws.
    val navController = rememberNavController()

    // Listen for logout signals and return to the login screen
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once when MainNavigation enters composition
        // and cancels it when it leaves, and every emission triggers navigation whatever its
        // value.
        tokenManager.changes.collect {
            navController.navigate("login?expired=true") {
                // popUpTo(0) with inclusive clears the whole back stack, so pressing back after
                // the redirect cannot return to screens opened earlier.
                popUpTo(0) { inclusive = true }
            }
        }
    }

    // Zero content insets stop the scaffold from padding for system bars, which leaves imePadding
    // to lift content above the keyboard.
    androidx.compose.material3.Scaffold(
        contentWindowInsets = androidx.compose.foundation.layout.WindowInsets(0, 0, 0, 0)
    ) { paddingValues ->
        // Apply the scaffold padding, then a window-insets padding
        NavHost(
            navController = navController,
            startDestination = "login",
            modifier = Modifier.padding(paddingValues).imePadding(),
            builder = NavGraphBuilderLambda(navController, 0) as NavGraphBuilder.() -> Unit
        )
    }
}

// Registers every screen of the app in the navigation graph
private fun AppNavGraph(navController: NavHostController): NavGraphBuilder.() -> Unit = {
    composable(
        route = "login?expired={expired}",
        arguments = listOf(navArgument("expired") {
            // With a default of false, the optional query argument lets the plain "login" start
            // destination match this route.
            type = NavType.BoolType
            defaultValue = false
        })
    ) { backStackEntry ->
        LoginDestination(navController)(this, backStackEntry)
    }
    composable("forgotPassword") { ForgotPasswordDestination(navController)(this, it) }
    composable("challenge") { ChallengeDestination(navController)(this, it) }
    composable("main") { MainScreenDestination(navController)(this, it) }
    composable("catalogue") { CatalogueDestination(navController)(this, it) }
    composable("support") { SupportDestination(navController)(this, it) }
    composable("onboarding") { OnboardingDestination(navController)(this, it) }
    composable("direct_sale_onboarding") { DirectSaleDestination(navController)(this, it) }
    composable("device_swap") { DeviceSwapDestination(navController)(this, it) }
}
