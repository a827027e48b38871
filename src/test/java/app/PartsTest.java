/*
 * Robolectric unit tests for parts used outside the screens: the color resource cache, a
 * state-based drawable, the bottom app bar listeners and menu translation, and Pair's equality,
 * hash and text.
 */
package app;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionMenuView;

import app.bottombar.BottomAppBarFabListener;
import app.bottombar.BottomAppBarMenuListener;
import app.bottombar.MenuTranslateRunnable;
import app.drawable.StateDrawable;
import app.resources.ColorResources;
import app.util.Pair;

import com.google.android.material.bottomappbar.BottomAppBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 14 to 17: ColorResources, StateDrawable, the bottom bar pieces, Pair. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colorResourcesCacheSelectorsUntilTheConfigurationChanges() {
        // A framework selector is used, so the returned list is stateful and the cache is tested
        // on a multi-state value.
        int selector = android.R.color.primary_text_light;
        ColorStateList first = ColorResources.getColorStateList(context, selector);
        assertTrue(first.isStateful());
        // Getting the same instance back on the second call shows the value came from the cache.
        assertSame(first, ColorResources.getColorStateList(context, selector));
        Configuration changed = new Configuration(context.getResources().getConfiguration());
        changed.fontScale = 2f;
        // Changing fontScale changes the configuration, which must drop the cached entry. The next
        // call returns a new instance, and that instance is then cached in turn.
        context.getResources().updateConfiguration(changed, null);
        ColorStateList renewed = ColorResources.getColorStateList(context, selector);
        assertNotSame(first, renewed);
        assertSame(renewed, ColorResources.getColorStateList(context, selector));
        // A plain color resource still yields a list, and its default color is that color.
        assertEquals(Color.BLACK, ColorResources.getColorStateList(context, android.R.color.black).getDefaultColor());
        assertNotNull(ColorResources.getDrawable(context, android.R.drawable.btn_default));
    }

    @Test
    public void stateDrawableShowsTheFirstMatchElseTheWildCard() {
        Drawable pressed = new ColorDrawable(Color.RED);
        Drawable pressedFocused = new ColorDrawable(Color.GREEN);
        Drawable other = new ColorDrawable(Color.BLUE);
        StateDrawable.StateDrawableState state = new StateDrawable.StateDrawableState(null, null, null);
        state.children[0] = pressed;
        state.children[1] = pressedFocused;
        state.children[2] = other;
        // Slot 0 needs only pressed and slot 1 needs pressed and focused, while slot 2's empty set
        // matches any state and acts as the wild card.
        state.stateSets[0] = new int[]{android.R.attr.state_pressed};
        state.stateSets[1] = new int[]{android.R.attr.state_pressed, android.R.attr.state_focused};
        state.stateSets[2] = new int[0];
        state.childCount = 3;
        StateDrawable drawable = new StateDrawable(state, null);
        // With no state set yet only the empty set matches, so the wild card at index 2 is shown
        // from construction.
        assertSame(other, drawable.currentDrawable);
        drawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused});
        // The first matching set wins by order. The state pressed plus focused matches slot 0
        // before slot 1, so pressed is shown, not pressedFocused.
        assertSame(pressed, drawable.currentDrawable);
        // After mutate() the drawable's own copy of the state must keep matching the same way.
        drawable.mutate();
        drawable.setState(new int[]{android.R.attr.state_enabled});
        // Enabled alone matches neither pressed set, so the choice falls back to index 2.
        assertEquals(2, drawable.currentIndex);
        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0, drawable.currentIndex);
        // A drawable made from the constant state shares the children and sets but selects on its
        // own.
        StateDrawable copy = (StateDrawable) drawable.getConstantState().newDrawable();
        copy.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0, copy.currentIndex);
        copy.setState(new int[0]);
        assertEquals(2, copy.currentIndex);
    }

    @Test
    public void bottomBarListenersClearAnimatorsAndTheMenuFollowsTheBar() {
        BottomAppBar bar = new BottomAppBar(context);
        bar.S = new ValueAnimator();
        bar.T = new ValueAnimator();
        // Both fields are set first, so the asserts can show that the fab listener's animation end
        // nulls only S and the menu listener's nulls T.
        new BottomAppBarFabListener(bar).onAnimationEnd(bar.S);
        assertNull(bar.S);
        assertNotNull(bar.T);
        new BottomAppBarMenuListener(bar).onAnimationEnd(bar.T);
        assertNull(bar.T);
        ActionMenuView menu = new ActionMenuView(context);
        // The menu is laid out at left 40 with width 60.
        menu.layout(40, 0, 100, 20);
        new MenuTranslateRunnable(bar, menu, 10, true).run();
        // The expected -30 equals the offset 10 minus the menu's left of 40.
        assertEquals(-30f, menu.getTranslationX(), 0f);
        new MenuTranslateRunnable(bar, menu, 10, false).run();
        // With false the expected translation is 0, even though the offset is 10.
        assertEquals(0f, menu.getTranslationX(), 0f);
    }

    @Test
    public void pairComparesHashesAndPrintsBothValues() {
        Pair<String, Integer> pair = new Pair<>("a", 1);
        assertEquals(pair, new Pair<>("a", 1));
        assertNotEquals(pair, new Pair<>("a", 2));
        assertNotEquals(pair, "a");
        // Pairs whose parts are both null compare equal.
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertEquals(pair.hashCode(), new Pair<>("a", 1).hashCode());
        // The expected hash is the XOR of the two parts' hashes, and Integer 1 hashes to 1.
        assertEquals("a".hashCode() ^ 1, pair.hashCode());
        // Null parts count as hash 0, so two null parts give 0 XOR 0, which is 0.
        assertEquals(0, new Pair<>(null, null).hashCode());
        // toString places both values, separated by a space, inside Pair{...}.
        assertEquals("Pair{a 1}", pair.toString());
    }
}
