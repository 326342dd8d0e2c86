/*
 * Loads the quote list for the currently selected category into one shared static list. Each of
 * the three methods reads the category position stored in the GlobalData application object and
 * maps it through its own if-else chain to a string-array resource. It then replaces StatList with
 * a fresh, mutable copy of that array. Callers must therefore store the position in GlobalData
 * before calling, and read StatList afterwards; the same position picks a different category in
 * each method.
 */
package utils;

import android.content.Context;

import com.lanbeza.whatsappstatus.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All state lives in static members, so the methods are called on the class and their result is
 * shared by every caller in the process.
 */
public class PrepareData {

    Context context;
    /**
     * StatList is reassigned, not cleared, on each matching call, so code holding an earlier
     * reference keeps the old contents; a position with no branch leaves the previous list in
     * place.
     */
    public static ArrayList<String> StatList = new ArrayList<>();   //This is the most important array here
    // created for fetching useful info from string array created
    //Created a function for easy fetching and updating of quotes
    //Function for creating hindi quotes
    public static void PrepareHindiQuotes(Context context) {
        // The cast needs the application class to be GlobalData; with any other Application
        // subclass it throws ClassCastException.
        GlobalData globalVariable = (GlobalData) context.getApplicationContext();
        // The position is read once per call, so a later change in GlobalData only takes effect on
        // the next call.
        int position = globalVariable.getPosition();
        // Valid positions here run from 0 to 13; for example position 5 loads R.array.pain, while
        // a position such as 14 or -1 matches no branch.
        if (position == 0) {
            //Creating attitude hindi array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.attitude)));
        } else if (position == 1) {
            //creating Friendship hindi array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.friendship)));
        } else if (position == 2) {
            //creating love hindi array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.love)));
        } else if (position == 3) {
            //creating mother hindi array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.mother)));
        } else if (position == 4) {
            //creating father hindi array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.father)));
        } else if (position == 5) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.pain)));
        } else if (position == 6) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.romantic)));
        } else if (position == 7) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.life)));
        } else if (position == 8) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.broken_heart)));
        } else if (position == 9) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.funny)));
        } else if (position == 10) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.inspirational)));
        } else if (position == 11) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.Memories)));
        } else if (position == 12) {
            // Positions 11 to 13 load Memories, seperation and perfidious, which only this chain
            // reads; the ids must stay spelled exactly as declared in the resources.
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.seperation)));
        } else if (position == 13) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.perfidious)));
        }
    }

    //Function for creating Gujarati Quotes
    public static void PrepareGujaratiQuotes(Context context) {
        GlobalData globalVariable = (GlobalData) context.getApplicationContext();
        int position = globalVariable.getPosition();
        // Gujarati positions run from 0 to 8, and the order departs from the Hindi chain after 2:
        // positions 0 to 2 share attitude, friendship and love, but position 3 gives funny here
        // and mother in the Hindi chain.
        if (position == 0) {
            //Creating attitude gujarati array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.attitude)));
        } else if (position == 1) {
            //creating Friendship gujarati array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.friendship)));
        } else if (position == 2) {
            //creating love gujarati array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.love)));
        } else if (position == 3) {
            //creating funny gujarati array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.funny)));
        } else if (position == 4) {
            //creating sad gujarati array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.sad)));
        } else if (position == 5) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.Ghazal)));
        } else if (position == 6) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.motivational)));
        } else if (position == 7) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.haughtiness)));
        } else if (position == 8) {
            // Position 8 is the last Gujarati branch, so positions 9 and above leave StatList as
            // it was, possibly still holding a list loaded by another method.
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.quotes)));
        }
    }


    //Function for creating English Quotes
    public static void PrepareEnglishQuotes(Context context) {
        // The lookup works the same way as in the other two methods; a null context fails here
        // with NullPointerException.
        GlobalData globalVariable = (GlobalData) context.getApplicationContext();
        int position = globalVariable.getPosition();
        // English positions run from 0 to 16, the longest chain, and the order differs again:
        // position 1 gives love here but friendship in the Hindi and Gujarati chains.
        if (position == 0) {
            //Creating attitude english array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.attitude)));
        } else if (position == 1) {
            //creating love english array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.love)));
        } else if (position == 2) {
            //creating Inspirational english array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.inspirational)));
        } else if (position == 3) {
            //creating Cute english array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cute)));
        } else if (position == 4) {
            //creating Funny english array
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.funny)));
        } else if (position == 5) {
            // The arrays break_up, cute, cool, missing, sorry, crazy, hilarious, creative, selfish
            // and angry are read only by this chain, and friendship moves to position 6 here.
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.break_up)));
        } else if (position == 6) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.friendship)));
        } else if (position == 7) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.life)));
        } else if (position == 8) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cool)));
        } else if (position == 9) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.sad)));
        } else if (position == 10) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.missing)));
        } else if (position == 11) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.sorry)));
        } else if (position == 12) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.crazy)));
        } else if (position == 13) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.hilarious)));
        } else if (position == 14) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.creative)));
        } else if (position == 15) {
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.selfish)));
        } else if (position == 16) {
            // Position 16 is the last branch, so a seventeenth English category needs a new branch
            // before its position loads anything.
            StatList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.angry)));
        }
    }

}
