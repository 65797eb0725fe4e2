/*
 * Singleton FragmentCallback whose flags are the all-kinds mask with both classifier masks
 * cleared, computed once in the static initializer.
 */
package app.scope;

public final class DefaultFlags extends FragmentCallback {
    public static final DefaultFlags INSTANCE = new DefaultFlags();
    public static final int DEFAULT_FLAGS;

    static {
        DescriptorKindFilter.companion.getClass();
        int allKindsMask = DescriptorKindFilter.ALL_KINDS_MASK;
        DescriptorKindFilter.companion.getClass();
        int singletonClassifiersMask = DescriptorKindFilter.SINGLETON_CLASSIFIERS_MASK;
        DescriptorKindFilter.companion.getClass();
        // For example, if the masks were all kinds 0b111, singleton 0b010 and non-singleton 0b001,
        // the result would be 0b100.
        DEFAULT_FLAGS = ~(DescriptorKindFilter.NON_SINGLETON_CLASSIFIERS_MASK | singletonClassifiersMask) & allKindsMask;
    }

    @Override
    public final int getFlags() {
        return DEFAULT_FLAGS;
    }
}
