/*
 * Builds and updates a MaterialButton's background. It uses two ShapedDrawable layers that share
 * one shape: an inner layer with a stroke but no fill, and an outer layer with tint and stroke.
 * The two are inset together inside a RippleDrawable whose mask uses the same shape. The fields
 * hold the current tints, stroke, shape and insets. updateBackground rebuilds everything from
 * them, while the shape and tint methods patch the existing layers in place. The getters find
 * layers by index inside layerDrawable, so they rely on the layout updateBackground produces.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import ee.ioc.phon.android.speak.R;

import ripple.RippleCompatDrawable;
import ripple.RippleUtils;

import shape.ShapeModel;
import shape.Shapeable;
import shape.ShapedDrawable;
import shape.Utils;

import views.ViewUtils;

public class MaterialButtonHelper {

    public static final boolean rippleSupported;
    public static final boolean legacyLayerInsets;

    static {
        rippleSupported = true;
        // At API level 22 and below, a shape change takes the full-rebuild path.
        legacyLayerInsets = Build.VERSION.SDK_INT <= 22;
    }

    public final MaterialButton button;
    public int insetTop = 0;
    public int insetBottom = 0;

    public PorterDuff.Mode tintMode;

    public ColorStateList backgroundTint;

    public ColorStateList strokeTint;

    public int strokeWidth;
    public ColorStateList rippleColor;
    public ShapeModel shapeAppearance;

    /**
     * Recreated by each updateBackground call; it is the ripple mask and the layer that
     * getMaskShape returns.
     */
    public Drawable maskDrawable;

    public boolean needsRefresh;
    public int insetLeft;
    public int insetRight;

    public LayerDrawable layerDrawable;
    /**
     * Applied to the outer, tinted layer after each rebuild.
     */
    public int alpha;
    /**
     * When set, the inner layer's stroke uses the theme's colorSurface instead of 0.
     */
    public boolean useSurfaceColor = false;

    /**
     * When set, changing the insets or the shape does not rebuild the background.
     */
    public boolean skipRebuild = false;

    public boolean resetPending = false;

    public int extraInset;

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Sets the top and bottom insets of the background and shifts the padding by the change.
     */
    public final void updateInsets(int top, int bottom) {
        int originalPaddingStart = ViewUtils.RelativePadding.getPaddingStart(button);
        int originalPaddingTop = button.getPaddingTop();
        int originalPaddingEnd = ViewUtils.RelativePadding.getPaddingEnd(button);
        int originalPaddingBottom = button.getPaddingBottom();

        // The old insets are kept so the padding can shift by the difference. Example: insetTop 4
        // → 10 with top padding 8 gives padding 14.
        final int oldTop = insetTop;
        final int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        if (!skipRebuild) {
            updateBackground();
        }

        ViewUtils.RelativePadding.setPaddingRelative(button, originalPaddingStart,
                originalPaddingTop + top - oldTop,
                originalPaddingEnd, originalPaddingBottom + bottom - oldBottom);

    }

    /**
     * Builds the background layers with the current insets, tints and stroke
     */
    public final void updateBackground() {
        // The outer layer carries the background tint, the optional tint mode and the stroke.
        ShapedDrawable materialShapeDrawable = new ShapedDrawable(shapeAppearance);
        materialShapeDrawable.applyContext(button.getContext());
        materialShapeDrawable.setTintList(backgroundTint);
        if (tintMode != null) {
            materialShapeDrawable.setTintMode(tintMode);
        }
        materialShapeDrawable.setStrokeColors(strokeWidth, strokeTint);

        ShapedDrawable innerMaterialShapeDrawable = new ShapedDrawable(shapeAppearance);
        // Color 0 is fully transparent, so this layer draws only its stroke, in 0 or the surface
        // color.
        innerMaterialShapeDrawable.setTint(0);
        innerMaterialShapeDrawable.setStrokeColor(strokeWidth,
                useSurfaceColor ? Utils.getColor(button, R.attr.colorSurface) : 0);

        Drawable rippleDrawable;
        if (rippleSupported) {

            maskDrawable = new ShapedDrawable(shapeAppearance);
            // -1 is opaque white as an ARGB int; the mask supplies the shape the ripple is clipped
            // to.
            maskDrawable.setTint(-1);

            // Ripple over the inset shape layers, masked by the shape
            ColorStateList colorMatRippleColor = RippleUtils.toRippleColor(rippleColor);
            final Drawable rippleContent = new LayerDrawable(new Drawable[]{
                    innerMaterialShapeDrawable,
                    materialShapeDrawable
            });
            // Both shape layers are inset together by the helper's insets, but the mask is not
            // inset.
            rippleDrawable = new RippleDrawable(colorMatRippleColor,
                    new InsetDrawable(rippleContent, insetLeft, insetTop,
                            insetRight, insetBottom),
                    maskDrawable);
            // A RippleDrawable is a LayerDrawable, so the getters can index into it: layer 0 is
            // the inset content and layer 1 is the mask.
            layerDrawable = (LayerDrawable) rippleDrawable;

        } else {

            maskDrawable = new RippleCompatDrawable(shapeAppearance);
            maskDrawable.setTintList(RippleUtils.toRippleColor(rippleColor));
            final LayerDrawable rippleContent = new LayerDrawable(new Drawable[]{
                    innerMaterialShapeDrawable,
                    materialShapeDrawable,
                    maskDrawable
            });
            layerDrawable = rippleContent;
            rippleDrawable = new InsetDrawable(rippleContent, insetLeft, insetTop,
                    insetRight, insetBottom);
        }

        button.setInternalBackground(rippleDrawable);

        // Alpha is applied to the outer layer only.
        ShapedDrawable shapeDrawable = getBackgroundDrawable();
        if (shapeDrawable != null) {
            shapeDrawable.applyAlpha(alpha);
        }
    }


    /** Sets the shape and applies it to the background, foreground and mask */
    public void setShapeAppearanceModel2(ShapeModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;

        // On old platforms rebuild the background and restore the padding.
        if (legacyLayerInsets && !skipRebuild) {
            int originalPaddingStart = ViewUtils.RelativePadding.getPaddingStart(button);
            int originalPaddingTop = button.getPaddingTop();
            int originalPaddingEnd = ViewUtils.RelativePadding.getPaddingEnd(button);
            int originalPaddingBottom = button.getPaddingBottom();

            updateBackground();

            ViewUtils.RelativePadding.setPaddingRelative(button, originalPaddingStart,
                    originalPaddingTop, originalPaddingEnd, originalPaddingBottom);
        } else {
            // Sets the new shape on the existing layers and invalidates each so it redraws,
            // without creating a new background.
            if (getBackgroundDrawable() != null) {
                ShapedDrawable backgroundDrawable = getBackgroundDrawable();
                backgroundDrawable.state.shapeModel = shapeAppearance;
                backgroundDrawable.invalidateSelf();
            }
            if (getForegroundDrawable() != null) {
                ShapedDrawable foregroundDrawable = getForegroundDrawable();
                foregroundDrawable.state.shapeModel = shapeAppearance;
                foregroundDrawable.invalidateSelf();
            }
            if (getMaskShape() != null) {
                getMaskShape().setShapeAppearanceModel(shapeAppearance);
            }
        }

    }

    /**
     * Gets the mask layer
     */
    public Shapeable getMaskShape() {
        // Fewer than two layers means there is no mask to return.
        if ((layerDrawable == null) || (layerDrawable.getNumberOfLayers() <= 1)) {
            return null;
        }
        return (Shapeable) ((layerDrawable.getNumberOfLayers() > 2)
                ? layerDrawable.getDrawable(2)
                : layerDrawable.getDrawable(1));
    }

    public ShapedDrawable getBackgroundDrawable() {
        return getLayerDrawable(false);
    }

    public final ShapedDrawable getForegroundDrawable() {
        return getLayerDrawable(true);
    }

    /**
     * Gets one of the shape layers
     * @param foreground true for the first (inner) layer, false for the second
     */
    public final ShapedDrawable getLayerDrawable(boolean foreground) {
        if ((layerDrawable == null) || (layerDrawable.getNumberOfLayers() <= 0)) {
            return null;
        }
        // With ripple, the shape layers sit in a LayerDrawable inside the ripple's InsetDrawable
        final int layerDrawableIndex = foreground ? 0 : 1;
        if (rippleSupported) {
            // Goes from the RippleDrawable to its InsetDrawable at layer 0, then to the wrapped
            // LayerDrawable that holds the two shape layers.
            return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) layerDrawable
                    .getDrawable(0)).getDrawable()).getDrawable(layerDrawableIndex);
        }
        // Otherwise, should have a stack layer drawable
        return (ShapedDrawable) layerDrawable.getDrawable(layerDrawableIndex);
    }

    /**
     * Re-applies stroke widths and colors to the current layers without rebuilding them. The inner
     * layer is updated only when the outer one exists.
     */
    public final void updateTint() {
        ShapedDrawable backgroundDrawable = getBackgroundDrawable();
        ShapedDrawable foregroundDrawable = getForegroundDrawable();

        if (backgroundDrawable != null) {
            backgroundDrawable.setStrokeColors(strokeWidth, strokeTint);

            if (foregroundDrawable != null) {
                foregroundDrawable.setStrokeColor(strokeWidth, useSurfaceColor
                        ? Utils.getColor(button, R.attr.colorSurface)
                        : 0);
            }
        }
    }

}
