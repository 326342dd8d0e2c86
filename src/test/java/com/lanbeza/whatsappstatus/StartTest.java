/*
 * Checks that a saved language skips the dialog and opens Home at once, listing the 17 English
 * categories from Attitude to Angry.
 */
package com.lanbeza.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

    @Test
    public void savedLanguageStartsStraightAtHome() {
        start("en");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Status Quotes", title());
        ListView categories = find(R.id.listCategory);
        assertEquals(17, categories.getAdapter().getCount());
        assertEquals("Attitude", categories.getAdapter().getItem(0));
        assertEquals("Angry", categories.getAdapter().getItem(16));
    }
}
