/*
 * Lists the favourite statuses saved for the current language, each row with a delete icon, and
 * shows a placeholder when none are saved. Rows come from SharedPreference under
 * "Status_Favorite_" plus TinyDB's "lang" value. Tapping a row opens FavouriteStatusDescription at
 * that row's index, and deleting removes the same index from storage and from the adapter's list.
 * onResume redraws the rows and calls checkitems to choose between list and placeholder. A banner
 * fills the ad container, and an interstitial is shown as soon as it loads.
 */
package com.lanbeza.whatsappstatus;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import utils.SharedPreference;
import utils.Status;
import utils.TinyDB;

public class FavouriteStatusList extends Fragment {
    public AdView adView;
    ImageView iLogo;
    TextView iText;
    ListView favorite_list;
    FavouriteListAdapter favouriteListAdapter;
    SharedPreference sharedPreference = new SharedPreference();
    Context context;
    LinearLayout no_status;
    View rootView;
    TinyDB tdb;
    private InterstitialAd interstitial;

    RelativeLayout rlads;

    /**
     * Keeps the given context, though onCreateView replaces it with the activity.
     */
    FavouriteStatusList(Context context) {
        this.context = context;
    }

    public FavouriteStatusList() {
    }

    @Override
    public void onResume() {
        // Redraws rows when returning, for example from the description screen where favourites
        // may have been removed. It is only called when favourites exist, since the adapter is
        // only created then.
        if (sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang")) != null
                && sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang")).size() > 0) {
            favouriteListAdapter.notifyDataSetChanged();
        }
        super.onResume();
        MainActivity.toggleLockMod(false);
        MainActivity.toggleBackButton(false);
        MainActivity.setTitle(getResources().getString(R.string.favorite));

        // Re-reads storage on every resume so the placeholder appears if the last favourite was
        // removed elsewhere.
        checkitems();
    }

    /**
     * A null or empty stored list shows the placeholder and hides the list; otherwise the reverse.
     */
    void checkitems() {
        if (sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang")) != null
                && sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang")).size() > 0) {
            no_status.setVisibility(View.INVISIBLE);
            favorite_list.setVisibility(View.VISIBLE);
        } else {
            favorite_list.setVisibility(View.INVISIBLE);
            no_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        rootView = inflater
                .inflate(R.layout.favourite_status_list, container, false);

        init();

        sharedPreference = new SharedPreference();
        favorite_list = (ListView) rootView.findViewById(R.id.stat_listview);
        // tdb must exist before any favourites key can be built, since the key includes its "lang"
        // value.
        tdb = new TinyDB(context);

        // Without saved favourites the list gets no adapter and checkitems shows the placeholder
        // instead.
        if (sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang")) != null
                && sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang")).size() > 0) {
            favouriteListAdapter = new FavouriteListAdapter(
                    sharedPreference.getFavorites(context, ("Status_Favorite_" + tdb.getString("lang"))));
            favorite_list.setAdapter(favouriteListAdapter);
        }
        favorite_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i becomes the pager's start page, which relies on both screens reading
                // the same stored list in the same order. The back stack entry returns here, where
                // onResume refreshes the list.
                FavouriteStatusDescription FSD = new FavouriteStatusDescription(view.getContext(), i);
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, FSD)
                        .addToBackStack("tag").commit();

                MainActivity.toggleBackButton(true);
            }
        });
        try {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            rlads.addView(adView);
            rlads.setGravity(Gravity.CENTER_HORIZONTAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(getResources().getString(R.string.interestitial_id));
            interstitial.loadAd(adRequest);

            // The interstitial is shown as soon as it loads, once per view creation; nothing
            // reloads it after closing.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            });
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // GONE, not INVISIBLE, so a failed banner frees its space for the list.
                    rlads.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    rlads.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            System.out.println("Error " + e);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view gets a new banner, so the old one is released with its view.
        adView.destroy();
    }

    /**
     * The ad container starts hidden until the banner reports a load.
     */
    void init() {
        iLogo = (ImageView) rootView.findViewById(R.id.fav_logo);
        iText = (TextView) rootView.findViewById(R.id.no_item_text);
        no_status = (LinearLayout) rootView.findViewById(R.id.no_fav_status);

        rlads = (RelativeLayout) rootView.findViewById(R.id.Ads_layout);
        rlads.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the list it was given; removeItem deletes from that same list so rows and storage stay
     * matched by position.
     */
    private class FavouriteListAdapter extends BaseAdapter {
        ArrayList<Status> statuslist;

        public FavouriteListAdapter(ArrayList<Status> fav) {
            this.statuslist = fav;
        }

        @Override
        public int getCount() {
            return statuslist.size();
        }

        @Override
        public Object getItem(int position) {
            return statuslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing here uses item ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            final ViewHolder holder;

            // Rows are recycled: a holder is made once per inflated row, while text and click
            // listener are reset on each call. The listener therefore captures the row's current
            // position.
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.fav_list_items, null);

                holder.textStat = (TextView) convertView
                        .findViewById(R.id.txt_stat);

                holder.imgDelete = (ImageView) convertView.findViewById(R.id.fav_img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textStat.setText(statuslist.get(position).getStatus());

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.remove)
                            .setMessage(
                                    R.string.rm_dialog)
                            .setPositiveButton(
                                    getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            // With 3 favourites, deleting row 1 removes index 1
                                            // from storage and from the list, so the old row 2
                                            // becomes row 1. checkitems then shows the placeholder
                                            // if this was the last one.
                                            sharedPreference.removeFavoriteByPos(context, position, "Status_Favorite_" + tdb.getString("lang"));
                                            favouriteListAdapter.removeItem(position);
                                            checkitems();
                                        }
                                    }
                            )
                            .setNegativeButton(
                                    getResources().getString(R.string.no), null
                            ).show();

                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView textStat;
            ImageView imgDelete;
        }

        public void removeItem(int position) {
            statuslist.remove(position);
            notifyDataSetChanged();
        }
    }
}
