package com.example.orbitsales.ui.main

import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.ui.performance.PerformanceScreen

// Navigation destination content: the performance route shows the performance screen
val performanceTabContent: @Composable AnimatedContentScope.(
    NavBackStackEntry
) -> Unit = {
    PerformanceScreen(hiltViewModel())
}

/** The home hub: the four tabs of the inner graph under a bottom navigation bar. */
@Composable
fun MainScreen(
    onLogout: NavActionLambda,
    onOpenApplication: Function1<*, *>,
    navigateToSwap: NavActionLambda,
    navigateToSupport: NavActionLambda,
    navigateToOnboarding: NavActionLambda,
    navigateToDirectSale: NavActionLambda,
    navigateToCatalogue: NavActionLambda,
) {
    val innerNav = rememberNavController()
    val entry by innerNav.currentBackStackEntryAsState()
    Scaffold(bottomBar = {
        NavigationBar {
            listOf(
                Triple("home", "Home", Icons.Outlined.Home),
                Triple("applications", "Applications", Icons.Outlined.Description),
                Triple("performance", "Performance", Icons.Outlined.BarChart),
                Triple("profile", "Profile", Icons.Outlined.Person),
            ).forEach { (route, label, icon) ->
                NavigationBarItem(
                    selected = entry?.destination?.route == route,
                    onClick = ClickActionLambda(innerNav, 16, route),
                    icon = { Icon(icon, contentDescription = null) },
                    label = { Text(label) },
                )
            }
        }
    }) { padding ->
        NavHost(
            innerNav,
            startDestination = "home",
            modifier = Modifier.padding(padding),
            builder = MainNavGraphBuilder(
                navigateToOnboarding, navigateToDirectSale, navigateToSwap, navigateToCatalogue, navigateToSupport,
                onOpenApplication, onLogout,
            ),
        )
    }
}
