/*
 * Shows the challenge screen for the "challenge" route and gives it a completion action built from
 * the shared controller as NavActionLambda with the value 6.
 */
package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.orbitsales.ui.auth.ChallengeScreen

internal class ChallengeDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This action object is created again on every recomposition because it is not remembered.
        ChallengeScreen(
            onComplete = NavActionLambda(navController, 6)
        )
    }
}
