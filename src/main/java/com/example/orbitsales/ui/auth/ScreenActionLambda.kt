/*
 * Runs one no-argument screen action picked by caseId, reading its arguments from compose states
 * only when invoked. The public seven-argument constructor accepts any caseId, while the
 * DeviceSwapViewModel constructor fixes caseId at 2 with a NavActionLambda and a step counter.
 * Fields are loosely typed and cast per case, so a value of the wrong type fails with
 * ClassCastException at invoke time.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.ui.onboarding.OnboardingViewModel
import com.example.orbitsales.ui.swap.DeviceSwapViewModel

// caseId 0: answers an auth challenge, 1: runs a credit check, otherwise: advances the device swap steps
class ScreenActionLambda private constructor(
    private val caseId: Int,
    private val viewModel: ViewModel,
    private val firstState: State<*>,
    private val secondState: State<*>,
    private val thirdState: State<*>,
    private val fourthState: Any,
    private val fifthState: MutableState<*>
) : () -> Unit {

    constructor(
        viewModel: ViewModel,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        caseId: Int
    ) : this(caseId, viewModel, firstState, secondState, thirdState, fourthState, fifthState)

    constructor(
        viewModel: DeviceSwapViewModel,
        fourthState: NavActionLambda,
        fifthState: MutableIntState,
        firstState: State<*>,
        secondState: State<*>,
        thirdState: State<*>
    ) : this(2, viewModel, firstState, secondState, thirdState, fourthState, fifthState)

    override fun invoke() {
        when (caseId) {
            0 -> {
                val usernameState = fourthState as MutableState<*>
                // Answers only when the first two values are equal and the other three are
                // non-null; otherwise it does nothing and sets no error.
                if (firstState.value == secondState.value && thirdState.value != null &&
                    usernameState.value != null && fifthState.value != null
                ) {
                    (viewModel as AuthViewModel).respondToChallenge(
                        firstState.value as String,
                        thirdState.value as String,
                        usernameState.value as String,
                        fifthState.value as String
                    )
                }
            }
            1 -> {
                (viewModel as OnboardingViewModel).runCreditCheck(
                    firstState.value as String,
                    "${secondState.value} ${thirdState.value}".trim(),
                    (fourthState as MutableState<*>).value as String,
                    fifthState.value as String
                )
            }
            else -> {
                val currentStep = fifthState as MutableIntState
                // Each call advances at most one step: step 1 needs a first value, step 2 a
                // second, and step 3 a string of at least 15 characters. Step 4 submits without
                // changing the step, step 5 runs the navigation action, and any other step does
                // nothing.
                when (currentStep.intValue) {
                    1 -> if (firstState.value != null) currentStep.intValue = 2
                    2 -> if (secondState.value != null) currentStep.intValue = 3
                    3 -> if ((thirdState.value as String).length >= 15) currentStep.intValue = 4
                    4 -> (viewModel as DeviceSwapViewModel).submitSwap()
                    5 -> (fourthState as NavActionLambda)()
                }
            }
        }
    }
}
