/*
 * Builds and maintains a MaterialButton's layered background: a main shape, a surface stroke shape
 * and a mask layer, wrapped in an inset. updateBackground creates the whole stack and stores it in
 * backgroundDrawable. The getters dig single layers back out of it, so their indexes depend on the
 * layer order updateBackground uses. setShapeAppearance, adjustPadding and updateTint then change
 * shape, insets or colours, either by rebuilding or by editing the existing layers in place. The
 * stack is a RippleDrawable on API 21 and above, and a plain three-layer LayerDrawable below.
 */
package app.button;

import M.f0_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import flags.model.f_2;
import flags.model.g;
import flags.model.j_2;
import flags.model.u_2;

public final class MaterialButtonHelper {
    /**
     * True only on API levels 21 and 22, where setShapeAppearance rebuilds the background instead
     * of updating the shapes in place.
     */
    public static final boolean IS_API_21_TO_22;
    public static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;
    public final MaterialButton button;
    public int cornerRadius;
    public Drawable maskDrawable;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public boolean isCheckedStroke = false;
    public ColorStateList rippleColor;
    public LayerDrawable backgroundDrawable;
    public j_2 shapeAppearance;
    public boolean hasStroke;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public int insetRight;
    public int insetLeft;
    public int insetBottom;
    public int elevation;
    /**
     * When true, adjustPadding skips the rebuild, and setShapeAppearance edits layers in place
     * even on API 21–22.
     */
    public boolean isToggled = false;
    public int insetTop;
    public boolean isPressed = false;
    public boolean isShapeUpdateEnabled = true;

    static {
        boolean inRange = false;
        if(Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 22) {
            inRange = true;
        }

        IS_API_21_TO_22 = inRange;
    }

