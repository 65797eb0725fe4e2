package app.activity;

import android.content.Context;

import com.alvozo.R;
import com.alvozo.activity.HomeActivity;

import core.Unit;

import coroutines.Continuation;

import functions.ContinuationFunction;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import scopes.CoroutineScope;

import util.ImageLoader;

/**
 * Coroutine body that shows the generic error message on the home activity.
 */
public final class ShowToastCoroutine extends SuspendLambda implements ContinuationFunction {
    public final HomeActivity activity;

    public ShowToastCoroutine(HomeActivity activity, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        ShowToastCoroutine coroutine = (ShowToastCoroutine) create((CoroutineScope) value, (Continuation) value1);
        Unit unit = Unit.INSTANCE;
        // invoke runs the body immediately with Unit, ignores its result, and always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point, so after this check it completes in one call.
        ImageLoader.throwOnFailure(result);
        Context context = this.activity;
        ImageLoader.showMessage(context, context.getString(R.string.message_error_generic), null, true, 0, null, false, 1018);
        return Unit.INSTANCE;
    }
}
