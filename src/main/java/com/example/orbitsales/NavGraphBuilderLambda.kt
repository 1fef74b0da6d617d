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
                )) { com.example.orbitsales.LoginScreen(this, navController) }
            nb.composable(route = "forgot_password") { com.example.orbitsales.ForgotPasswordScreen(this, navController) }
            nb.composable(route = "challenge") { com.example.orbitsales.ChallengeScreen(this, navController) }
            nb.composable(route = "dashboard") { com.example.orbitsales.DashboardScreen(this, navController) }
            nb.composable(route = "catalogue") { com.example.orbitsales.CatalogueScreen(this, navController) }
            nb.composable(route = "support") { com.example.orbitsales.SupportScreen(this, navController) }
            // Plain "onboarding" also matches this route and arrives with applicationId = null.
            nb.composable(route = "onboarding?applicationId={applicationId}", arguments = listOf(
                    navArgument("applicationId", MultiPurposeLambda(2) as NavArgumentBuilder.() -> Unit)
                )) { com.example.orbitsales.OnboardingScreen(this, navController) }
            nb.composable(route = "direct_sale_onboarding") { com.example.orbitsales.DirectSaleOnboardingScreen(this, navController) }
            nb.composable(route = "device_swap") { com.example.orbitsales.DeviceSwapScreen(this, navController) }
        }
        else -> { val id = p as String; navController.navigate("onboarding?applicationId=$id") }
    }
}
