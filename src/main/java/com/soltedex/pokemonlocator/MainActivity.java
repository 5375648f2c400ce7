package com.soltedex.pokemonlocator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

public class MainActivity extends BaseActivity {

    private SpinnerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's override of setContentView assigns mNavigationView, so it must run before
        // the menu is used below.
        setContentView(R.layout.activity_main);

        // Home is the first item of the drawer menu.
        mNavigationView.getMenu().getItem(0).setChecked(true);

        // The adapter shows the application's filter list itself, which FilterActivity rebuilds
        // in place.
        PokemonLocatorApplication app = (PokemonLocatorApplication) getApplication();
        mAdapter = new SpinnerAdapter(this, R.layout.spinner_pokemon_dropdown, app.getFilteredPokemons());
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            // The adapter shares the list that FilterActivity rebuilt, so refreshing is enough. A
            // cancelled filter screen leaves the spinner unchanged.
            mAdapter.notifyDataSetChanged();
        }
    }
}
