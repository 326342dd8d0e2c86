/*
 * Hosts the whole app: onCreate wires a three-entry drawer, then either asks for a language or
 * shows Home. Every screen change goes through showFragment into frame_container. The code saved
 * under "lang" feeds applyLanguage, which must run before a screen is built so that its string
 * arrays come from that locale. Inner screens call the static setters to change the title, up
 * arrow and drawer lock, and Back pops whatever those screens pushed before it leaves the app.
 */
package com.lanbeza.whatsappstatus;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

import utils.TinyDB;

/**
 * The start: a drawer (Home, Favourite, Language) beside frame_container, where the fragments
 * replace each other. The static calls act on the running activity's action bar and drawer.
 */
public class MainActivity extends Activity {

    /**
     * Index-aligned with LANGUAGE_NAMES: the dialog row picked selects the code at the same index,
     * so both arrays must keep one order.
     */
    static final String[] LANGUAGE_CODES = {"en", "hi", "gu"};
    static final String[] LANGUAGE_NAMES = {"English", "हिन्दी", "ગુજરાતી"};

    /**
     * Static so other screens can reach them without a reference; onCreate overwrites them, so
     * after a re-creation they point at the new activity's bar and drawer.
     */
    private static ActionBar actionBar;
    private static DrawerLayout drawerLayout;
    TinyDB tdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        actionBar = getActionBar();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        // The row order must match the position checks in onItemClick below: 0 is Home, 1 is
        // Favourite, and any other row opens the language dialog.
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"Home", "Favourite", "Language"}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                if (position == 0) {
                    showFragment(new FragmentHome(MainActivity.this));
                } else if (position == 1) {
                    showFragment(new FavouriteStatusList(MainActivity.this));
                } else {
                    chooseLanguage();
                }
            }
        });
        tdb = new TinyDB(this);
        // Without a saved language the dialog comes first, and Home appears only after a pick,
        // because the pick's handler calls showHome.
        if (tdb.getString("lang").isEmpty()) {
            chooseLanguage();
        } else if (savedInstanceState == null) {
            showHome();
        } else {
            // Re-created, as on a rotation: the system has restored the shown screens.
            applyLanguage();
        }
    }

    /**
     * Can't be dismissed without a pick; the picked code is saved under "lang".
     */
    void chooseLanguage() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setItems(LANGUAGE_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, which = 2 saves "gu", and showHome then applies it before
                        // building Home.
                        tdb.putString("lang", LANGUAGE_CODES[which]);
                        showHome();
                    }
                }).show();
    }

    void showHome() {
        // Must come before FragmentHome is built, or its category names would still come from the
        // old locale.
        applyLanguage();
        showFragment(new FragmentHome(this));
    }

    /**
     * Applies the saved language's locale, so every array comes from that language's folder.
     */
    void applyLanguage() {
        // Works on a copy of the current configuration so that only the locale changes.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(new Locale(tdb.getString("lang")));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    void showFragment(Fragment fragment) {
        // Replaces without a back-stack entry, so drawer screens never stack; Back from one with
        // nothing pushed leaves the app.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public static void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public static void toggleLockMod(boolean locked) {
        // Locked closed hides the drawer and blocks the swipe while an inner screen shows;
        // unlocked restores both.
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public static void toggleBackButton(boolean shown) {
        actionBar.setDisplayHomeAsUpEnabled(shown);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the inner screens first: pager, then list, then Home.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back, like the device's Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
