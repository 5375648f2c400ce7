/*
 * Builds a SpinnerAdapter over a list of its own: two database rows, then a Pokemon whose icon
 * asset does not exist. Both the closed and the drop-down rows for real entries must show the name
 * and an icon. The missing asset must still give a row with the name but no image.
 */
package com.soltedex.pokemonlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltedex.pokemonlocator.db.DatabaseManager;
import com.soltedex.pokemonlocator.model.Pokemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpinnerAdapterTest {

    @Test
    public void rowsShowIconAndNameAndNoIconWhenItsAssetIsMissing() {
        // MainActivity is started only to supply a context and the application's database manager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseManager db = ((PokemonLocatorApplication) main.getApplication()).getMyDatabaseManager();
        // Number is never set, so it stays 0.
        Pokemon missing = new Pokemon();
        missing.setName("Missing");
        missing.setIconUri("missing.png");
        ArrayList<Pokemon> pokemons = new ArrayList<Pokemon>();
        pokemons.add(db.getPokemon(25));
        pokemons.add(db.getPokemon(151));
        pokemons.add(missing);
        Spinner spinner = new Spinner(main);
        SpinnerAdapter adapter = new SpinnerAdapter(main, R.layout.spinner_pokemon_dropdown, pokemons);
        spinner.setAdapter(adapter);

        String[] names = {"Pikachu", "Mew"};
        for (int i = 0; i < names.length; i++) {
            // Each real entry is checked in both views the spinner uses: getView for the closed
            // spinner and getDropDownView for the open list.
            for (View row : new View[] {adapter.getView(i, null, spinner), adapter.getDropDownView(i, null, spinner)}) {
                assertEquals(names[i], ((TextView) row.findViewById(R.id.pokemon_name)).getText().toString());
                assertNotNull(((ImageView) row.findViewById(R.id.pokemon_icon)).getDrawable());
            }
        }
        View row = adapter.getView(2, null, spinner);
        assertEquals("Missing", ((TextView) row.findViewById(R.id.pokemon_name)).getText().toString());
        // The row is still built with its name, and the icon is left without a drawable.
        assertNull(((ImageView) row.findViewById(R.id.pokemon_icon)).getDrawable());
    }
}
