/*
 * Wraps a single product load as a Kotlin suspend lambda that the department fragment can launch
 * in a coroutine scope. invoke builds a fresh copy through create for the given continuation, then
 * runs invokeSuspend. That calls loadProducts on the owner's shared view model with the captured
 * request and flags true, false, and finishes with Unit without suspending.
 */
package app.hilt.fragments;

import com.alvozo.model.request.ProductRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SendProductRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ProductRequest request;
    public final DepartmentProductsFragment owner;

    public SendProductRequestCoroutine(DepartmentProductsFragment owner, ProductRequest request, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.owner = owner;
        this.request = request;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SendProductRequestCoroutine(this.owner, this.request, continuation);
    }
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SendProductRequestCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value the coroutine resumes with is a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        this.owner.getSharedViewModel().loadProducts(this.request, true, false);

        return Unit.INSTANCE;
    }
}