    public MaterialButtonHelper(MaterialButton button, j_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final u_2 getLayerShapeDrawable() {
        u_2 layer;
        LayerDrawable drawable;
        // Returns the mask layer: index 2 of the three-layer pre-21 stack, or index 1 of the
        // ripple, whose layers are the inset content and the mask. Returns null before the first
        // build or when there is one layer or fewer.
        if((drawable = this.backgroundDrawable) != null && drawable.getNumberOfLayers() > 1) {
            if(this.backgroundDrawable.getNumberOfLayers() > 2) {
                layer = (u_2)this.backgroundDrawable.getDrawable(2);
            } else {
                layer = (u_2)this.backgroundDrawable.getDrawable(1);
            }
        } else {
            layer = null;
        }

        return layer;
    }

    // Layer 0 holds the surface stroke shape, layer 1 the main background shape.
    public final g getMaterialShape(boolean surface) {
        g shape;
        LayerDrawable drawable;
        if((drawable = this.backgroundDrawable) != null && drawable.getNumberOfLayers() > 0) {
            // On API 21+, layer 0 of the ripple is the InsetDrawable, whose inner LayerDrawable
            // holds the two shapes. Below 21, backgroundDrawable is that inner LayerDrawable
            // itself, so it is indexed directly.
            byte index = 1;
            if(IS_LOLLIPOP_OR_LATER) {
                if(surface) {
                    index = 0;
                }

                shape = (g)((LayerDrawable)((InsetDrawable)this.backgroundDrawable.getDrawable(0)).getDrawable()).getDrawable(index);
            } else {
                LayerDrawable layers = this.backgroundDrawable;
                if(surface) {
                    index = 0;
                }

                shape = (g)layers.getDrawable(index);
            }
        } else {
            shape = null;
        }

        return shape;
    }

    public final void setShapeAppearance(j_2 model) {
        this.shapeAppearance = model;
        // Rebuilds on API 21–22 unless toggled. Padding is saved first and reapplied afterwards,
        // so the new background leaves the button's padding unchanged.
        if(IS_API_21_TO_22 && !this.isToggled) {
            MaterialButton button = this.button;
            int paddingStart = f0_2.l(button);
            int paddingTop = button.getPaddingTop();
            int paddingEnd = f0_2.k(button);
            int paddingBottom = button.getPaddingBottom();
            this.updateBackground();
            f0_2.F(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Otherwise the model goes to each existing layer. Any layer that is null, such as
            // before the first build, is skipped.
            if(this.getMaterialShape(false) != null) {
                this.getMaterialShape(false).setShapeAppearanceModel(model);
            }

            if(this.getMaterialShape(true) != null) {
                this.getMaterialShape(true).setShapeAppearanceModel(model);
            }

            if(this.getLayerShapeDrawable() != null) {
                this.getLayerShapeDrawable().setShapeAppearanceModel(model);
            }
        }

    }

    public final void adjustPadding(int insetTop, int insetBottom) {
        MaterialButton button = this.button;
        int paddingStart = f0_2.l(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = f0_2.k(button);
        int paddingBottom = button.getPaddingBottom();
        // Padding moves by the inset change so content keeps its place inside the inset
        // background. For example, paddingTop 12 with insetTop going from 6 to 10 gives 12 + 10 -
        // 6 = 16.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        // When toggled, the new insets are only stored and take effect at the next rebuild, while
        // padding is still shifted now.
        if(!this.isToggled) {
            this.updateBackground();
        }

        f0_2.F(button, paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
    }

    public final void updateBackground() {
        g background = new g(this.shapeAppearance);
        Context context = this.button.getContext();
        background.i(context);
        a.a_2.J0(background, this.backgroundTint);
        PorterDuff.Mode tintMode = this.backgroundTintMode;
        if(tintMode != null) {
            a.a_2.K0(background, tintMode);
        }

        // Sets the main shape's m.j to strokeWidth and m.d to rippleColor. onStateChange runs only
        // when d changes reference.
        float width = (float)this.strokeWidth;
        ColorStateList color = this.rippleColor;
        f_2 state = background.m;
        state.j = width;
        background.invalidateSelf();
        if(state.d != color) {
            state.d = color;
            background.onStateChange(background.getState());
        }

        g surfaceStroke = new g(this.shapeAppearance);
        // The surface stroke has tint 0 and the same width. Its colour comes from a theme
        // attribute only when isCheckedStroke is true, otherwise 0.
        surfaceStroke.setTint(0);
        float surfaceWidth = (float)this.strokeWidth;
        int surfaceColor;
        if(this.isCheckedStroke) {
            surfaceColor = z1.a_2.O(this.button, 2130968899);
        } else {
            surfaceColor = 0;
        }

        f_2 surfaceState = surfaceStroke.m;
        surfaceState.j = surfaceWidth;
        surfaceStroke.invalidateSelf();
        ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
        if(surfaceState.d != surfaceColors) {
            surfaceState.d = surfaceColors;
            surfaceStroke.onStateChange(surfaceStroke.getState());
        }

        Object result;
        // On API 21+, the two shapes go, surface first, into a LayerDrawable inside an
        // InsetDrawable, which becomes the ripple's content. The ripple itself becomes
        // backgroundDrawable.
        if(IS_LOLLIPOP_OR_LATER) {
            g mask = new g(this.shapeAppearance);
            this.maskDrawable = mask;
            a.a_2.I0(mask, -1);
            ColorStateList ripple = h2.d.b(this.strokeColor);
            LayerDrawable layers = new LayerDrawable(new Drawable[]{surfaceStroke, background});
            InsetDrawable inset = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
            RippleDrawable rippleDrawable = new RippleDrawable(ripple, inset, this.maskDrawable);
            result = rippleDrawable;
            this.backgroundDrawable = rippleDrawable;
        } else {
            j_2 model = this.shapeAppearance;
            g maskShape = new g(model);
            h2.a_2 rippleState = new h2.a_2(maskShape);
            h2.b_2 mask = new h2.b_2(rippleState);
            this.maskDrawable = mask;
            a.a_2.J0(mask, h2.d.b(this.strokeColor));
            // Below 21, the mask is the third layer. backgroundDrawable keeps the LayerDrawable,
            // not the InsetDrawable around it that is set on the button.
            LayerDrawable layers = new LayerDrawable(new Drawable[]{surfaceStroke, background, this.maskDrawable});
            this.backgroundDrawable = layers;
            result = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }

        this.button.setInternalBackground((Drawable)result);
        // Elevation and the button's current drawable state are applied last, once the new stack
        // is installed, so the fresh main shape matches the button.
        g shape = this.getMaterialShape(false);
        if(shape != null) {
            shape.j(this.elevation);
            shape.setState(this.button.getDrawableState());
        }

    }

    public final void updateTint() {
        // Re-applies width and colours to the existing shapes without rebuilding, using the same
        // rules as updateBackground. The surface shape is touched only when the main shape exists,
        // and nothing happens before the first build.
        g background = this.getMaterialShape(false);
        g surfaceStroke = this.getMaterialShape(true);
        if(background != null) {
            float width = (float)this.strokeWidth;
            ColorStateList color = this.rippleColor;
            f_2 state = background.m;
            state.j = width;
            background.invalidateSelf();
            if(state.d != color) {
                state.d = color;
                background.onStateChange(background.getState());
            }

            if(surfaceStroke != null) {
                g surface = surfaceStroke;
                float surfaceWidth = (float)this.strokeWidth;
                int surfaceColor;
                if(this.isCheckedStroke) {
                    surfaceColor = z1.a_2.O(this.button, 2130968899);
                } else {
                    surfaceColor = 0;
                }

                f_2 surfaceState = surface.m;
                surfaceState.j = surfaceWidth;
                surfaceStroke.invalidateSelf();
                ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
                if(surfaceState.d != surfaceColors) {
                    surfaceState.d = surfaceColors;
                    surfaceStroke.onStateChange(surfaceStroke.getState());
                }
            }
        }

    }
}
