/*
 * Coroutine body that shows the generic error message as a short toast over the home activity.
 * create gives each launch a new instance bound to the same activity, and invoke builds one from
 * the scope and continuation and runs its body at once. The body has no suspension point, so it
 * completes within that call.
 */
package app.activity;

import android.content.Context;

import com.alvozo.R;
import com.alvozo.activity.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.widget.Toast;

public final class ShowToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public ShowToastCoroutine(HomeActivity activity, Continuation continuation) {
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
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so no toast appears in that case.
        ResultKt.throwOnFailure(result);
        Context context = this.activity;
        // Toast.makeText needs a thread with a Looper, normally the main thread, so the scope that
        // launches this coroutine must dispatch there.
        Toast.makeText(context, context.getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
