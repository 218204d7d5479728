/*
 * Holds the shared state of a container drawable whose children are chosen by state sets: a
 * growable array of child drawables, a parallel array of state sets, and the tint, filter, padding
 * and size settings the container shares. A state is either built fresh or copied from another
 * one. When copied, children that expose a constant state are kept only as pending entries in
 * mStates, and getChild or createPendingChildren turns them into drawables later. addChild appends
 * a child and clears the cached padding and size, which computeConstants recalculates across all
 * children. newDrawable turns this state into a ColorAlphaKey drawable.
 */
package app.drawable.animation;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.StateSet;

import cache.DrawableCache;
import cache.StateCache;
import theme.ConstantStateCompat;
import tint.DrawableTintApi21;
import app.util.EnumParser;

public final class AnimatedDrawableState extends Drawable.ConstantState {
    /**
     * Number of slots in use in children and childStateSets; the arrays can be longer because
     * addChild grows them in steps of 10.
     */
    public int childCount;
    public int[][] childStateSets;
    public Drawable[] children;
    public boolean mAutoMirrored;
    public int mBackdrop;
    public int mBaseState;
    public int mCheckedState;
    public ColorFilter mColorFilter;
    public int mChangingConfigurations;
    /**
     * Set as the callback of every child this state adds or creates, so child invalidations reach
     * the owning drawable.
     */
    public final ContainerDrawable mOwner;
    public boolean mColorFilterSet;
    public DrawableCache mStateCache;
    public StateCache mAllStates;
    public boolean mVariablePadding;
    public boolean mConstantWidth;
    public boolean mComputedConstantSize;
    public boolean mConstantHeight;
    public boolean mMutated;
    public boolean mCanConstantState;
    /**
     * Density in dpi at which the cached padding and sizes were measured; a copy reuses those
     * pixel values only when its own density matches.
     */
    public int mDensity;
    public int mAuxState;
    public int mComputedConstantWidth;
    public ColorStateList mTint;
    public int mComputedConstantHeight;
    public int mComputedConstantMinimumHeight;
    public int mComputedConstantMinimumWidth;
    public int mChangingConfigurations2;
    public boolean mTintSet;
    public boolean mConstantStateTo;
    public PorterDuff.Mode mTintMode3;
    public boolean mConstantSize1;
    public boolean mComputedPadding;
    public Resources mResources;
    /**
     * Pending children keyed by child index, held as constant states that are not yet drawables;
     * set to null once none remain.
     */
    public SparseArray<Drawable.ConstantState> mStates;
    public Rect mPadding;
    public boolean mTintModeSet;

