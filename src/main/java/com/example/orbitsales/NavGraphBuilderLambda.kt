package com.example.orbitsales

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * kind 0 registers the whole graph. Any other kind takes p as an application id and opens
 * onboarding for it.
 */
@Suppress("UNCHECKED_CAST")
class NavGraphBuilderLambda(val navController: NavHostController, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p: Any?): Any = when (kind) {
        0 -> {
            val nb = p as NavGraphBuilder
            nb.composable(route = "dashboard") { MainScreenDestination(navController)(this, it) }
            nb.composable(route = "catalogue") { CatalogueDestination(navController)(this, it) }
            nb.composable(route = "support") { SupportDestination(navController)(this, it) }
            nb.composable(route = "device_swap") { DeviceSwapDestination(navController)(this, it) }
            Unit
        }
        else -> { val id = p as String; navController.navigate("onboarding?applicationId=$id") }
    }
}
