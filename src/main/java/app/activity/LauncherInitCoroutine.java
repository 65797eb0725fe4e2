/*
 * Coroutine body that initializes the launcher activity's view model. create builds a fresh
 * instance bound to the same activity for each launch. invoke creates one from the scope and
 * continuation and runs it straight away. invokeSuspend rethrows any failure passed in as the
 * resume result, then calls initialize once and completes with Unit.
 */
package app.activity;

import com.alvozo.activity.LauncherActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class LauncherInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherActivity activity;

    public LauncherInitCoroutine(LauncherActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LauncherInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        LauncherInitCoroutine coroutine = (LauncherInitCoroutine) create((CoroutineScope) value, (Continuation) value1);
        Unit unit = Unit.INSTANCE;
        // invoke returns Unit rather than what invokeSuspend returns. The body has no suspension
        // point, so the work finishes inside this call.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so initialize is not reached in that case.
        ResultKt.throwOnFailure(result);
        int defaultFlag = LauncherActivity.DEFAULT_FLAG;
        this.activity.getViewModel().initialize();
        return Unit.INSTANCE;
    }
}
