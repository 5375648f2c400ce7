/*
 * Checks the DatabaseManager held by the application. The full list comes back in number order
 * with icon names derived from the number. A single lookup returns null outside 1 to 151. Closing
 * the manager makes later queries throw.
 */
package com.soltedex.pokemonlocator.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.soltedex.pokemonlocator.PokemonLocatorApplication;
import com.soltedex.pokemonlocator.model.Pokemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * JUnit makes a new test instance for each test method, so this field is read again for each
     * test.
     */
    private final DatabaseManager db =
            ((PokemonLocatorApplication) RuntimeEnvironment.getApplication()).getMyDatabaseManager();

    @Test
    public void getPokemonsGivesAll151InNumberOrder() {
        ArrayList<Pokemon> pokemons = db.getPokemons();
        assertEquals(151, pokemons.size());
        for (int i = 0; i < pokemons.size(); i++) {
            assertEquals(i + 1, pokemons.get(i).getNumber());
            // For example, number 25 gives "025.png": three digits, zero-padded, then the
            // extension.
            assertEquals(String.format("%03d.png", i + 1), pokemons.get(i).getIconUri());
        }
        assertEquals("Bulbasaur", pokemons.get(0).getName());
        assertEquals("Mew", pokemons.get(150).getName());
    }

    @Test
    public void getPokemonGivesOneOrNullOutsideTheRange() {
        Pokemon pikachu = db.getPokemon(25);
        assertEquals(25, pikachu.getNumber());
        assertEquals("Pikachu", pikachu.getName());
        assertEquals("025.png", pikachu.getIconUri());
        assertNull(db.getPokemon(0));
        // 0 and 152, just outside 1 to 151, give null rather than throwing.
        assertNull(db.getPokemon(152));
    }

    @Test
    public void closeEndsQueries() {
        db.close();
        // A query after close must fail with IllegalStateException rather than return stale or
        // empty results.
        assertThrows(IllegalStateException.class, db::getPokemons);
    }
}
