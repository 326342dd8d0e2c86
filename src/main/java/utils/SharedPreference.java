package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

//This class enable is to add and remove favorite status quotes to sharedpreferences
public class SharedPreference {

    //Function to add favorite status
    public void addFavorite(Context context, Status status, String prefkey) {
        //Firstly get saved favorites
        ArrayList<Status> favorites = getFavorites(context, prefkey);
        // getFavorites returns null when the key has never been saved, so the first favorite
        // starts a new list.
        if (favorites == null)
            favorites = new ArrayList<>();
        //Then add new favorite status and save it again to sharedpreferences
        favorites.add(status);
        saveFavorites(context, favorites, prefkey);
    }

    //Function to get favorite status quotes from sharedpreferences
    public ArrayList<Status> getFavorites(Context context, String prefkey) {
        SharedPreferences settings;
        List<Status> favorites = null;

        // The file name must match saveFavorites; favorites for every prefkey share this file.
        settings = context.getSharedPreferences("Status", Context.MODE_PRIVATE);

        //If Key is present we can get using get string
        if (settings.contains(prefkey)) {
            String jsonFavorites = settings.getString(prefkey, null);
            //Use gson to convart is to arraylist
            Gson gson = new Gson();
            Status[] favoriteItems = gson.fromJson(jsonFavorites,
                    Status[].class);

            favorites = Arrays.asList(favoriteItems);
            // Copied because Arrays.asList is fixed-size; add or remove on it would throw
            // UnsupportedOperationException.
            favorites = new ArrayList<Status>(favorites);
        }

        return (ArrayList<Status>) favorites;
    }

    //Function to remove status from favorites
    public void removeFavorite(Context context, Status status, String prefkey) {
        ArrayList<Status> favorites = getFavorites(context, prefkey);
        Iterator<Status> iterator = null;
        if (favorites != null)
            iterator = favorites.iterator();
        if (iterator != null)
            //Remove favorite item
            while (iterator.hasNext()) {
                Status item = iterator.next();
                // Matches on text only, ignoring language, and removes just the first match.
                if (item.StatusText.equals(status.StatusText)) {
                    favorites.remove(item);
                    //Then save favorite list agian
                    saveFavorites(context, favorites, prefkey);
                    // Leaving the loop right after the removal keeps the iterator from throwing
                    // ConcurrentModificationException.
                    break;
                }
            }
    }

    //Function to remove favorite from position
    public void removeFavoriteByPos(Context context, int pos, String prefkey) {
        ArrayList<Status> favorites = getFavorites(context, prefkey);
        // pos must lie in 0 to size-1; otherwise remove throws IndexOutOfBoundsException and
        // nothing is saved.
        if (favorites != null) {
            //This will help to remove the item from particular position
            favorites.remove(pos);
            //Then save it again
            saveFavorites(context, favorites, prefkey);
        }
    }


    //Function to save favorite back to shared preferences
    public void saveFavorites(Context context, List<Status> favorites, String prefkey) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences("Status", Context.MODE_PRIVATE);
        editor = settings.edit();

        //Convart arraylist to string with gson
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        //Put string to shared preferences and commit it
        editor.putString(prefkey, jsonFavorites);

        // commit writes synchronously, so the next getFavorites sees the change.
        editor.commit();
    }

}
