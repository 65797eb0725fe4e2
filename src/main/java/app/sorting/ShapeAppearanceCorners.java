/*
 * Immutable group of four corner treatments, plus a shared zero-size corner constant.
 */
package app.sorting;

public final class ShapeAppearanceCorners {
    public static final W2.a_2 ZERO_CORNER_SIZE = new W2.a_2(0.0f);
    public final W2.c_2 bottomLeftCorner;
    public final W2.c_2 bottomRightCorner;
    public final W2.c_2 topLeftCorner;
    public final W2.c_2 topRightCorner;

    /**
     * Parameter order is top-left, top-right, bottom-left, bottom-right, though the fields are
     * assigned in a different order.
     */
    public ShapeAppearanceCorners(W2.c_2 cornerTreatment, W2.c_2 cornerTreatment2, W2.c_2 cornerTreatment3, W2.c_2 cornerTreatment4) {
        this.topLeftCorner = cornerTreatment;
        this.bottomLeftCorner = cornerTreatment3;
        this.bottomRightCorner = cornerTreatment4;
        this.topRightCorner = cornerTreatment2;
    }
}
