/*
 * Lookup contract for a scope: contributed descriptors filtered by a DescriptorKindFilter and a
 * Function1 argument, plus a single property found by name.
 */
package app.scope;

import java.util.Collection;

import app.descriptors.PropertyDescriptor;
import app.functions.Function1;
import app.lookup.NoLookupLocation;
import app.names.Name;

public interface ClassScope {
    Collection getContributedDescriptors(DescriptorKindFilter descriptorKindFilter, Function1 function1);

    PropertyDescriptor getContributedProperty(Name name, NoLookupLocation noLookupLocation);
}
