/*
 * Drawable container that shows the one child chosen by the current view state. StateDrawableState
 * keeps one state set per child, and on every state change the first child whose set matches is
 * selected, with a second try against the wild-card set. Drawables built from the same state
 * object share its stateSets array until mutate copies it. setConstantState keeps the typed field
 * state in step with the base containerState.
 */
package app.drawable;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * При переходе к новому состоянию находим нужный drawable и ставим его текущим.
 */
@SuppressLint("RestrictedAPI")
public class StateDrawable extends ContainerDrawable {
    public StateDrawable.StateDrawableState state;
    public boolean mutated;

    @Override
    public final void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // A theme can change which child matches, so the selection is redone for the current state
        // after the theme is applied.
        onStateChange(getState());
    }

    public StateDrawable() {
    }

    public StateDrawable(StateDrawableState state, Resources res) {
        // A new state object is built from the given one, sharing its stateSets array, and then
        // the child for the current state is selected.
        this.setConstantState(new StateDrawableState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public ContainerDrawable.ContainerState cloneConstantState() {
        return this.newState();
    }

    public StateDrawableState newState() {
        return new StateDrawableState(this.state, this, null);
    }

    @Override
    public void setConstantState(ContainerState state) {
        this.containerState = state;
        int idx = this.currentIndex;
        // A negative currentIndex means no child is selected, so nothing is looked up in the new
        // state.
        if (idx >= 0) {
            this.currentDrawable = state.getChild(idx);
            if (this.currentDrawable != null) {
                this.prepareDrawable(this.currentDrawable);
            }
        }

        this.previousDrawable = null;
        // Only a StateDrawableState updates the typed field; any other ContainerState leaves state
        // pointing at the previous object.
        if (state instanceof StateDrawableState) {
            this.state = (StateDrawableState) state;
        }

    }

    @Override
    public Drawable mutate() {
        // The mutated flag lets this run once, so the state sets are copied only on the first
        // call.
        if (!this.mutated) {
            super.mutate();
            this.state.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean changed = super.onStateChange(states);

        // Children are tried in index order, so the first matching set wins; when nothing matches,
        // the wild-card set is tried, and a -1 from both tries is passed on to selectDrawable.
        int idx = this.state.indexOfMatch(states);
        if (idx < 0) {
            idx = this.state.indexOfMatch(StateSet.WILD_CARD);
        }

        // selectDrawable comes first in the expression, so it runs even when the base call already
        // reported a change; the result is true if either step changed something.
        return this.selectDrawable(idx) || changed;
    }

    public static class StateDrawableState extends ContainerDrawable.ContainerState {
        public int[][] stateSets;

        @Override
        public Drawable newDrawable() {
            return new StateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateDrawable(this, res);
        }

        public StateDrawableState(StateDrawableState orig, StateDrawable owner, Resources res) {
            super(orig, owner, res);
            if (orig != null) {
                this.stateSets = orig.stateSets;
            } else {
                // With no original state, one null state set is reserved for each slot in
                // children.
                this.stateSets = new int[this.children.length][];
            }
        }

        @Override
        public void mutate() {
            // Copies the outer array and each inner set, so later edits do not reach drawables
            // that still share the old arrays; null entries stay null.
            int[][] tmp = new int[this.stateSets.length][];

            for (int i = tmp.length - 1; i >= 0; --i) {
                tmp[i] = this.stateSets[i] != null ? this.stateSets[i].clone() : null;
            }

            this.stateSets = tmp;
        }

        public final int indexOfMatch(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            // Scans indexes 0 to childCount - 1 and returns the first whose set matches, or -1
            // when none does.
            int count = this.childCount;

            for (int i = 0; i < count; ++i) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }
    }
}
