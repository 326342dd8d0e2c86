/*
 * Covers favourites end to end: the heart in the quote pager, the Favourite list with its
 * confirm-before-remove dialog, the favourite pager, rotation, and the SharedPreference rules
 * underneath. stored turns a saved list into its texts, so the asserts compare plain strings under
 * the English key "Status_Favorite_en". Most tests seed two favourites through saveTwoFavourites
 * and open the Favourite screen from the drawer.
 */
package com.lanbeza.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SharedPreference;
import utils.Status;

public class FavouriteTest extends AppTest {

    final SharedPreference sharedPreference = new SharedPreference();

    List<String> stored(Context context, String prefkey) {
        List<String> texts = new ArrayList<>();
        for (Status status : sharedPreference.getFavorites(context, prefkey)) {
            texts.add(status.StatusText);
        }
        return texts;
    }

    int heart() {
        // Tells which drawable resource the heart was built from: imgfav for a favourite, imgunfav
        // otherwise.
        return shadowOf(((ImageView) find(R.id.imgFavourite)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the first row's heart, checks that the dialog asks the rm_dialog question, then presses
     * the given button.
     */
    void removeFirstRow(int button) {
        ((ListView) find(R.id.stat_listview)).getChildAt(0).findViewById(R.id.fav_img).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rm_dialog), shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void heartAddsAndRemovesTheQuote() {
        start("en");
        tapRow(R.id.listCategory, 0);
        tapRow(R.id.status_listview, 0);
        assertEquals(R.drawable.imgunfav, heart());

        click(R.id.imgFavourite);
        assertEquals(R.drawable.imgfav, heart());
        assertEquals("Added to favourite list.", ShadowToast.getTextOfLatestToast());
        // Adding saves under the English key only; the Hindi key was never written and reads as
        // null.
        assertEquals(Arrays.asList(quotes(R.array.attitude)[0]), stored(activity, "Status_Favorite_en"));
        assertNull(sharedPreference.getFavorites(activity, "Status_Favorite_hi"));

        activity.onBackPressed();
        idle();
        tapRow(R.id.status_listview, 0);
        // Reopening the same quote shows a filled heart, so the pager takes its state from the
        // saved favourites rather than from the earlier tap.
        assertEquals(R.drawable.imgfav, heart());

        click(R.id.imgFavourite);
        assertEquals(R.drawable.imgunfav, heart());
        assertEquals(Arrays.asList(), stored(activity, "Status_Favorite_en"));
    }

    @Test
    public void favouritesListRemovesRowsAfterAsking() {
        start("en");
        saveTwoFavourites();
        tapDrawer(1);
        assertEquals("Favourite", title());
        // The child count equals the row count here because both rows fit on screen.
        assertEquals(2, ((ListView) find(R.id.stat_listview)).getChildCount());
        assertEquals(View.INVISIBLE, find(R.id.no_fav_status).getVisibility());

        removeFirstRow(DialogInterface.BUTTON_NEGATIVE);
        // The negative button keeps both the row and the saved list.
        assertEquals(2, ((ListView) find(R.id.stat_listview)).getChildCount());

        removeFirstRow(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ((ListView) find(R.id.stat_listview)).getChildCount());
        // Removing the first row leaves "Second kept" both on screen and in storage.
        assertEquals(Arrays.asList("Second kept"), stored(activity, "Status_Favorite_en"));

        removeFirstRow(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), stored(activity, "Status_Favorite_en"));
        assertEquals(View.VISIBLE, find(R.id.no_fav_status).getVisibility());
        // With no favourites left, the list hides and the empty message shows in its place.
        assertEquals(View.INVISIBLE, find(R.id.stat_listview).getVisibility());
    }

    @Test
    public void favouritePagerRemovesUntilItGoesBack() {
        start("en");
        saveTwoFavourites();
        tapDrawer(1);
        tapRow(R.id.stat_listview, 1);
        assertEquals("2 / 2", text(R.id.QuotesNo));
        assertEquals("Second kept", shownQuote());

        click(R.id.imgFavourite);
        assertEquals(Arrays.asList("First kept"), stored(activity, "Status_Favorite_en"));
        // Removing in the pager drops that page: two favourites become one, and the pager moves to
        // the remaining "First kept".
        assertEquals("1 / 1", text(R.id.QuotesNo));
        assertEquals("First kept", shownQuote());

        click(R.id.imgFavourite);
        assertEquals(Arrays.asList(), stored(activity, "Status_Favorite_en"));
        // Removing the last favourite leaves the pager for the Favourite list, which now shows its
        // empty message.
        assertEquals("Favourite", title());
        assertEquals(View.VISIBLE, find(R.id.no_fav_status).getVisibility());
    }

    @Test
    public void favouriteScreensComeBackAfterRotation() {
        start("en");
        saveTwoFavourites();
        tapDrawer(1);
        rotate();
        assertEquals(2, ((ListView) find(R.id.stat_listview)).getChildCount());

        tapRow(R.id.stat_listview, 1);
        rotate();
        assertEquals("2 / 2", text(R.id.QuotesNo));
        assertEquals("Second kept", shownQuote());
    }

    @Test
    public void sharedPreferenceRules() {
        Context context = RuntimeEnvironment.getApplication();
        // A key that was never saved reads as null, not as an empty list.
        assertNull(sharedPreference.getFavorites(context, "Status_Favorite_never"));

        sharedPreference.saveFavorites(context, Arrays.asList(
                new Status("a", "en"), new Status("b", "en"), new Status("a", "en")), "key");
        sharedPreference.removeFavorite(context, new Status("a", "hi"), "key");
        // Only the first "a" goes, even though the given status says "hi": [a, b, a] becomes [b,
        // a].
        assertEquals(Arrays.asList("b", "a"), stored(context, "key"));

        sharedPreference.removeFavoriteByPos(context, 1, "key");
        // Removing index 1 of [b, a] drops "a" and leaves [b].
        assertEquals(Arrays.asList("b"), stored(context, "key"));
    }
}
