/*
 * Holds a long, a v0_2 owner and a name, and passes all three in that order to v0_2.a when variant
 * is 0 or to v0_2.b for any other variant.
 */
package app.deferred;

import functions.NoArgFunction;

public final class VersionedNameCall implements NoArgFunction {
    public final int variant;
    public final long value;
    public final bo.app.v0_2 owner;
    public final String name;

    public VersionedNameCall(long value, bo.app.v0_2 owner, String name, int variant) {
        this.variant = variant;
        this.value = value;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        // Both branches take the same arguments, so the variant changes only which of the two
        // methods runs.
        switch (this.variant) {
            default: {
                return bo.app.v0_2.b(this.value, this.owner, this.name);
            }
            case 0: 
        }
        return bo.app.v0_2.a(this.value, this.owner, this.name);
    }
}
