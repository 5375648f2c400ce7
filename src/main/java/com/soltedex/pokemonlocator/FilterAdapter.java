/*
 * Binds each Pokemon to a filter row showing its asset icon, name, zero-padded number and a
 * checkbox. Checkbox states live in a boolean array indexed by list position. The array is seeded
 * from the application's filtered list and updated by one shared listener, so FilterActivity can
 * read it through getChecked when saving.
 */
package com.soltedex.pokemonlocator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedex.pokemonlocator.model.Pokemon;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends ArrayAdapter<Pokemon> {

    private static final String TAG = FilterAdapter.class.getSimpleName();

    private Context context;
    private List<Pokemon> mData = null;
    private boolean[] mChecked;

    public FilterAdapter(Context context, int layoutResourceId, List<Pokemon> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.mData = data;

        mChecked = new boolean[data.size()];
        // The context must be a FilterActivity for this cast. Seeding assumes the Pokemon numbered
        // n sits at list position n - 1; for example, number 25 sets mChecked[24].
        PokemonLocatorApplication app = (PokemonLocatorApplication) ((FilterActivity)context).getApplication();
        ArrayList<Pokemon> favourites = app.getFilteredPokemons();
        for (Pokemon pokemon : favourites) {
            mChecked[pokemon.getNumber() - 1] = true;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RelativeLayout view = (RelativeLayout) convertView;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        if (view == null) {
            view = (RelativeLayout) inflater.inflate(R.layout.filter_row, parent, false);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.icon);
        Drawable d = null;
        // If the asset can't be opened, the stack trace is printed and the icon is set to a null
        // drawable.
        try (InputStream is = getContext().getAssets().open(mData.get(position).getIconUri())) {
            d = Drawable.createFromStream(is, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv.setImageDrawable(d);

        TextView tv = (TextView) view.findViewById(R.id.name);
        tv.setText(mData.get(position).getName());

        TextView tvNumber = (TextView) view.findViewById(R.id.number);
        // %03d pads to three digits, so 7 shows as 007.
        tvNumber.setText(String.format("%03d", mData.get(position).getNumber()));

        CheckBox cBox = (CheckBox) view.findViewById(R.id.checkBox);
        // The tag is set before setChecked because a recycled checkbox already carries mListener,
        // so setChecked fires it. With the new position in the tag, it only writes
        // mChecked[position] back unchanged.
        cBox.setTag(position);
        cBox.setChecked(mChecked[position]);
        cBox.setOnCheckedChangeListener(mListener);

        return view;
    }

    CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = (Integer) buttonView.getTag();
            mChecked[pos] = isChecked;
        }
    };

    public boolean[] getChecked(){
        return mChecked;
    }
}
