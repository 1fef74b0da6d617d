package androidx.compose.foundation.layout

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * Bottom-navigation options (ClickActionLambda kind 16 passes kind 13): pop to the graph's start
 * destination, saving its state, keep one copy of the tab on top and restore the tab's saved state.
 */
class BottomNavOptionsLambda(val kind: Int, val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
