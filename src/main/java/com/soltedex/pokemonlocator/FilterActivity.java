/*
 * Lets the user pick which Pokemon to filter on. It lists every Pokemon from the application's
 * database manager with a checkbox per row. When the save action is chosen, it rebuilds the
 * application-wide filtered list from the adapter's checked flags, returns RESULT_OK to the caller
 * and closes. The filtered list lives on the application object, so it outlives this screen and
 * seeds the checkboxes the next time the screen opens.
 */
package com.soltedex.pokemonlocator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltedex.pokemonlocator.model.Pokemon;

import java.util.ArrayList;

public class FilterActivity extends AppCompatActivity{

    private static final String TAG = "FilterActivity";
    private PokemonLocatorApplication mApp;

    ArrayList<Pokemon> mPokemons;
    private ListView mListView;
    private FilterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mListView = (ListView) findViewById(R.id.filter_list);

        mApp = (PokemonLocatorApplication) getApplication();
        mPokemons = mApp.getMyDatabaseManager().getPokemons();
        mAdapter = new FilterAdapter(this, R.layout.filter_row, mPokemons);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_save) {

            // Cleared first so the saved selection replaces the previous one; without this, every
            // re-saved entry would be added twice.
            mApp.getFilteredPokemons().clear();

            Log.d(TAG, "onOptionsItemSelected");
            for (int i = 0 ; i < mAdapter.getChecked().length ; i ++){
                if (mAdapter.getChecked()[i]){
                    Log.d(TAG, "POKEMON NUMBER " + i + " IS CHECKED!");
                    // Index i of the checked array matches position i in mPokemons, because the
                    // adapter sized that array from this same list.
                    mApp.getFilteredPokemons().add(mPokemons.get(i));
                }
            }

            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


}
