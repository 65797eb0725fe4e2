/*
 * Extends ClassScope with function and property lookups by name and with the sets of function,
 * variable and classifier names. EMPTY_SCOPE exposes ScopeCompanion.EMPTY as a shared constant.
 */
package app.scope;

import java.util.Collection;
import java.util.Set;

import app.lookup.NoLookupLocation;
import app.names.Name;

public interface MemberScope extends ClassScope {
    ScopeCompanion EMPTY_SCOPE = ScopeCompanion.EMPTY;

    Collection getFunctions(Name name, NoLookupLocation noLookupLocation);

    Set getFunctionNames();

    Set getVariableNames();

    Collection getProperties(Name name, NoLookupLocation noLookupLocation);

    Set getClassifierNames();
}
