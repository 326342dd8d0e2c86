/*
 * Checks that the language pick is saved under "lang" and changes which string arrays the app
 * shows, both on a first run and from the drawer's Language entry. The last test calls PrepareData
 * directly and switches Robolectric's resource qualifiers to each language. It shows that one
 * category position maps to a different array in each language.
 */
package com.lanbeza.whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.GlobalData;
import utils.PrepareData;
import utils.TinyDB;

public class LanguageTest extends AppTest {

    String lang() {
        return new TinyDB(activity).getString("lang");
    }

    @Test
    public void firstRunAsksForTheLanguageAndShowsItsCategories() {
        start(null);

        // Dialog row 1 is Hindi, so "hi" is saved and Home lists the 14 Hindi categories.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();

        assertEquals("hi", lang());
        ListView categories = find(R.id.listCategory);
        assertEquals(14, categories.getAdapter().getCount());
        assertEquals("एटीट्यूड", categories.getAdapter().getItem(0));
    }

    @Test
    public void drawerChangesTheLanguageOfCategoriesAndQuotes() {
        start("en");

        // Drawer entry 2 opens the language dialog, and its row 2 is Gujarati.
        tapDrawer(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();

        assertEquals("gu", lang());
        assertEquals(9, ((ListView) find(R.id.listCategory)).getAdapter().getCount());
        tapRow(R.id.listCategory, 3);
        assertEquals("રમુજી", title());
        ListView quotes = find(R.id.status_listview);
        assertEquals("હું આળસુ નથી, બસ શક્તિ બચાવું છું.", quotes.getAdapter().getItem(0));
    }

    @Test
    public void eachLanguageMapsPositionsToItsOwnArrays() {
        Application app = RuntimeEnvironment.getApplication();
        ((GlobalData) app).setPosition(3);

        PrepareData.PrepareEnglishQuotes(app);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.cute)), PrepareData.StatList);
        // Switching qualifiers makes getStringArray read the Hindi resources, as applyLanguage
        // does in the app.
        RuntimeEnvironment.setQualifiers("hi");
        PrepareData.PrepareHindiQuotes(app);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.mother)), PrepareData.StatList);
        RuntimeEnvironment.setQualifiers("gu");
        PrepareData.PrepareGujaratiQuotes(app);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.funny)), PrepareData.StatList);
        assertEquals("હું આળસુ નથી, બસ શક્તિ બચાવું છું.", PrepareData.StatList.get(0));

        // Past the last Gujarati category, the previous quotes stay.
        ArrayList<String> before = PrepareData.StatList;
        ((GlobalData) app).setPosition(9);
        PrepareData.PrepareGujaratiQuotes(app);
        // assertSame checks identity: the list object itself is kept, not rebuilt with equal
        // contents. Gujarati has 9 categories, so position 9 is past the last index, 8.
        assertSame(before, PrepareData.StatList);
    }
}
