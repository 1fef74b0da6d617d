package com.example.orbitsales.ui.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.ui.applications.ApplicationsScreen
import com.example.orbitsales.ui.dashboard.DashboardScreen
import com.example.orbitsales.ui.profile.ProfileScreen

/** The "home" tab: the dashboard, with New Sale, Direct Cash Sale, Swap Phone, Catalog and Support. */
internal class MainScreenHome(
    private val onboarding: NavActionLambda,
    private val directSale: NavActionLambda,
    private val swap: NavActionLambda,
    private val catalogue: NavActionLambda,
    private val support: NavActionLambda,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) = DashboardScreen(onboarding, directSale, swap, catalogue, support)
}

/** The "applications" tab; a row opens its application through the listener. */
internal class MainScreenApplications(private val onApplicationClick: Function1<*, *>) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) = ApplicationsScreen(onApplicationClick)
}

/** The "profile" tab. */
internal class MainScreenProfile(private val onLogout: NavActionLambda) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) = ProfileScreen(onLogout)
}
