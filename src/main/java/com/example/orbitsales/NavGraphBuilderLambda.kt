/*
 * Builds the app's navigation graph through the Compose composable builder and also opens
 * onboarding for a given application. Kind 0 registers nine routes. Each route renders a
 * destination object built with the shared controller. The route strings here must match the ones
 * that NavActionLambda and MultiPurposeLambda navigate to or pop to.
 */
package com.example.orbitsales

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * kind 0 registers the whole graph. Any other kind takes argument as an application id and opens
 * onboarding for it.
 */
@Suppress("UNCHECKED_CAST")
class NavGraphBuilderLambda(val navController: NavHostController, val kind: Int) : Function1<Any?, Any> {
    /**
     * Any kind other than 0 casts argument to String and builds the route from it. For example,
     * "A1" gives onboarding?applicationId=A1. A non-String argument throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any = when (kind) {
        0 -> {
            val graph = argument as NavGraphBuilder
            // The expired argument is an optional boolean set up by MultiPurposeLambda kind 1, so
            // a plain "login" gives false.
            graph.composable(route = "login?expired={expired}", arguments = listOf(
                    navArgument("expired", MultiPurposeLambda(1) as NavArgumentBuilder.() -> Unit)
                )) { LoginDestination(navController)(this, it) }
            graph.composable(route = "forgot_password") { ForgotPasswordDestination(navController)(this, it) }
            graph.composable(route = "challenge") { ChallengeDestination(navController)(this, it) }
            graph.composable(route = "dashboard") { MainScreenDestination(navController)(this, it) }
            graph.composable(route = "catalogue") { CatalogueDestination(navController)(this, it) }
            graph.composable(route = "support") { SupportDestination(navController)(this, it) }
            // The applicationId argument is nullable and defaults to null, so plain "onboarding"
            // (NavActionLambda kind 7) opens with no id.
            graph.composable(route = "onboarding?applicationId={applicationId}", arguments = listOf(
                    navArgument("applicationId", MultiPurposeLambda(2) as NavArgumentBuilder.() -> Unit)
                )) { OnboardingDestination(navController)(this, it) }
            graph.composable(route = "device_swap") { DeviceSwapDestination(navController)(this, it) }
            graph.composable(route = "direct_sale_onboarding") { DirectSaleDestination(navController)(this, it) }
            // The declared return type is Any, so this branch returns Unit explicitly.
            Unit
        }
        else -> { val id = argument as String; navController.navigate("onboarding?applicationId=$id") }
    }
}
