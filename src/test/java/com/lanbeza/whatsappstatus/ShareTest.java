/*
 * Checks the copy, share and com.whatsapp buttons on the quote pager and the favourite pager,
 * always acting on the page now shown. Each action wraps the quote in double quotes.
 * sharedThroughChooser unwraps the chooser intent and asserts on it. getNextStartedActivity
 * consumes each started intent, so later checks see only newer ones.
 */
package com.lanbeza.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    String clipboard() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The started intent, after asserting that it is a chooser over a plain-text ACTION_SEND. */
    Intent sharedThroughChooser() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void quotePagerCopiesSharesAndSendsToWhatsApp() {
        start("en");
        tapRow(R.id.listCategory, 0);
        tapRow(R.id.status_listview, 0);
        // Moving to the second quote shows that the buttons use the current page, not the row
        // first tapped.
        click(R.id.imgNext);
        String quoted = "\"" + quotes(R.array.attitude)[1] + "\"";

        click(R.id.imgCopy);
        assertEquals(quoted, clipboard());
        assertEquals("Text Copied to clipboard.", ShadowToast.getTextOfLatestToast());

        click(R.id.imgShare);
        assertEquals(quoted, sharedThroughChooser().getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.imgWhats);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        // Aimed straight at the com.whatsapp package, with no chooser in between.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(quoted, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checks on, Robolectric refuses any start that no installed activity
        // resolves, as on a device without that package; the app then shows a toast and starts
        // nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.imgWhats);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritePagerCopiesAndSharesTheCurrentFavourite() {
        start("en");
        saveTwoFavourites();
        tapDrawer(1);
        tapRow(R.id.stat_listview, 0);
        click(R.id.imgNext);

        click(R.id.imgCopy);
        assertEquals("\"Second kept\"", clipboard());
        assertEquals("Text Copied to clipboard.", ShadowToast.getTextOfLatestToast());

        click(R.id.imgShare);
        assertEquals("\"Second kept\"", sharedThroughChooser().getStringExtra(Intent.EXTRA_TEXT));
    }
}
