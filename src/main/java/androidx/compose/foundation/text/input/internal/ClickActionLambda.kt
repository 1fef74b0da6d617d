/*
 * Packs one of many small no-argument actions into a single callable object: the kind number picks
 * a branch of invoke, and target and argument are cast to whatever that branch needs. Branches
 * forward a value to a view model, flip a MutableState flag before running a navigation callback,
 * step a counter, or detach a listener from a TokenManager. Nothing is checked before the casts,
 * so a kind paired with objects of the wrong types throws ClassCastException when invoked, and a
 * kind without a branch does nothing.
 */
package androidx.compose.foundation.text.input.internal

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.layout.BottomNavOptionsLambda
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ApplicationResponse
import com.example.orbitsales.data.network.ContractResponse
import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.data.prefs.PreferenceTokenListener
import com.example.orbitsales.data.prefs.TokenManager
import com.example.orbitsales.ui.applications.ApplicationsViewModel
import com.example.orbitsales.ui.dashboard.DashboardViewModel
import com.example.orbitsales.ui.onboarding.CreditCheckState
import com.example.orbitsales.ui.onboarding.DirectSaleViewModel
import com.example.orbitsales.ui.onboarding.OnboardingViewModel
import com.example.orbitsales.ui.performance.CommissionTab
import com.example.orbitsales.ui.performance.PerformanceViewModel
import com.example.orbitsales.ui.profile.ProfileViewModel
import com.example.orbitsales.ui.swap.DeviceSwapViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * target and argument are stored as Any and their roles depend on kind: usually target is the
 * receiver and argument the value handed to it, but kind 12 writes target into argument, and kind
 * 20 uses argument as the view model and target as the state.
 */
class ClickActionLambda(
    val target: Any,
    val kind: Int,
    val argument: Any,
) : Function0<Unit> {

    /**
     * Each call reruns the chosen branch's side effects, so invoking the same object again applies
     * them again; for kind 25 every call steps back one more.
     */
    override fun invoke() {
        when (kind) {
            3 -> {
                // Hand every value of the set to the composition.
                (this.target as MutableScatterSet<Any>).forEach { value ->
                    (this.argument as ControlledComposition).recordWriteOf(value)
                }
            }
            // Kinds 6 through 9 run the same code: the listener is first unregistered from the
            // shared preferences and then removed from the manager's own listeners collection, so
            // both registrations are undone together.
            6 -> {
                val tokenManager = this.target as TokenManager
                val preferenceTokenListener = this.argument as PreferenceTokenListener
                tokenManager.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener)
                tokenManager.listeners.remove(preferenceTokenListener)
            }
            7 -> {
                val tokenManager = this.target as TokenManager
                val preferenceTokenListener = this.argument as PreferenceTokenListener
                tokenManager.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener)
                tokenManager.listeners.remove(preferenceTokenListener)
            }
            8 -> {
                val tokenManager = this.target as TokenManager
                val preferenceTokenListener = this.argument as PreferenceTokenListener
                tokenManager.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener)
                tokenManager.listeners.remove(preferenceTokenListener)
            }
            9 -> {
                val tokenManager = this.target as TokenManager
                val preferenceTokenListener = this.argument as PreferenceTokenListener
                tokenManager.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener)
                tokenManager.listeners.remove(preferenceTokenListener)
            }
            10 -> (this.target as ApplicationsViewModel).setFilter(this.argument as String)
            // Only the id of the application is handed to the stored callback, not the whole
            // response.
            11 -> (this.target as Function1<String, Unit>).invoke((this.argument as ApplicationResponse).id)
            // Here target is the new value and argument is the state that receives it.
            12 -> (this.argument as MutableState<String>).value = this.target as String
            // The flag is set to true before the view model marks notifications as read.
            13 -> {
                (this.argument as MutableState<Boolean>).value = true
                (this.target as DashboardViewModel).markNotificationsAsRead()
            }
            // Kinds 14, 15 and 19 share this shape: the flag is cleared first, so it is already
            // false when the navigation callback runs.
            14 -> {
                (this.argument as MutableState<Boolean>).value = false
                (this.target as NavActionLambda).invoke()
            }
            15 -> {
                (this.argument as MutableState<Boolean>).value = false
                (this.target as NavActionLambda).invoke()
            }
            // The same controller is both the receiver and the object given to the options lambda,
            // whose kind 13 selects the option setup applied to this navigation.
            16 -> (this.target as NavHostController).navigate(this.argument as String, BottomNavOptionsLambda(13, this.target as NavController))
            // The state is read at click time, so the IMEI verified is whatever text it holds
            // then; a non-String value throws here.
            17 -> (this.target as DirectSaleViewModel).verifyImei((this.argument as MutableState<*>).value as String)
            18 -> (this.target as OnboardingViewModel).verifyImei((this.argument as MutableState<*>).value as String)
            19 -> {
                (this.argument as MutableState<Boolean>).value = false
                (this.target as NavActionLambda).invoke()
            }
            20 -> {
                val onboardingViewModel = this.argument as OnboardingViewModel
                // Only the first pending application is resumed; when the list is empty the
                // onboarding flow jumps to step 2 instead.
                val pendingApplication = (this.target as CreditCheckState.ResumeAvailable).state.pendingApplications.firstOrNull()
                if (pendingApplication != null) {
                    onboardingViewModel.resumeApplication(pendingApplication.id)
                } else {
                    onboardingViewModel.currentStep.value = 2
                }
            }
            21 -> (this.target as PerformanceViewModel).selectTab(this.argument as CommissionTab)
            22 -> (this.target as ProfileViewModel).logout(this.argument as NavActionLambda)
            23 -> (this.target as DeviceSwapViewModel).selectContract(this.argument as ContractResponse)
            24 -> (this.target as DeviceSwapViewModel).selectCustomer(this.argument as CustomerResponse)
            25 -> {
                val navActionLambda = this.target as NavActionLambda
                val stepState = this.argument as MutableIntState
                // Works as a back press over a step counter: from 3 it goes to 2, from 2 to 1, and
                // at 1 or below the counter is left alone and the navigation callback runs.
                if (stepState.intValue > 1) {
                    stepState.intValue = stepState.intValue - 1
                } else {
                    navActionLambda.invoke()
                }
            }
        }
        return Unit
    }
}
