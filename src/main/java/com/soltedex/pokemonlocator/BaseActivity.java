/*
 * Gives each subclass a toolbar with a drawer toggle and a navigation drawer whose items all go to
 * one handler. The fields are filled only in setContentView(int), so a subclass must call it
 * before it uses mNavigationView. onNavigationItemSelected then opens the main, filter or about
 * screen, or a share chooser, and closes the drawer whatever the item was.
 */
package com.soltedex.pokemonlocator;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * A screen with the toolbar and the navigation drawer. Subclasses call setContentView with a
 * layout that holds drawer_layout, toolbar and nav_view.
 */
public class BaseActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code of FilterActivity, started for a result from the drawer.
     */
    protected static final int FILTER_REQUEST = 1;

    /**
     * Protected so a subclass can check its own drawer item; it stays null until
     * setContentView(int) has run.
     */
    protected NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;

    /**
     * Only this overload wires the drawer, and only after the layout is inflated. A layout without
     * drawer_layout or nav_view makes the calls on those views throw NullPointerException.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        toggle.syncState();

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item of the screen already shown only closes the drawer.
        if (id == R.id.nav_home && !(this instanceof MainActivity)) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings back a MainActivity already on the back stack and finishes the
            // screens above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_filter) {
            // The result comes back to this activity's onActivityResult with FILTER_REQUEST.
            startActivityForResult(new Intent(this, FilterActivity.class), FILTER_REQUEST);
        } else if (id == R.id.nav_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            startActivity(Intent.createChooser(share, getString(R.string.nav_share)));
        } else if (id == R.id.nav_about && !(this instanceof AboutActivity)) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as the selected one.
        return true;
    }
}
