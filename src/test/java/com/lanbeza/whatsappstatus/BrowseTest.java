/*
 * Walks the English browsing path: Home's category list, a category's quote list, and the pager
 * over those quotes, then back out with Back and the up arrow. Each step also checks the title, up
 * arrow and drawer lock that the screens set through MainActivity's static calls. The last test
 * checks that each screen survives a rotation.
 */
package com.lanbeza.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

import utils.GlobalData;

public class BrowseTest extends AppTest {

    boolean upArrowShown() {
        // The up arrow is on when the DISPLAY_HOME_AS_UP bit is set among the bar's display
        // options.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    int drawerLock() {
        return ((DrawerLayout) find(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START);
    }

    @Test
    public void categoryOpensItsQuotes() {
        start("en");

        tapRow(R.id.listCategory, 1);

        // The tapped category's index is kept in GlobalData.position for the quote screens.
        assertEquals(1, GlobalData.position);
        assertEquals("Love", title());
        assertTrue(upArrowShown());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        ListView quotes = find(R.id.status_listview);
        assertEquals(Arrays.asList(quotes(R.array.love)),
                Arrays.asList(quotes.getAdapter().getItem(0), quotes.getAdapter().getItem(1), quotes.getAdapter().getItem(2)));
        // Together with the three items above, this shows that the list holds exactly the love
        // array and nothing more.
        assertEquals(3, quotes.getAdapter().getCount());
    }

    @Test
    public void pagerOpensAtTheQuoteAndMovesWithNextAndPrev() {
        start("en");
        tapRow(R.id.listCategory, 1);

        tapRow(R.id.status_listview, 1);
        // The counter reads the 1-based position over the count: row 1 of three quotes shows "2 /
        // 3".
        assertEquals("2 / 3", text(R.id.QuotesNo));
        assertEquals(quotes(R.array.love)[1], shownQuote());

        click(R.id.imgNext);
        assertEquals("3 / 3", text(R.id.QuotesNo));
        assertEquals(quotes(R.array.love)[2], shownQuote());
        // On the last page Next is hidden; two Prevs from there reach the first page, which hides
        // Prev instead.
        assertEquals(View.INVISIBLE, find(R.id.imgNext).getVisibility());

        click(R.id.imgPrev);
        click(R.id.imgPrev);
        assertEquals("1 / 3", text(R.id.QuotesNo));
        assertEquals(quotes(R.array.love)[0], shownQuote());
        assertEquals(View.INVISIBLE, find(R.id.imgPrev).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.imgNext).getVisibility());
    }

    @Test
    public void backGoesToTheListThenHome() {
        start("en");
        tapRow(R.id.listCategory, 1);
        tapRow(R.id.status_listview, 0);

        activity.onBackPressed();
        idle();
        // Back from the pager pops to the quote list, which keeps the category title and the
        // locked drawer.
        assertEquals(3, ((ListView) find(R.id.status_listview)).getAdapter().getCount());
        assertEquals("Love", title());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        // The up arrow acts as Back and reaches Home, which has 17 English categories, no up arrow
        // and an unlocked drawer.
        assertEquals(17, ((ListView) find(R.id.listCategory)).getAdapter().getCount());
        assertEquals("Status Quotes", title());
        assertFalse(upArrowShown());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
    }

    @Test
    public void screensComeBackAfterRotation() {
        start("en");
        rotate();
        assertEquals(quotes(R.array.Main_Category)[0], text(R.id.textCategoryName));

        tapRow(R.id.listCategory, 1);
        rotate();
        assertEquals(quotes(R.array.love)[0], text(R.id.statText));

        tapRow(R.id.status_listview, 1);
        rotate();
        assertEquals("2 / 3", text(R.id.QuotesNo));
        assertEquals(quotes(R.array.love)[1], shownQuote());
    }
}
