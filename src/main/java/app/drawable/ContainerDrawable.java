/*
 * A drawable that hands drawing, alpha, color filter, state and bounds to one selected child of a
 * shared ContainerState. selectDrawable switches the child, and prepareDrawable copies the
 * container's current settings onto it, so a newly selected child matches the old one. The setters
 * store each value here and also pass it to the current child. Subclasses supply
 * cloneConstantState, which mutate() uses to give this drawable its own state before the children
 * are mutated.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws one child, selected by index, from its ContainerState.
 */
public abstract class ContainerDrawable extends Drawable {
    public ContainerState containerState;
    /** -1 while no child is selected. */
    public int currentIndex = -1;
    public Drawable currentDrawable;
    public Drawable previousDrawable;
    /**
     * Stored so that a child selected later gets the same alpha; 255 is fully opaque.
     */
    public int alpha = 255;
    public ColorFilter colorFilter;

    /** Readies a child to be shown: callback, state and bounds. */
    public void prepareDrawable(Drawable child) {
        // The callback lets the child's invalidations reach whatever owns this drawable.
        child.setCallback(getCallback());
        child.setState(getState());
        child.setBounds(getBounds());
        child.setAlpha(alpha);
        child.setColorFilter(colorFilter);
    }

    /** Shows the child at index, none for a negative index; true when the selection changed. */
    public boolean selectDrawable(int index) {
        // Selecting the current index again returns early, so no redraw is requested and
        // previousDrawable keeps its value.
        if (index == currentIndex) {
            return false;
        }
        previousDrawable = currentDrawable;
        // Both a negative index and an index at or past childCount clear the selection; with 3
        // children, index 3 shows nothing.
        if (index >= 0 && index < containerState.childCount) {
            currentDrawable = containerState.getChild(index);
            currentIndex = index;
            prepareDrawable(currentDrawable);
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
        // A redraw is requested in both branches, including when the selection is cleared.
        invalidateSelf();
        return true;
    }

    public void setConstantState(ContainerState state) {
        containerState = state;
    }

    public abstract ContainerState cloneConstantState();

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    @Override
    public Drawable mutate() {
        // Works on a clone and then adopts it, so the children that mutate() replaces end up in
        // this drawable's own state. Returning this matches Drawable.mutate's contract of
        // returning the drawable itself.
        ContainerState clone = cloneConstantState();
        clone.mutate();
        setConstantState(clone);
        return this;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns false when nothing is selected or the child's appearance did not change, which
        // tells setState that no redraw is needed.
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no child selected the container draws nothing, so it reports TRANSPARENT.
        return currentDrawable == null ? PixelFormat.TRANSPARENT : currentDrawable.getOpacity();
    }

    /**
     * The children a container chooses from. A new state has room for ten children, which a
     * caller fills; a copy takes the original's children.
     */
    public abstract static class ContainerState extends ConstantState {
        public Drawable[] children;
        public int childCount;

        public ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
            // Copying from orig clones the array, so later slot changes in one state do not show
            // in the other; the Drawable objects themselves stay shared until mutate().
            if (orig != null) {
                children = orig.children.clone();
                childCount = orig.childCount;
            } else {
                // A fresh state has ten empty slots and childCount 0. The caller fills the slots
                // and raises childCount itself, as PartsTest does, and cannot go past ten slots.
                children = new Drawable[10];
            }
        }

        public Drawable getChild(int index) {
            return children[index];
        }

        /** Mutates every child, so changes to them stay with this state. */
        public void mutate() {
            for (int i = 0; i < childCount; i++) {
                // Drawable.mutate() may return a different object, so the result is stored back in
                // its slot.
                children[i] = children[i].mutate();
            }
        }

        @Override
        public int getChangingConfigurations() {
            int changing = 0;
            for (int i = 0; i < childCount; i++) {
                // ORs the configuration masks of all children, so the state reports a kind of
                // change if any child depends on it.
                changing |= children[i].getChangingConfigurations();
            }
            return changing;
        }
    }
}
