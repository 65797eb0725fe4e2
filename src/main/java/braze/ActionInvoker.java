/*
 * Deferred call into BrazeActionParser for one action type and its step data. invoke picks one of
 * two parser methods by mode and returns that method's result unchanged.
 */
package braze;

import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import functions.NoArgFunction;

public final class ActionInvoker implements NoArgFunction {
    public final int mode;
    public final BrazeActionParser.ActionType actionType;
    public final StepData stepData;

    public ActionInvoker(BrazeActionParser.ActionType actionType, StepData stepData, int mode) {
        this.mode = mode;
        this.actionType = actionType;
        this.stepData = stepData;
    }

    @Override
    public final Object invoke() {
        // Mode 0 selects c, and every other value selects b.
        switch (mode) {
            case 0:
                return BrazeActionParser.c(actionType, stepData);
            default:
                return BrazeActionParser.b(actionType, stepData);
        }
    }
}
