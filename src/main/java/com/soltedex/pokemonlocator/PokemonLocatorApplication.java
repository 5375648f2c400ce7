/*
 * Creates one database manager and an empty filtered-Pokemon list in onCreate and keeps them in
 * static fields exposed by the getters. Callers share and mutate the returned list directly.
 */
package com.soltedex.pokemonlocator;

import android.app.Application;

import com.soltedex.pokemonlocator.db.DatabaseManager;
import com.soltedex.pokemonlocator.model.Pokemon;

import java.util.ArrayList;

public class PokemonLocatorApplication extends Application {

    private static DatabaseManager mDatabaseManager;
    private static ArrayList<Pokemon> mFilteredPokemons;

    @Override
    public void onCreate() {
        super.onCreate();
        mDatabaseManager = new DatabaseManager(this);
        mFilteredPokemons = new ArrayList<Pokemon>();
    }

    public DatabaseManager getMyDatabaseManager () {
        return mDatabaseManager;
    }

    public ArrayList<Pokemon> getFilteredPokemons () {
        return mFilteredPokemons;
    }
}
