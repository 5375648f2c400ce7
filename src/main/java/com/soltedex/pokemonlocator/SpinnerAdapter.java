/*
 * Feeds a spinner of Pokemon, drawing both the closed selection and each drop-down row from the
 * spinner_pokemon_dropdown layout with the Pokemon's asset icon and name. Both view methods reuse
 * a passed-in view when there is one, look up its two child views into a fresh holder, and hand
 * that holder to one shared binding method. Item ids are simply positions, and the count and items
 * come straight from the list given to the constructor.
 */
package com.soltedex.pokemonlocator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedex.pokemonlocator.model.Pokemon;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<Pokemon> {

    private Context context;
    private ArrayList<Pokemon> data;

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<Pokemon> data) {
        super(context, textViewResourceId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Pokemon getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RelativeLayout view = (RelativeLayout) convertView;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        if (view == null) {
            view = (RelativeLayout) inflater.inflate(R.layout.spinner_pokemon_dropdown, parent, false);
        }

        // A new holder is built on every call and never stored on the view, so it only groups the
        // two looked-up views for the binding call.
        PokemonSpinnerHolder holder = new PokemonSpinnerHolder();

        holder.pokemonIcon = (ImageView) view.findViewById(R.id.pokemon_icon);
        holder.pokemonName = (TextView) view.findViewById(R.id.pokemon_name);

        setPokemonSpinnerHolder(data.get(position), holder);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RelativeLayout view = (RelativeLayout) convertView;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        if (view == null) {
            view = (RelativeLayout) inflater.inflate(R.layout.spinner_pokemon_dropdown, parent, false);
        }

        PokemonSpinnerHolder holder = new PokemonSpinnerHolder();

        holder.pokemonIcon = (ImageView) view.findViewById(R.id.pokemon_icon);
        holder.pokemonName = (TextView) view.findViewById(R.id.pokemon_name);

        setPokemonSpinnerHolder(data.get(position), holder);

        return view;
    }

    /**
     * Loads the icon from the app's assets by the path getIconUri returns. On an IOException the
     * stack trace is printed and the icon becomes a null drawable, while the name is still shown.
     */
    private void setPokemonSpinnerHolder(Pokemon pokemon, PokemonSpinnerHolder holder) {
        Drawable d = null;
        try (InputStream is = getContext().getAssets().open(pokemon.getIconUri())) {
            d = Drawable.createFromStream(is, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.pokemonIcon.setImageDrawable(d);
        holder.pokemonName.setText(pokemon.getName());
    }

    private static class PokemonSpinnerHolder {
        ImageView pokemonIcon;
        TextView pokemonName;
    }

}
