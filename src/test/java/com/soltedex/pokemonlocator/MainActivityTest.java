/*
 * Drives MainActivity through its launch, the filter round trip and the drawer. The round trip
 * follows the whole path. The drawer item starts FilterActivity for a result. The filter screen
 * saves into the application's list. The result goes back to MainActivity, whose spinner adapter
 * shows that same list. The drawer test opens the drawer through the toolbar button, taps every
 * item and checks what each one starts.
 */
package com.soltedex.pokemonlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final PokemonLocatorApplication app = (PokemonLocatorApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startOpensMainScreenOnFilledDatabaseAndEmptyFilter() {
        // Resolves the launcher entry declared for the package, the same intent the home screen
        // would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // Starting the app creates the database file and fills it with 151 rows. The filter starts
        // empty, so the spinner has zero items.
        assertTrue(app.getDatabasePath("pokemonbuilder.db").exists());
        assertEquals(151, app.getMyDatabaseManager().getPokemons().size());
        assertTrue(app.getFilteredPokemons().isEmpty());
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinner)).getCount());
        // A non-null navigation icon shows that BaseActivity.setContentView installed the drawer
        // toggle.
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void savedFilterShowsInSpinner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_filter, 0);
        // Robolectric records the intent and request code here instead of starting FilterActivity,
        // so the test builds that screen itself from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request.intent).setup().get();
        ListView list = (ListView) filter.findViewById(R.id.filter_list);
        // Positions 24 and 0 are numbers 25 and 1. They are clicked out of order to show that the
        // saved list comes out in number order.
        for (int position : new int[] {24, 0}) {
            ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox)).performClick();
        }
        ((Toolbar) filter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        // Hands FilterActivity's result code and data back to MainActivity.onActivityResult with
        // the recorded request. With RESULT_OK there, the adapter is refreshed.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        TextView first = (TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.pokemon_name);
        TextView second = (TextView) spinner.getAdapter().getView(1, null, spinner).findViewById(R.id.pokemon_name);
        // Number 1 comes first and number 25 second, whatever the click order was.
        assertEquals("Bulbasaur", first.getText().toString());
        assertEquals("Pikachu", second.getText().toString());
    }

    @Test
    public void drawerOpensFromToolbarAndStartsEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ArrayList<View> button = new ArrayList<View>();
        // Finds the toggle button by its content description, the navigation_drawer_open string
        // given to ActionBarDrawerToggle.
        toolbar.findViewsWithText(button, main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        settle(drawer);
        // Checked only after settle, because the drawer slides open over time.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertEquals("Home", nav.getMenu().getItem(0).getTitle().toString());
        assertTrue(nav.getMenu().getItem(0).isChecked());

        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // MainActivity's own Home item starts nothing, because of the instanceof check in
        // BaseActivity.
        assertNull(shadowOf(main).getNextStartedActivity());

        nav.getMenu().performIdentifierAction(R.id.nav_filter, 0);
        ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // The share item starts a chooser, with the actual send intent wrapped in its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settle(drawer);
        // Every handled item ends by closing the drawer; once the slide has settled, the drawer is
        // no longer visible.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    /**
     * Lets the drawer's slide run to its end: Robolectric draws no frames, which would step it.
     */
    private static void settle(DrawerLayout drawer) {
        // Moves the main looper's clock one second ahead and runs what is due. computeScroll then
        // moves the drawer to where its scroller has reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
    }
}
