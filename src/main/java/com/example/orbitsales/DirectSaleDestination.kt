/*
 * Shows the direct sale wizard for the "direct_sale_onboarding" route, passing it a
 * NavActionLambda with the value 0 and a view model supplied by Hilt.
 */
package com.example.orbitsales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.orbitsales.ui.onboarding.directSaleWizardScreen

internal class DirectSaleDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // hiltViewModel() takes its store from the current back stack entry, so the view model
        // lasts while this route stays on the stack and is cleared once the route is popped.
        directSaleWizardScreen(
            NavActionLambda(navController, 0), hiltViewModel()
        )
    }
}
