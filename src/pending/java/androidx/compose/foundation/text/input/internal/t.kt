package androidx.compose.foundation.text.input.internal

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.SlotTableKt
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.reflection.ReflectionUtils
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
import java.lang.reflect.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.JsonNamesMapKt

/**
 * One Function0 that switches on kind; target and argument are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException when invoked.
 */
class t(
    val target: Any,
    val kind: Int,
    val argument: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val textFieldSelectionState = this.target as TextFieldSelectionState
                // Nothing happens when a is true or the node is not attached.
                if (!textFieldSelectionState.a) {
                    val textFieldDecoratorModifierNode = this.argument as TextFieldDecoratorModifierNode
                    val modifierNode = textFieldDecoratorModifierNode.r
                    if (modifierNode.isAttached) {
                        modifierNode.l.y(7)
                    }
                }
            }
            1 -> {
                val composerImpl = this.target as ComposerImpl
                val movableContentStateReference = this.argument as MovableContentStateReference
                composerImpl.f0(movableContentStateReference.a, movableContentStateReference.g, movableContentStateReference.b)
            }
            2 -> {
                val nextFrameEndCallbackQueue = this.target as NextFrameEndCallbackQueue
                // The callback runs only when a.get() reads 0; otherwise it is skipped here and
                // not retried.
                if (nextFrameEndCallbackQueue.a.get() == 0) {
                    (this.argument as () -> Unit).invoke()
                }
            }
            3 -> {
                val trackedRecompositionState: MutableStateFlow<*> = Recomposer.A
                // Hand every value of the set to the composition.
                (this.target as MutableScatterSet<Any>).forEach { value ->
                    (this.argument as ControlledComposition).o(value)
                }
            }
            4 -> {
                val composer = (this.target as CompositionErrorContextImpl).e
                val slotTable = composer.c
                val reader = slotTable.g()
                var group = 0
                var location: ObjectLocation? = null
                // Find the group node or slot that holds the object, directly or through a RememberObserverHolder.
                try {
                    // location is reset on every pass, so reaching group slotTable.f ends the
                    // search with null.
                    search@ while (true) {
                        location = null
                        if (group >= slotTable.f) {
                            break
                        }
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // A match is either the node itself or the value wrapped in a
                            // RememberObserverHolder.
                            if (node === this.argument || (node as? RememberObserverHolder)?.a === this.argument) {
                                location = ObjectLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val slotStart = SlotTableKt.c(groups, group)
                        val nextGroup = group + 1
                        // Groups take 5 ints each and offset 4 holds the slot start, so the count
                        // is the next group's start minus this one's, with reader.e for the last
                        // group. Starts of 9 and 12 give 3 slots.
                        val slotCount = (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val value = reader.h(group, slot)
                            if (value === this.argument || (value as? RememberObserverHolder)?.a === this.argument) {
                                location = ObjectLocation(group, slot)
                                break@search
                            }
                        }
                        group = nextGroup
                    }
                } finally {
                    reader.c()
                }
                val frames = if (location != null) {
                    val traceReader = slotTable.g()
                    val trace = try {
                        ComposeStackTraceBuilderKt.c(traceReader, location.a, location.b)
                    } finally {
                        traceReader.c()
                    }
                    // Frames from the found location come first, then those from composer.h0().
                    trace + composer.h0()
                } else {
                    // An object found in no group or slot yields a trace with no frames.
                    emptyList()
                }
                return ComposeStackTrace(frames)
            }
            5 -> {
                val getWindowAreaComponentMethod = this.target.javaClass.getMethod("getWindowAreaComponent")
                // getMethod throws NoSuchMethodException when the method is absent; the && stops
                // before loadClass when the method is not public.
                return Modifier.isPublic(getWindowAreaComponentMethod.getModifiers()) && ReflectionUtils.a(getWindowAreaComponentMethod, (this.argument as SafeWindowAreaComponentProvider).a.loadClass("androidx.window.extensions.area.WindowAreaComponent"))
            }
            6 -> {
                // Kinds 6 through 9 do the same work: the listener is unregistered from the
                // preferences, then dropped from listeners.
                val tokenManager = this.target as TokenManager
                val preferenceTokenListener = this.argument as PreferenceTokenListener
                tokenManager.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener)
                tokenManager.listeners.remove(preferenceTokenListener)
            }
            7 -> {
                val tokenManager2 = this.target as TokenManager
                val preferenceTokenListener2 = this.argument as PreferenceTokenListener
                tokenManager2.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener2)
                tokenManager2.listeners.remove(preferenceTokenListener2)
            }
            8 -> {
                val tokenManager3 = this.target as TokenManager
                val preferenceTokenListener3 = this.argument as PreferenceTokenListener
                tokenManager3.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener3)
                tokenManager3.listeners.remove(preferenceTokenListener3)
            }
            9 -> {
                val tokenManager4 = this.target as TokenManager
                val preferenceTokenListener4 = this.argument as PreferenceTokenListener
                tokenManager4.preferences.unregisterOnSharedPreferenceChangeListener(preferenceTokenListener4)
                tokenManager4.listeners.remove(preferenceTokenListener4)
            }
            10 -> (this.target as ApplicationsViewModel).setFilter(this.argument as String)
            11 -> (this.target as Function1<String, Unit>).invoke((this.argument as ApplicationResponse).id)
            12 -> (this.argument as MutableState<String>).value = this.target as String
            // The flag is set before the notifications are marked read.
            13 -> {
                (this.argument as MutableState<Boolean>).value = true
                (this.target as DashboardViewModel).markNotificationsAsRead()
            }
            // The flag is cleared before the action runs, as in kinds 15 and 19.
            14 -> {
                (this.argument as MutableState<Boolean>).value = false
                (this.target as NavActionLambda).invoke()
            }
            15 -> {
                (this.argument as MutableState<Boolean>).value = false
                (this.target as NavActionLambda).invoke()
            }
            16 -> (this.target as NavHostController).j(this.argument as String, m(13, this.target as NavController))
            // The state must hold a String, or the cast throws.
            17 -> (this.target as DirectSaleViewModel).verifyImei((this.argument as MutableState<*>).value as String)
            18 -> (this.target as OnboardingViewModel).verifyImei((this.argument as MutableState<*>).value as String)
            19 -> {
                (this.argument as MutableState<Boolean>).value = false
                (this.target as NavActionLambda).invoke()
            }
            20 -> {
                val onboardingViewModel = this.argument as OnboardingViewModel
                // Only the first pending application is resumed; with none pending, currentStep
                // goes to 2.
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
                val mutableIntState = this.argument as MutableIntState
                // The counter steps down while above 1; at 1 or below the action runs and the
                // value is left as is. 3 becomes 2, and 1 navigates.
                if (mutableIntState.intValue > 1) {
                    mutableIntState.intValue = mutableIntState.intValue - 1
                } else {
                    navActionLambda.invoke()
                }
            }
            26 -> return SealedClassSerializer.c(this.target as String, this.argument as SealedClassSerializer<*>)
            27 -> return EnumSerializer.a(this.target as EnumSerializer<*>, this.argument as String)
            28 -> return ObjectSerializer.b(this.target as String, this.argument as ObjectSerializer<*>)
            else -> return JsonNamesMapKt.a(this.target as SerialDescriptor, this.argument as Json)
        }
        // Kinds with only side effects return Unit.
        return Unit
    }
}
