/*
 * Seeds the application's shared filter list with numbers 1 and 4, then opens FilterActivity.
 * Checks that the list holds all 151 entries in number order, with names, zero-padded numbers and
 * icons. Checks that the checkboxes start from the seed and survive row recycling. Saving then
 * rebuilds the shared list, sets RESULT_OK and finishes the screen.
 */
package com.soltedex.pokemonlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltedex.pokemonlocator.model.Pokemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Test
    public void rowsShowTheFilterAndSaveRebuildsIt() {
        PokemonLocatorApplication app = (PokemonLocatorApplication) RuntimeEnvironment.getApplication();
        // The filter list lives on the application, so entries added before the activity starts
        // show as checked rows. A row's position is its number minus one.
        app.getFilteredPokemons().add(app.getMyDatabaseManager().getPokemon(1));
        app.getFilteredPokemons().add(app.getMyDatabaseManager().getPokemon(4));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ListView list = (ListView) filter.findViewById(R.id.filter_list);
        ListAdapter adapter = list.getAdapter();

        assertEquals(151, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(i + 1, ((Pokemon) adapter.getItem(i)).getNumber());
        }
        View seven = adapter.getView(6, null, list);
        assertEquals("Squirtle", ((TextView) seven.findViewById(R.id.name)).getText().toString());
        // Number 7 shows as three digits, zero-padded.
        assertEquals("007", ((TextView) seven.findViewById(R.id.number)).getText().toString());
        assertNotNull(((ImageView) adapter.getView(0, null, list).findViewById(R.id.icon)).getDrawable());
        // Position 150 is the last entry, number 151, so icons load at both ends of the list.
        assertNotNull(((ImageView) adapter.getView(150, null, list).findViewById(R.id.icon)).getDrawable());

        // Positions 0 and 3 are the seeded numbers 1 and 4. Position 1, number 2, was not seeded.
        assertTrue(checkBox(list, 0).isChecked());
        assertFalse(checkBox(list, 1).isChecked());
        assertTrue(checkBox(list, 3).isChecked());
        // Unchecking 1 and checking 7 leaves 4 and 7 selected.
        checkBox(list, 0).performClick();
        checkBox(list, 6).performClick();
        // A recycled row shows its new position's state and does not change the old one.
        CheckBox recycled = (CheckBox) adapter.getView(1, adapter.getView(3, null, list), list).findViewById(R.id.checkBox);
        // A row view built for position 3, which is checked, is reused for position 1 and must
        // show unchecked.
        assertFalse(recycled.isChecked());
        assertTrue(checkBox(list, 3).isChecked());

        ((Toolbar) filter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);

        // The save replaces the list's contents in number order: 1 is dropped, 4 is kept and 7 is
        // added after it.
        assertEquals(2, app.getFilteredPokemons().size());
        assertEquals(4, app.getFilteredPokemons().get(0).getNumber());
        assertEquals(7, app.getFilteredPokemons().get(1).getNumber());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
    }

    /**
     * Builds a fresh row on each call, so the state read comes from the adapter and not from a
     * view kept from an earlier call.
     */
    private static CheckBox checkBox(ListView list, int position) {
        return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox);
    }
}
