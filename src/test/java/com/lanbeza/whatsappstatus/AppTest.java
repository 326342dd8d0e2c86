/*
 * Base for the Robolectric UI tests: start saves an optional language and launches MainActivity,
 * and each tap helper ends with idle so the next assertion sees a settled screen. rotate swaps
 * activity for the re-created one, so every later find, title and text call reads the new
 * activity's views. shownQuote and quotes let tests compare what the pager shows with the resource
 * arrays of the current locale.
 */
package com.lanbeza.whatsappstatus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import utils.SharedPreference;
import utils.Status;
import utils.TinyDB;

/**
 * Starts MainActivity as the launcher does and taps through it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** lang null starts as on a first run, with nothing saved. */
    void start(String lang) {
        // Saved before the activity is built, since onCreate reads it; left unsaved, onCreate
        // opens the language dialog.
        if (lang != null) {
            new TinyDB(RuntimeEnvironment.getApplication()).putString("lang", lang);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The system re-creates the activity and its fragments, as on a rotation. */
    void rotate() {
        // recreate returns the same controller holding a new MainActivity; the old reference would
        // point at destroyed views.
        activity = controller.recreate().get();
        idle();
    }

    /**
     * Runs pending transactions and layout, then draws a frame, which moves animations such as
     * the pager's smooth scroll (Robolectric's window never draws one by itself).
     */
    void idle() {
        // Advancing the clock by two seconds lets delayed posts and timed animations finish, not
        // just the tasks that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View window = activity.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the draw posted, such as the pager's next scroll step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void saveTwoFavourites() {
        // Writes straight to the English favourites key that the Favourite screens read, bypassing
        // the heart button.
        new SharedPreference().saveFavorites(activity, Arrays.asList(
                new Status("First kept", "en"), new Status("Second kept", "en")), "Status_Favorite_en");
    }

    <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    void tapRow(int listId, int position) {
        ListView list = find(listId);
        // The row view is looked up by child index, which matches the position only while the list
        // is scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    void click(int id) {
        find(id).performClick();
        idle();
    }

    void tapDrawer(int entry) {
        DrawerLayout drawer = find(R.id.drawer_layout);
        // Opened without animation so that the drawer list is on screen at once for tapRow.
        drawer.openDrawer(GravityCompat.START, false);
        tapRow(R.id.drawer_list, entry);
    }

    String title() {
        return activity.getActionBar().getTitle().toString();
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The text of the page that the pager has scrolled to. */
    String shownQuote() {
        ViewPager pager = find(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one in view; the
            // method returns null if none lines up, as happens mid-scroll.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.textStatus)).getText().toString();
            }
        }
        return null;
    }

    String[] quotes(int arrayId) {
        return activity.getResources().getStringArray(arrayId);
    }
}
