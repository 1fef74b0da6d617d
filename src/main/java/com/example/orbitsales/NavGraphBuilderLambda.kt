package com.example.orbitsales

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * kind 0 registers the whole graph. Any other kind takes p as an application id and opens
 * onboarding for it.
 */
@Suppress("UNCHECKED_CAST")
class NavGraphBuilderLambda(val navController: NavHostController, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p: Any?): Any = when (kind) {
        0 -> {
            val nb = p as NavGraphBuilder
            // Query-style arguments are optional, so navigating to plain "login" matches this
            // route with expired = false.
            nb.composable(route = "login?expired={expired}", arguments = listOf(
                    navArgument("expired", MultiPurposeLambda(1) as NavArgumentBuilder.() -> Unit)
                )) { LoginDestination(navController)(this, it) }
            nb.composable(route = "forgot_password") { ForgotPasswordDestination(navController)(this, it) }
            nb.composable(route = "challenge") { ChallengeDestination(navController)(this, it) }
            nb.composable(route = "dashboard") { MainScreenDestination(navController)(this, it) }
            nb.composable(route = "catalogue") { CatalogueDestination(navController)(this, it) }
            nb.composable(route = "support") { SupportDestination(navController)(this, it) }
            // Plain "onboarding" also matches this route and arrives with applicationId = null.
            nb.composable(route = "onboarding?applicationId={applicationId}", arguments = listOf(
                    navArgument("applicationId", MultiPurposeLambda(2) as NavArgumentBuilder.() -> Unit)
                )) { OnboardingDestination(navController)(this, it) }
            nb.composable(route = "device_swap") { DeviceSwapDestination(navController)(this, it) }
            nb.composable(route = "direct_sale_onboarding") { DirectSaleDestination(navController)(this, it) }
            Unit
        }
        else -> { val id = p as String; navController.navigate("onboarding?applicationId=$id") }
    }
}
