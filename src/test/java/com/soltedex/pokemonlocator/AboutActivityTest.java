/*
 * Checks that AboutActivity shows its about text with no markup and marks its own drawer item. It
 * also checks that drawer taps pass through BaseActivity's handler: About's own item starts
 * nothing, and Home starts the main screen with CLEAR_TOP.
 */
package com.soltedex.pokemonlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsRenderedTextAndChecksItsDrawerItem() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String text = ((TextView) about.findViewById(R.id.about)).getText().toString();
        assertTrue(text.contains("Filter"));
        // A '<' left in the text would mean markup shown as plain characters.
        assertFalse(text.contains("<"));

        NavigationView nav = (NavigationView) about.findViewById(R.id.nav_view);
        // Index 3 is the fourth menu item, the About entry that the next line identifies.
        assertTrue(nav.getMenu().getItem(3).isChecked());
        assertEquals(R.id.nav_about, nav.getMenu().getItem(3).getItemId());

        // Its own item starts nothing; Home brings the main screen back.
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        // getNextStartedActivity removes the intent it returns, so null here proves the About item
        // started nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        Intent home = shadowOf(about).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
