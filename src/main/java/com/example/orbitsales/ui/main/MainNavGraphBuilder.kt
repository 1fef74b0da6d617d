/*
 * Acts as a function on a NavGraphBuilder and adds four composable routes: home, applications,
 * performance and profile. The navigation and action lambdas are fixed at construction and handed
 * out per route, so each screen gets only the callbacks it needs. Every route except performance
 * builds its screen wrapper from those lambdas inside the content block, then calls it with the
 * current back stack entry.
 */
package com.example.orbitsales.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.example.orbitsales.NavActionLambda

// Registers the main screen's destinations on the NavHost graph.
internal class MainNavGraphBuilder(
    private val navigateToOnboarding: NavActionLambda,
    private val navigateToDirectSale: NavActionLambda,
    private val navigateToSwap: NavActionLambda,
    private val navigateToCatalogue: NavActionLambda,
    private val navigateToSupport: NavActionLambda,
    private val onOpenApplication: Function1<*, *>,
    private val onLogout: NavActionLambda,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * None of the routes declare arguments or deep links, so each one is reached only by its bare
     * route string.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // Home gets the five navigation lambdas; onOpenApplication and onLogout are not passed to
        // it.
        builder.composable(
            "home",
            arguments = listOf(),
            deepLinks = listOf(),
            content = @Composable { backStackEntry: NavBackStackEntry ->
                MainScreenHome(
                    navigateToOnboarding,
                    navigateToDirectSale,
                    navigateToSwap,
                    navigateToCatalogue,
                    navigateToSupport
                )(backStackEntry)
            }
        )
        // Each composition builds a fresh wrapper around onOpenApplication, then invokes it with
        // the entry.
        builder.composable(
            "applications",
            arguments = listOf(),
            deepLinks = listOf(),
            content = @Composable { backStackEntry: NavBackStackEntry ->
                MainScreenApplications(onOpenApplication)(backStackEntry)
            }
        )
        // Passes performanceTabContent straight through, so this tab gets none of the
        // constructor's lambdas.
        builder.composable(
            "performance",
            arguments = listOf(),
            deepLinks = listOf(),
            content = performanceTabContent
        )
        // Profile gets only onLogout.
        builder.composable(
            "profile",
            arguments = listOf(),
            deepLinks = listOf(),
            content = @Composable { backStackEntry: NavBackStackEntry ->
                MainScreenProfile(onLogout)(backStackEntry)
            }
        )
    }
}
