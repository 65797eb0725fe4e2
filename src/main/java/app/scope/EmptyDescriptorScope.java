/*
 * Shared scope that reports no function, variable or classifier names. Each getter returns the
 * single EmptySet instance.
 */
package app.scope;

import java.util.Set;

import app.collections.EmptySet;

public final class EmptyDescriptorScope extends AbstractMemberScope {
    public static final EmptyDescriptorScope INSTANCE = new EmptyDescriptorScope();

    @Override
    public final Set getFunctionNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getVariableNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getClassifierNames() {
        return EmptySet.INSTANCE;
    }
}
