/*
 * Lists every status text of the chosen language and opens the detail pager at the tapped row.
 * onCreateView reloads PrepareData.StatList for the language stored in TinyDB, binds it to a
 * ListView through a row-recycling adapter, and adds a banner ad that stays hidden until it loads.
 * Tapping a row replaces the frame container with a StatusDescription for that position on the
 * back stack and asks MainActivity to show its back button; onResume calls
 * MainActivity.toggleLockMod(true) each time the list comes back into view.
 */
package com.lanbeza.whatsappstatus;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import utils.PrepareData;
import utils.TinyDB;

public class StatusList extends Fragment {

    View rootView;
    ListView statusListView;
    StatusListAdapter statusListAdapter;
    Context context;
    TinyDB tdb;
    public AdView adView;
    RelativeLayout rlads;
    private InterstitialAd interstitial;

    public StatusList() {
    }

    /**
     * The context given here is replaced by the activity in onCreateView.
     */
    public StatusList(Context context) {
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs when Back returns here from the detail pager.
        MainActivity.toggleLockMod(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.status_list, container, false);
        tdb = new TinyDB(context);
        // The language code picks which quote set fills StatList; any other code leaves the list
        // as it was.
        if (tdb.getString("lang").equals("en")) {
            PrepareData.PrepareEnglishQuotes(context);
        } else if (tdb.getString("lang").equals("hi")) {
            PrepareData.PrepareHindiQuotes(context);
        } else if (tdb.getString("lang").equals("gu")) {
            PrepareData.PrepareGujaratiQuotes(context);
        }
        statusListView = (ListView) rootView.findViewById(R.id.status_listview);
        rlads = (RelativeLayout) rootView.findViewById(R.id.Ads_layout);
        // The banner holder starts GONE, taking no space, and shows only when onAdLoaded fires; a
        // failed load sets GONE again.
        rlads.setVisibility(View.GONE);
        statusListAdapter = new StatusListAdapter(context, PrepareData.StatList);
        statusListView.setAdapter(statusListAdapter);
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is also the StatList index, since the adapter wraps that same
                // list, so the detail view opens on the tapped text.
                StatusDescription statusDescription = new StatusDescription(view.getContext(), position);
                // addToBackStack lets Back return to this list instead of leaving the screen.
                getFragmentManager().beginTransaction().replace(R.id.frame_container, statusDescription).addToBackStack("tag").commit();
                MainActivity.toggleBackButton(true);

            }

        });
        // Ad setup errors are printed and swallowed so the list view is still returned.
        try {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            rlads.addView(adView);
            rlads.setGravity(Gravity.CENTER_HORIZONTAL);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    rlads.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    rlads.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            System.out.println("Error " + ex);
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
     * Adapts the shared status list to rows; each item id is simply its position.
     */
    private class StatusListAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> statlist;

        public StatusListAdapter(Context context, ArrayList<String> statList) {
            this.statlist = statList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return statlist.size();
        }

        @Override
        public Object getItem(int position) {
            return statlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated only when no recycled view is offered; recycled rows carry their
            // ViewHolder as a tag, so findViewById runs once per row view.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) StatusList.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.status_raw, null);
                viewHolder = new ViewHolder();
                viewHolder.statTxt = (TextView) convertView.findViewById(R.id.statText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.statTxt.setText(statlist.get(position));
            return convertView;
        }
    }

    /**
     * Caches the row's text view so recycled rows skip the lookup.
     */
    public class ViewHolder {
        TextView statTxt;
    }
}
