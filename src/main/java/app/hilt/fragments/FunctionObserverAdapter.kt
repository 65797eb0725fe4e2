/*
 * Wraps a one-argument function as a LiveData Observer and drops the function's return value.
 * Equality and hash code come only from the wrapped function, so two adapters around the same
 * function compare equal and the observer can be found again by its function. The kind value never
 * changes any result.
 */
package app.hilt.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(
    private val kind: Int,
    private val function: Function1<Any?, Any?>,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value).let { Unit }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function
        1 -> function
        2 -> function
        else -> function
    }

    override fun equals(other: Any?): Boolean = when (kind) {
        // Any Observer that is also a FunctionAdapter counts as equal when its delegate equals
        // this function, whatever its own kind.
        0 -> (other is Observer<*>) && (other is FunctionAdapter) && function == other.functionDelegate
        1 -> (other is Observer<*>) && (other is FunctionAdapter) && function == other.functionDelegate
        2 -> (other is Observer<*>) && (other is FunctionAdapter) && function == other.functionDelegate
        else -> (other is Observer<*>) && (other is FunctionAdapter) && function == other.functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        else -> function.hashCode()
    }
}
