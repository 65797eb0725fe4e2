/*
 * Builds and updates a MaterialButton's background. updateBackground assembles a RippleDrawable
 * over an inset two-layer stack of shape drawables plus a mask. The getters dig those layers back
 * out, so setShapeAppearance and updateStroke can change them in place instead of rebuilding. The
 * inset values feed both the InsetDrawable and the button padding, and insetsUpdating postpones
 * the rebuild while insets change. Before updateBackground has run the getters return null and the
 * in-place updates do nothing.
 */
package app.sorting;

import P6.H_2;

import Q.a0_2;

import W2.h_2;
import W2.l_2;
import W2.w_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public final MaterialButton button;
    public boolean isCheckable;
    public h_2 maskDrawable;
    public RippleDrawable rippleDrawable;
    public int rippleAlpha;
    public ColorStateList rippleColor;
    public l_2 shapeAppearance;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public boolean useThemeRippleColor = false;
    public boolean insetsUpdating = false;
    public boolean isPressed = false;
    public boolean isVisible = true;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;

    public MaterialButtonHelper(MaterialButton materialButton, l_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final w_2 getInnerShape() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        // Returns null when there is no ripple drawable or it has only one layer. With more than
        // two layers the drawable at index 2 is used, otherwise index 1.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (w_2) this.rippleDrawable.getDrawable(2) : (w_2) this.rippleDrawable.getDrawable(1);
    }

    public final h_2 getShapeDrawable(boolean z) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Layer 0 is the InsetDrawable made in updateBackground. Inside it, index 0 is the surface
        // layer and index 1 the main shape, so true returns the surface layer and false the main
        // one.
        return (h_2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!z ? 1 : 0);
    }

    public final void setShapeAppearance(l_2 shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        // Before the background exists every getter returns null, so this only stores the model,
        // and the next updateBackground uses it.
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getInnerShape() != null) {
            getInnerShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Padding moves by each inset's change, for example top inset 4 to 6 with top padding 10 gives
     * padding 12.
     */
    public final void setContentInsets(int top, int bottom) {
        WeakHashMap weakHashMap = a0_2.a;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // While insetsUpdating is set the rebuild is skipped, but the new insets are still stored
        // and apply at the next updateBackground.
        if (!this.insetsUpdating) {
            updateBackground();
        }
        // oldTop and oldBottom were read before the fields were overwritten, which the padding
        // delta depends on.
        materialButton.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    public final void updateBackground() {
        // The main layer gets the background tint, the tint mode if one is set, and the stroke
        // width and colour.
        h_2 materialShapeDrawable = new h_2(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        materialShapeDrawable.j(materialButton.getContext());
        I.a_2.h(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            I.a_2.i(materialShapeDrawable, mode);
        }
        float f = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.a.j = f;
        materialShapeDrawable.invalidateSelf();
        materialShapeDrawable.q(colorStateList);
        h_2 materialShapeDrawable2 = new h_2(this.shapeAppearance);
        // The surface layer is tinted 0 and its stroke colour is a theme attribute colour when
        // useThemeRippleColor is set, otherwise 0.
        materialShapeDrawable2.setTint(0);
        float f2 = this.strokeWidth;
        int surfaceColor = this.useThemeRippleColor ? H_2.A(materialButton, 2130969193) : 0;
        materialShapeDrawable2.a.j = f2;
        materialShapeDrawable2.invalidateSelf();
        materialShapeDrawable2.q(ColorStateList.valueOf(surfaceColor));
        h_2 materialShapeDrawable3 = new h_2(this.shapeAppearance);
        // The mask shape is kept in maskDrawable and tinted -1.
        this.maskDrawable = materialShapeDrawable3;
        I.a_2.g(materialShapeDrawable3, -1);
        ColorStateList rippleColors = U2.a_2.b(this.rippleColor);
        // Order matters: the surface layer sits at index 0 under the main shape at index 1,
        // matching the indexes getShapeDrawable reads.
        Drawable[] drawableArr = {materialShapeDrawable2, materialShapeDrawable};
        InsetDrawable insetDrawable = new InsetDrawable(new LayerDrawable(drawableArr), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        h_2 materialShapeDrawable4 = this.maskDrawable;
        this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, materialShapeDrawable4);
        // Each call installs a brand-new drawable tree, so any earlier in-place changes are
        // replaced by values read from the fields.
        materialButton.setInternalBackground(this.rippleDrawable);
        h_2 shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            // Only the main shape receives rippleAlpha through l and is given the button's current
            // drawable state.
            shapeDrawable.l(this.rippleAlpha);
            shapeDrawable.setState(materialButton.getDrawableState());
        }
    }

    public final void updateStroke() {
        int i;
        // Updates the existing layers in place. Nothing happens without a main layer, and the
        // surface layer is only touched when the main one exists.
        h_2 shapeDrawable = getShapeDrawable(false);
        h_2 shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.a.j = f;
            shapeDrawable.invalidateSelf();
            shapeDrawable.q(colorStateList);
            if (shapeDrawable2 != null) {
                float f2 = this.strokeWidth;
                if (this.useThemeRippleColor) {
                    i = H_2.A(this.button, 2130969193);
                } else {
                    i = 0;
                }
                shapeDrawable2.a.j = f2;
                shapeDrawable2.invalidateSelf();
                shapeDrawable2.q(ColorStateList.valueOf(i));
            }
        }
    }
}
