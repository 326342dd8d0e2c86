/*
 * Shows one status text at a time from the shared list PrepareData.StatList in a swipeable pager,
 * opening at the index handed in by the list screen. onCreateView reloads that list for the
 * language code stored under "lang" in TinyDB, sets up a banner and an interstitial ad, then wires
 * the pager and the button bar. Scroll callbacks refresh the "n / total" counter, the favourite
 * icon and the prev/next arrows. The buttons copy, share, send to one app, or toggle a favourite
 * kept per language under "Status_Favorite_" plus the language code, and tdb must be set in
 * onCreateView before any favourite check runs.
 */
package com.lanbeza.whatsappstatus;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;

import utils.PrepareData;
import utils.SharedPreference;
import utils.Status;
import utils.TinyDB;

public class StatusDescription extends Fragment implements View.OnClickListener {

    View rootView;
    ImageView imgShare, imgNext, imgPrev, imgWhats, imgCopy, imgFav;
    TextView textTotalStatus;
    public AdView adView;
    private InterstitialAd interstitial;
    RelativeLayout rlads;
    /**
     * Pager position to open at; only the two-argument constructor sets it, so the no-argument
     * constructor opens at 0.
     */
    int index;
    ViewPager viewPager;
    Context context;
    PagerViewAdapter pagerViewAdapter;
    TinyDB tdb;
    SharedPreference sharedPreference;

    /**
     * The no-argument path leaves index at 0 and context null until onCreateView assigns the
     * activity.
     */
    public StatusDescription() {
        this.sharedPreference = new SharedPreference();
    }

    public StatusDescription(Context context, int index) {
        this();
        this.context = context;
        this.index = index;
    }

