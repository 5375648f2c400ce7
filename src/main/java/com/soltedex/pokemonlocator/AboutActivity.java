/*
 * Shows the about screen: after the base activity's setup it marks the fourth drawer menu entry as
 * checked and renders an HTML string resource into a text view.
 */
package com.soltedex.pokemonlocator;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.text.Html;
import android.widget.TextView;

public class AboutActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = AboutActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        mNavigationView.getMenu().getItem(3).setChecked(true);

        TextView htmlView = (TextView)findViewById(R.id.about);
        // Android N added the fromHtml overload that takes a mode flag; older versions only offer
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlView.setText(Html.fromHtml(getString(R.string.about_html), Html.FROM_HTML_MODE_LEGACY));
        } else {
            htmlView.setText(Html.fromHtml(getString(R.string.about_html)));
        }
    }

}
