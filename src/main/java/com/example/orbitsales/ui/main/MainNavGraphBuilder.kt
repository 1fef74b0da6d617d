package com.example.orbitsales.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.example.orbitsales.NavActionLambda

// Registers the main screen's destinations on the NavHost graph.
internal class MainNavGraphBuilder(
    private val salesRepository: NavActionLambda,
    private val applicationRepository: NavActionLambda,
    private val performanceRepository: NavActionLambda,
    private val userRepository: NavActionLambda,
    private val settingsRepository: NavActionLambda,
    private val applicationsContent: Function1<*, *>,
    private val profileViewModel: NavActionLambda,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Registers four routes on the given graph. The route strings are the names navigate calls
     * must use, and none declares arguments or deep links.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The content lambdas below capture these locals rather than the enclosing instance.
        val salesRepository = this.salesRepository
        val applicationRepository = this.applicationRepository
        val performanceRepository = this.performanceRepository
        val userRepository = this.userRepository
        val settingsRepository = this.settingsRepository
        val profileViewModel = this.profileViewModel
        // The five actions are passed by position and share one type, so reordering them here
        // swaps behaviour without a compile error.
        builder.composable(
            "home",
            arguments = listOf(),
            deepLinks = listOf(),
            content = @Composable { backStackEntry: NavBackStackEntry ->
                MainScreenHome(
                    salesRepository,
                    applicationRepository,
                    performanceRepository,
                    userRepository,
                    settingsRepository
                )(backStackEntry)
            }
        )
        // Each composition builds a fresh wrapper around applicationsContent, then invokes it with
        // the entry.
        builder.composable(
            "applications",
            arguments = listOf(),
            deepLinks = listOf(),
            content = @Composable { backStackEntry: NavBackStackEntry ->
                MainScreenApplications(applicationsContent)(backStackEntry)
            }
        )
        builder.composable(
            "performance",
            arguments = listOf(),
            deepLinks = listOf(),
            content = mainScreenComposable
        )
        builder.composable(
            "profile",
            arguments = listOf(),
            deepLinks = listOf(),
            content = @Composable { backStackEntry: NavBackStackEntry ->
                MainScreenProfile(profileViewModel)(backStackEntry)
            }
        )
    }
}