    /**
     * Loads a fresh ad into the interstitial; it runs after each close and after each show, so a
     * later isLoaded() check can succeed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Returns true when a saved favourite for the current language has exactly the same
     * StatusText; the language set on the status plays no part in the match. A null favourites
     * list counts as no match, and tdb must already exist, so this is only usable after
     * onCreateView.
     */
    public boolean checkFavoriteItem(Status status) {
        ArrayList<Status> favorites = sharedPreference.getFavorites(context, "Status_Favorite_" + tdb.getString("lang"));
        Iterator<Status> iterator = null;
        if (favorites != null) {
            iterator = favorites.iterator();
        }
        if (iterator != null) {
            while (iterator.hasNext()) {
                Status item = iterator.next();
                if (item.StatusText.equals(status.StatusText)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity replaces any context given to the constructor.
        context = getActivity();
        rootView = inflater.inflate(R.layout.status_desc, container, false);
        find();
        // The language code picks which quote set fills PrepareData.StatList; for any other code
        // the list keeps whatever it held before.
        tdb = new TinyDB(context);
        if (tdb.getString("lang").equals("en")) {
            PrepareData.PrepareEnglishQuotes(context);
        } else if (tdb.getString("lang").equals("hi")) {
            PrepareData.PrepareHindiQuotes(context);
        } else if (tdb.getString("lang").equals("gu")) {
            PrepareData.PrepareGujaratiQuotes(context);
        }
        // Any failure while setting up ads is printed and swallowed, so the pager below is still
        // built.
        try {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            rlads.addView(adView);
            // The banner holder turns visible only after onAdLoaded and goes INVISIBLE on failure,
            // which keeps its space in the layout.
            rlads.setGravity(Gravity.CENTER_HORIZONTAL);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    rlads.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    rlads.setVisibility(View.INVISIBLE);
                }
            });

            // interstitial
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(getResources().getString(R.string.spon_interestitial_id));
            // The interstitial loads with the banner's request here and is then given another
            // request straight away by requestNewInterstitial.
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        } catch (Exception ex) {
            System.out.println("Error " + ex);
        }
        // The adapter holds the same list object as PrepareData.StatList, so copy, share and
        // favourite, which index StatList by the current item, act on the text of the page shown.
        pagerViewAdapter = new PagerViewAdapter(PrepareData.StatList);
        viewPager.setAdapter(pagerViewAdapter);
        viewPager.setCurrentItem(index);

        // The counter is 1-based: index 2 in a list of 10 shows "3 / 10".
        textTotalStatus.setText(index + 1 + " / " + viewPager.getAdapter().getCount());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                textTotalStatus.setText(position + 1 + " / " + viewPager.getAdapter().getCount());
                FavImagSet(position);
                if (position == 0) {
                    imgPrev.setVisibility(View.INVISIBLE);
                } else {
                    imgPrev.setVisibility(View.VISIBLE);
                }
                if ((position + 1) == viewPager.getAdapter().getCount()) {
                    imgNext.setVisibility(View.INVISIBLE);
                } else {
                    imgNext.setVisibility(View.VISIBLE);
                }
                // The interstitial appears on positions 0, 5, 10 and so on, but only once an ad
                // has loaded; a new one is requested right after showing.
                if (position % 5 == 0 && interstitial.isLoaded()) {
                    interstitial.show();
                    requestNewInterstitial();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imgShare.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgPrev.setOnClickListener(this);
        imgFav.setOnClickListener(this);
        imgWhats.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view gets a new banner, so the old one is released with its view.
        adView.destroy();
    }

    /**
     * Sets the heart icon from whether the pager's current item is already a favourite, building
     * the same kind of Status that the favourite button stores.
     */
    private void FavImagSet(int pos) {
        Status ST = new Status();
        ST.setStatus(PrepareData.StatList.get(viewPager.getCurrentItem()));
        ST.setLanguage(tdb.getString("lang"));
        if (!checkFavoriteItem(ST)) {
            imgFav.setImageResource(R.drawable.imgunfav);
        } else {
            imgFav.setImageResource(R.drawable.imgfav);
        }
    }

    void find() {
        imgShare = (ImageView) rootView.findViewById(R.id.imgShare);
        textTotalStatus = (TextView) rootView.findViewById(R.id.QuotesNo);
        imgPrev = (ImageView) rootView.findViewById(R.id.imgPrev);
        imgNext = (ImageView) rootView.findViewById(R.id.imgNext);
        imgWhats = (ImageView) rootView.findViewById(R.id.imgWhats);
        imgCopy = (ImageView) rootView.findViewById(R.id.imgCopy);
        imgFav = (ImageView) rootView.findViewById(R.id.imgFavourite);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        rlads = (RelativeLayout) rootView.findViewById(R.id.Ads_layout);
    }

    /**
     * Returns the current item shifted by i, for example -1 for the previous page; callers do the
     * range check.
     */
    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Builds one text page per status and removes it from the container when the pager drops it.
     */
    private class PagerViewAdapter extends PagerAdapter {
        ArrayList<String> statusList;

        public PagerViewAdapter(ArrayList<String> statusList) {
            this.statusList = statusList;
        }

        public int getCount() {
            return this.statusList.size();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are inflated with no parent and added to the container by hand; the returned view
         * is the key the pager later passes back to isViewFromObject and destroyItem.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.status_desc_page, null);
            TextView status = (TextView) v.findViewById(R.id.textStatus);
            status.setText(this.statusList.get(position));
            container.addView(v);
            return v;
        }

        public boolean isViewFromObject(View view, Object object) {
            // The key is the page view itself, so a page matches only its own view.
            return view.equals(object);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgCopy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is wrapped in double quotes, the same form used by share and send.
            String SelectedQuotes = "\"" + PrepareData.StatList.get(viewPager.getCurrentItem()) + "\"";
            ClipData clip = ClipData.newPlainText("cpy", SelectedQuotes);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Text Copied to clipboard.", Toast.LENGTH_SHORT).show();
        }
        if (v == imgNext) {
            int i = getItem(+1);
            if (i <= viewPager.getAdapter().getCount())
                viewPager.setCurrentItem(i, true);
        }
        if (v == imgPrev) {
            int i = getItem(-1);
            // On the first page getItem(-1) gives -1, so the click does nothing.
            if (i >= 0)
                viewPager.setCurrentItem(i, true);
        }
        if (v == imgShare) {
            shareStatus(PrepareData.StatList.get(viewPager.getCurrentItem()));
        }
        if (v == imgWhats) {
            WhatsAppShare(PrepareData.StatList.get(viewPager.getCurrentItem()));
        }
        // The icon, stored list and toast all follow the state found before the change, so a
        // second tap undoes the first.
        if (v == imgFav) {
            Status ST = new Status();
            ST.setStatus(PrepareData.StatList.get(viewPager.getCurrentItem()));
            ST.setLanguage(tdb.getString("lang"));
            if (!checkFavoriteItem(ST)) {
                imgFav.setImageResource(R.drawable.imgfav);
                sharedPreference.addFavorite(context, ST, "Status_Favorite_" + tdb.getString("lang"));
                Toast.makeText(context, "Added to favourite list.", Toast.LENGTH_SHORT).show();
            } else {
                imgFav.setImageResource(R.drawable.imgunfav);
                sharedPreference.removeFavorite(v.getContext(), ST, "Status_Favorite_" + tdb.getString("lang"));
                Toast.makeText(v.getContext(), "Removed from favourite list.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void WhatsAppShare(String msg) {
        final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // setPackage limits the send to that one app; if it is not installed startActivity throws
        // ActivityNotFoundException, which becomes a toast.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\"" + msg + "\"");
        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareStatus(String msg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\"" + msg + "\"");
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
}