    public AnimatedDrawableState(AnimatedDrawableState source, ColorAlphaKey owner, Resources resources) {
        super();
        this.mVariablePadding = false;
        this.mConstantWidth = false;
        this.mConstantHeight = true;
        this.mAuxState = 0;
        this.mCheckedState = 0;
        this.mOwner = owner;
        // Resources come from the argument when it is given, otherwise from the source state,
        // otherwise they stay null.
        Resources sourceResources = null;
        if (resources != null) {
            sourceResources = resources;
        } else if (source != null) {
            sourceResources = source.mResources;
        }
        this.mResources = sourceResources;
        // Density also prefers the given Resources, then the source, and falls back to 160 dpi
        // when the result is 0, for example with no Resources and no source.
        int density = source != null ? source.mDensity : 0;
        int defaultValue = ContainerDrawable.containerDefault;
        if (resources != null) {
            density = resources.getDisplayMetrics().densityDpi;
        }
        if (density == 0) {
            density = 160;
        }
        this.mDensity = density;
        if (source != null) {
            this.mChangingConfigurations = source.mChangingConfigurations;
            this.mChangingConfigurations2 = source.mChangingConfigurations2;
            this.mCanConstantState = true;
            this.mConstantStateTo = true;
            this.mVariablePadding = source.mVariablePadding;
            this.mConstantWidth = source.mConstantWidth;
            this.mConstantHeight = source.mConstantHeight;
            this.mBackdrop = source.mBackdrop;
            this.mAuxState = source.mAuxState;
            this.mCheckedState = source.mCheckedState;
            this.mAutoMirrored = source.mAutoMirrored;
            this.mColorFilter = source.mColorFilter;
            this.mColorFilterSet = source.mColorFilterSet;
            this.mTint = source.mTint;
            this.mTintMode3 = source.mTintMode3;
            this.mTintSet = source.mTintSet;
            this.mTintModeSet = source.mTintModeSet;
            // Padding and constant sizes are pixel values, so they are reused only when both
            // states have the same density; otherwise their flags stay false and the values are
            // computed again on demand.
            if (source.mDensity == density) {
                if (source.mComputedPadding) {
                    // The padding Rect is copied so the two states do not share one mutable Rect.
                    this.mPadding = source.mPadding != null ? new Rect(source.mPadding) : null;
                    this.mComputedPadding = true;
                }
                if (source.mComputedConstantSize) {
                    this.mComputedConstantWidth = source.mComputedConstantWidth;
                    this.mComputedConstantHeight = source.mComputedConstantHeight;
                    this.mComputedConstantMinimumWidth = source.mComputedConstantMinimumWidth;
                    this.mComputedConstantMinimumHeight = source.mComputedConstantMinimumHeight;
                    this.mComputedConstantSize = true;
                }
            }
            if (source.mConstantSize1) {
                this.mBaseState = source.mBaseState;
                this.mConstantSize1 = true;
            }
            if (source.mMutated) {
                this.mMutated = true;
            }
            Drawable[] sourceChildren = source.children;
            this.children = new Drawable[sourceChildren.length];
            this.childCount = source.childCount;
            SparseArray<Drawable.ConstantState> sourceStates = source.mStates;
            if (sourceStates != null) {
                // Cloning keeps the source's still-pending children pending in this copy as well.
                this.mStates = sourceStates.clone();
            } else {
                this.mStates = new SparseArray<>(this.childCount);
            }
            int count = this.childCount;
            // Each loaded source child that has a constant state becomes a pending entry, so this
            // copy later gets its own instance; a child without a constant state is shared as the
            // same drawable object.
            for (int index = 0; index < count; index += 1) {
                if (sourceChildren[index] != null) {
                    Drawable.ConstantState constantState = sourceChildren[index].getConstantState();
                    if (constantState != null) {
                        this.mStates.put(index, constantState);
                    } else {
                        this.children[index] = sourceChildren[index];
                    }
                }
            }
        } else {
            // A fresh state starts with room for 10 children and none in use.
            this.children = new Drawable[10];
            this.childCount = 0;
        }
        if (source != null) {
            // The state sets, mAllStates and mStateCache are shared by reference with the source,
            // not copied.
            this.childStateSets = source.childStateSets;
        } else {
            this.childStateSets = new int[this.children.length][];
        }
        if (source != null) {
            this.mAllStates = source.mAllStates;
            this.mStateCache = source.mStateCache;
        } else {
            this.mAllStates = new StateCache();
            this.mStateCache = new DrawableCache();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Combines the container's own changing configurations with those gathered from the
        // children that were added.
        return mChangingConfigurations | mChangingConfigurations2;
    }

    /**
     * Returns the index of the first child, in insertion order, whose state set matches the given
     * state, or -1 when none does, so the order in which children were added decides which one
     * wins when several match.
     */
    public final int findStateIndex(int[] stateSet) {
        int[][] stateSets = childStateSets;
        int count = childCount;
        for (int index = 0; index < count; index += 1) {
            if (StateSet.stateSetMatches(stateSets[index], stateSet)) {
                return index;
            }
        }
        return -1;
    }

    public final Drawable getChild(int index) {
        Drawable child = null;
        // A child that is already loaded is returned as is; otherwise its pending constant state,
        // if there is one, is turned into a drawable and cached in the slot.
        if (children[index] != null) {
            child = children[index];
        } else {
            if (mStates != null) {
                int keyIndex = mStates.indexOfKey(index);
                if (keyIndex >= 0) {
                    child = mStates.valueAt(keyIndex).newDrawable(mResources);
                    // On API 23 and later the new child is passed mBackdrop through
                    // EnumParser.setLayoutDirectionCompat before it is used.
                    if (Build.VERSION.SDK_INT >= 23) {
                        EnumParser.setLayoutDirectionCompat(child, mBackdrop);
                    }
                    // Mutating gives this container its own copy of the child's state, so changes
                    // do not leak into other drawables made from the same constant state.
                    child = child.mutate();
                    child.setCallback(mOwner);
                    children[index] = child;
                    // The entry is removed once it is realized, and the map is dropped when it
                    // becomes empty so later calls skip the lookup; an index with neither a child
                    // nor a pending entry returns null.
                    mStates.removeAt(keyIndex);
                    if (mStates.size() == 0) {
                        mStates = null;
                    }
                }}
        }
        return child;
    }

    public final int addChild(Drawable drawable) {
        int index = childCount;
        // Full arrays grow by 10: adding an 11th child to 10-slot arrays makes both arrays 20 long
        // and copies the first 10 entries.
        if (index >= children.length) {
            int newSize = index + 10;
            Drawable[] newChildren = new Drawable[newSize];
            if (children != null) {
                System.arraycopy(children, 0, newChildren, 0, index);
            }
            children = newChildren;
            int[][] newStateSets = new int[newSize][];
            System.arraycopy(childStateSets, 0, newStateSets, 0, index);
            childStateSets = newStateSets;
        }
        // The child is mutated, made invisible with setVisible(false, true) and hooked to the
        // owner before it is stored.
        drawable.mutate();
        drawable.setVisible(false, true);
        drawable.setCallback(mOwner);
        children[index] = drawable;
        childCount += 1;
        // A new child changes the set, so its changing configurations are merged in and the cached
        // padding and size flags are cleared so they are recomputed.
        mChangingConfigurations2 |= drawable.getChangingConfigurations();
        mCanConstantState = false;
        mMutated = false;
        mPadding = null;
        mComputedPadding = false;
        mComputedConstantSize = false;
        mConstantSize1 = false;
        return index;
    }

    @Override
    public final boolean canApplyTheme() {
        // Returns true at the first child that can take a theme: loaded children are checked with
        // DrawableTintApi21.isTintable on API 21 and later, and pending ones with
        // ConstantStateCompat.hasThemeSupport.
        int childCount_ = childCount;
        Drawable[] children_ = children;
        for (int i = 0; i < childCount_; i++) {
            Drawable child = children_[i];
            if (child != null) {
                if (Build.VERSION.SDK_INT >= 21 && DrawableTintApi21.isTintable(child)) {
                    return true;
                }
            } else {
                Drawable.ConstantState entry = mStates.get(i);
                if (entry != null && ConstantStateCompat.hasThemeSupport(entry)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // Each call builds a new ColorAlphaKey that starts from this state and uses the given
        // Resources.
        return new ColorAlphaKey(this, resources);
    }

    @Override
    public final Drawable newDrawable() {
        return new ColorAlphaKey(this, null);
    }

    /**
     * Pending children are created first so that every slot below childCount gets measured.
     */
    public final void computeConstants() {
        this.mComputedConstantSize = true;
        this.createPendingChildren();
        int count_ = this.childCount;
        Drawable[] list_ = this.children;
        // Width and height start at -1, the value a drawable reports when it has no intrinsic
        // size, so they stay -1 only if every child reports it; for example intrinsic widths 24
        // and -1 give 24. The minimums start at 0.
        int i = -1;
        this.mComputedConstantHeight = i;
        this.mComputedConstantWidth = i;
        this.mComputedConstantMinimumWidth = 0;
        this.mComputedConstantMinimumHeight = 0;

        for (int j = 0; j < count_; ++j) {
            Drawable current = list_[j];
            int width = current.getIntrinsicWidth();
            if (width > this.mComputedConstantWidth) {
                this.mComputedConstantWidth = width;
            }

            int height = current.getIntrinsicHeight();
            if (height > this.mComputedConstantHeight) {
                this.mComputedConstantHeight = height;
            }

            int minimumWidth = current.getMinimumWidth();
            if (minimumWidth > this.mComputedConstantMinimumWidth) {
                this.mComputedConstantMinimumWidth = minimumWidth;
            }

            int minimumHeight = current.getMinimumHeight();
            if (minimumHeight > this.mComputedConstantMinimumHeight) {
                this.mComputedConstantMinimumHeight = minimumHeight;
            }
        }
    }

    public final void createPendingChildren() {
        // Creates every pending child in one pass, with the same layout direction, mutate and
        // callback steps as getChild, and then drops the map.
        SparseArray<Drawable.ConstantState> pending = this.mStates;
        if (pending != null) {
            int count = pending.size();

            for(int i = 0; i < count; ++i) {
                int index = pending.keyAt(i);
                Drawable.ConstantState entry = pending.valueAt(i);
                Drawable[] children_ = this.children;
                Drawable child = entry.newDrawable(this.mResources);
                if (Build.VERSION.SDK_INT >= 23) {
                    EnumParser.setLayoutDirectionCompat(child, this.mBackdrop);
                }

                Drawable mutated = child.mutate();
                mutated.setCallback(this.mOwner);
                children_[index] = mutated;
            }

            this.mStates = null;
        }
    }
}
