/*
 * Home screen listing the category names from the Main_Category string array. Tapping a category
 * stores its position on the GlobalData application object, sets the title to its name, and
 * replaces the frame container with a StatusList fragment on the back stack. A banner ad fills the
 * ad container and an interstitial is shown once it loads.
 */
package com.lanbeza.whatsappstatus;

import android.annotation.SuppressLint;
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
import java.util.Arrays;

import utils.GlobalData;

public class FragmentHome extends Fragment {
    View rootView;
    ListView listCategory;
    ArrayList<String> categoryArray;
    ListCategoryAdapter listCategoryAdapter;
    private InterstitialAd interstitial;
    public AdView adView;

    RelativeLayout rlads;

    Context context;

    /**
     * Keeps the given context; onCreateView replaces it with the activity, which the adapter uses
     * for inflating rows.
     */
    public FragmentHome(Context paramContext) {
        this.context = paramContext;
    }

    public FragmentHome() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Category taps change the title before navigating, so resuming here restores the home
        // title.
        MainActivity.setTitle(getResources().getString(R.string.whatsapp));
        MainActivity.toggleLockMod(false);
        MainActivity.toggleBackButton(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        init();

        // The string array is copied into a list that the adapter and the click handler both index
        // by row position.
        categoryArray = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.Main_Category)));

        listCategoryAdapter = new ListCategoryAdapter();

        listCategory.setAdapter(listCategoryAdapter);

        // The chosen position is kept on the application object, outside this fragment's lifetime.
        final GlobalData globalVariable = ((GlobalData) getActivity()
                .getApplicationContext());

        listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // pos is the index into Main_Category: tapping the third row stores 2.
                globalVariable.setPosition(pos);

                MainActivity
                        .setTitle(categoryArray.get(pos));

                StatusList statusList = new StatusList(view.getContext());

                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, statusList)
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
            interstitial.setAdUnitId(getResources().getString(
                    R.string.interestitial_id));

            // Loaded once per view creation; its listener calls displayInterstitial so the ad
            // shows as soon as it is ready, and nothing reloads it afterwards.
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // GONE collapses the ad area when no banner is available.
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
     * Shows the interstitial only after it has finished loading, so calls made earlier do nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * The ad container starts GONE and becomes visible only when the banner loads.
     */
    void init() {
        listCategory = (ListView) rootView.findViewById(R.id.listCategory);
        rlads = (RelativeLayout) rootView.findViewById(R.id.rlAds);
        rlads.setVisibility(View.GONE);
    }

    /**
     * Rows come straight from categoryArray; getItemId returns the position itself.
     */
    private class ListCategoryAdapter extends BaseAdapter {

        @Override
        @SuppressLint("InflateParams")
        public View getView(int pos, View view, ViewGroup parent) {

            ViewHolder viewholder;

            // Recycled rows reuse their holder, and only new rows are inflated and tagged.
            if (view == null) {
                view = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.list_item, null);

                viewholder = new ViewHolder();

                viewholder.textCategoryName = (TextView) view
                        .findViewById(R.id.textCategoryName);

                view.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) view.getTag();
            }

            viewholder.textCategoryName.setText(categoryArray.get(pos));
            return view;
        }

        @Override
        public int getCount() {
            return categoryArray.size();
        }

        @Override
        public Object getItem(int pos) {
            return categoryArray.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

    }

    class ViewHolder {
        TextView textCategoryName;

    }

}
