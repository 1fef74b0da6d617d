/*
 * Wraps a NavHostController and a kind into a no-argument callback that a screen can store and run
 * later. Kinds 0, 1, 2, 6 and every unlisted kind go to dashboard, and kind 12 goes to login.
 * These use MultiPurposeLambda popUpTo options that trim the back stack first. The remaining kinds
 * push a plain route or pop one entry.
 */
package com.example.orbitsales

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

@Suppress("UNCHECKED_CAST")
class NavActionLambda(val navController: NavHostController, val kind: Int) : Function0<Unit> {
    override fun invoke(): Unit = when (kind) {
        // Kinds 2 and 6 pop the login pattern instead of dashboard.
        0 -> navController.navigate("dashboard", MultiPurposeLambda(3) as NavOptionsBuilder.() -> Unit)
        1 -> navController.navigate("dashboard", MultiPurposeLambda(5) as NavOptionsBuilder.() -> Unit)
        2 -> navController.navigate("dashboard", MultiPurposeLambda(7) as NavOptionsBuilder.() -> Unit)
        3 -> navController.navigate("challenge")
        4 -> navController.navigate("forgot_password")
        // popBackStack returns Boolean, so the trailing Unit keeps every branch typed Unit.
        5 -> { navController.popBackStack(); Unit }
        6 -> navController.navigate("dashboard", MultiPurposeLambda(9) as NavOptionsBuilder.() -> Unit)
        7 -> navController.navigate("onboarding")
        8 -> navController.navigate("direct_sale_onboarding")
        9 -> navController.navigate("device_swap")
        10 -> navController.navigate("catalogue")
        11 -> navController.navigate("support")
        // The plain "login" route matches the registered login pattern, and expired takes its
        // default of false.
        12 -> navController.navigate("login", MultiPurposeLambda(11) as NavOptionsBuilder.() -> Unit)
        13 -> { navController.popBackStack(); Unit }
        14 -> { navController.popBackStack(); Unit }
        else -> navController.navigate("dashboard", MultiPurposeLambda(13) as NavOptionsBuilder.() -> Unit)
    }
}

/** The dashboard's dialog buttons name the same actions NavigationActions. */
typealias NavigationActions = NavActionLambda
