/*
 * Holds a Class, an s5_2 owner and a variant so that a later invoke can call s5_2.a or s5_2.b with
 * both stored values and return the result.
 */
package app.deferred;

import bo.app.s5_2;

import functions.NoArgFunction;

public final class ClassStorageCall implements NoArgFunction {
    public final int variant;
    public final s5_2 owner;
    public final Class value;

    /**
     * The arguments come in a different order from the fields: the Class first, then the owner,
     * then the variant.
     */
    public ClassStorageCall(Class clazz, s5_2 object, int variant) {
        this.variant = variant;
        this.value = clazz;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return s5_2.b(this.value, this.owner);
            }
            case 0: 
        }
        return s5_2.a(this.value, this.owner);
    }
}
