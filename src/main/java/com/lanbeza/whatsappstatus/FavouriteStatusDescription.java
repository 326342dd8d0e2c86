/*
 * Shows the favourite statuses saved for the current language one per page in a swipeable pager,
 * opened at a chosen position, with buttons to copy, share, send to WhatsApp, step between pages
 * and remove the current status from favourites. onCreateView reads the list stored under
 * "Status_Favorite_" plus TinyDB's "lang" value, builds the pager adapter over it and wires every
 * listener. The adapter and all click handlers index the same statusList by the pager's current
 * item, so list order and pager position must stay aligned. A banner ad and an interstitial are
 * created alongside, and the interstitial is reloaded after every show or close.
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

import utils.SharedPreference;
import utils.Status;
import utils.TinyDB;

public class FavouriteStatusDescription extends Fragment implements
		View.OnClickListener {
	ImageView imgShare, imgCopy, imgNext, imgPrev, imgFav, imgWhats;
	ViewPager viewPager;

	PagerViewAdapter pagerViewAdapter;
	SharedPreference sharedPreference = new SharedPreference();
	public AdView adView;

	ArrayList<Status> statusList;
	View rootView;
	TextView textTotalStatus;
	Context context;
	int index;
	TinyDB tdb;

	private InterstitialAd interstitial;
	RelativeLayout rlads;

	/**
	 * Stores the page to open at; the context kept here is replaced by the activity in
	 * onCreateView.
	 */
	public FavouriteStatusDescription(Context context, int index) {
		this.context = context;
		this.index = index;
	}

	/**
	 * With this constructor index stays 0, so the pager opens at the first favourite.
	 */
	public FavouriteStatusDescription() {
	}

	/**
	 * Loads a fresh ad into the interstitial, so a loaded one can be ready for the next trigger.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.toggleLockMod(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		tdb = new TinyDB(context);
		rootView = inflater.inflate(R.layout.status_desc, container, false);
		find();
		// Every page comes from the favourites list, so the heart icon starts in its favourite
		// state.
		imgFav.setImageResource(R.drawable.imgfav);

		// Errors from ad setup are caught and printed so the rest of the screen is still built.
		try {
			adView = new AdView(getActivity());
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getResources().getString(R.string.banner_id));
			rlads.addView(adView);
			rlads.setGravity(Gravity.CENTER_HORIZONTAL);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					rlads.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAdLoaded() {
					rlads.setVisibility(View.VISIBLE);
				}
			});

			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId(getResources().getString(
					R.string.spon_interestitial_id));
			interstitial.loadAd(adRequest);

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}
			});
			requestNewInterstitial();
		} catch (Exception e) {
			System.out.println("Error " + e);
		}

		// The adapter is created only when the stored list exists and has at least one status.
		if (sharedPreference.getFavorites(context,
				"Status_Favorite_" + tdb.getString("lang")) != null
				&& sharedPreference.getFavorites(
						context,
						"Status_Favorite_" + tdb.getString("lang"))
						.size() > 0) {
			statusList = sharedPreference.getFavorites(context,
					("Status_Favorite_" + tdb.getString("lang")));
			pagerViewAdapter = new PagerViewAdapter();
		}

		viewPager.setAdapter(pagerViewAdapter);
		// Opens at the row tapped in the list: tapping the third row passes 2, so the counter
		// reads "3 / n".
		viewPager.setCurrentItem(index);

		textTotalStatus.setText((index + 1) + " / "
				+ viewPager.getAdapter().getCount());

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Fires repeatedly while swiping, with position being the leftmost visible page,
				// so the counter and arrows update during the drag.
				if (viewPager.getAdapter().getCount() > 0)
					textTotalStatus.setText((position + 1) + " / "
							+ viewPager.getAdapter().getCount());

				if (position == 0)
					imgPrev.setVisibility(View.INVISIBLE);
				else
					imgPrev.setVisibility(View.VISIBLE);

				// With 4 favourites, position 3 hides the next arrow and position 0 hides the
				// previous one.
				if ((position + 1) == viewPager.getAdapter().getCount())
					imgNext.setVisibility(View.INVISIBLE);
				else
					imgNext.setVisibility(View.VISIBLE);

				// Positions 0, 5, 10 and so on can show the interstitial, and only if one has
				// finished loading; a new one is requested right after showing.
				if (position % 5 == 0) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						requestNewInterstitial();
					}
				}
			}

			@Override
			public void onPageSelected(int position) {

			}
		});

		imgShare.setOnClickListener(this);
		imgCopy.setOnClickListener(this);
		imgNext.setOnClickListener(this);
		imgPrev.setOnClickListener(this);
		imgWhats.setOnClickListener(this);

		imgFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same index is removed from storage and from the in-memory list so both stay
				// aligned. The adapter is set again because a PagerAdapter's default
				// getItemPosition keeps existing pages; re-setting rebuilds them. Removing item 2
				// of 4 leaves 3, with the pager back at index 2 now showing the former fourth
				// status. An empty list leaves the screen.
				sharedPreference.removeFavoriteByPos(context,
						viewPager.getCurrentItem(),
						"Status_Favorite_" + tdb.getString("lang"));
				statusList.remove(viewPager.getCurrentItem());
				pagerViewAdapter.notifyDataSetChanged();
				int x = viewPager.getCurrentItem();

				viewPager.setAdapter(pagerViewAdapter);
				viewPager.setCurrentItem(x);
				if (viewPager.getAdapter().getCount() <= 0) {
					getActivity().onBackPressed();
				}
				Toast.makeText(context, "Removed from favourite list.",
						Toast.LENGTH_SHORT).show();
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each view gets a new banner, so the old one is released with its view.
		adView.destroy();
	}

	/**
	 * Binds the views; the ad container stays invisible until the banner reports a load.
	 */
	void find() {
		imgShare = (ImageView) rootView.findViewById(R.id.imgShare);
		textTotalStatus = (TextView) rootView.findViewById(R.id.QuotesNo);
		imgPrev = (ImageView) rootView.findViewById(R.id.imgPrev);
		imgNext = (ImageView) rootView.findViewById(R.id.imgNext);
		imgCopy = (ImageView) rootView.findViewById(R.id.imgCopy);
		imgFav = (ImageView) rootView.findViewById(R.id.imgFavourite);
		imgWhats = (ImageView) rootView.findViewById(R.id.imgWhats);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

		rlads = (RelativeLayout) rootView.findViewById(R.id.Ads_layout);
		rlads.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the current page shifted by i: +1 for next, -1 for previous.
	 */
	int getItem(int i) {
		return viewPager.getCurrentItem() + i;
	}

	/**
	 * Builds one text page per status; getCount reads statusList's size live, so removals appear
	 * once the adapter is set again.
	 */
	private class PagerViewAdapter extends PagerAdapter {

		public PagerViewAdapter() {
		}

		@Override
		public int getCount() {
			return statusList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The page is inflated without a parent and added by hand; the returned view is the
			// key that isViewFromObject compares against.
			View view = layoutInflater.inflate(R.layout.status_desc_page, null);

			TextView textStatus = (TextView) view.findViewById(R.id.textStatus);

			textStatus.setText(statusList.get(position).StatusText);

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}

	@Override
	public void onClick(View view) {

		if (view == imgCopy) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The copied text is wrapped in double quotes, matching what the share actions send.
			String StatusText = "\""
					+ statusList.get(viewPager.getCurrentItem()).StatusText
					+ "\"";
			ClipData clip = ClipData.newPlainText("cpy", StatusText);
			clipboard.setPrimaryClip(clip);

			Toast.makeText(context, "Text Copied to clipboard.",
					Toast.LENGTH_SHORT).show();
		}

		if (view == imgNext) {
			int pos = getItem(1);
			if (pos <= viewPager.getAdapter().getCount()) {
				viewPager.setCurrentItem(pos, true);
			}
		}
		if (view == imgPrev) {
			int pos = getItem(-1);
			// At the first page getItem(-1) is -1, so the tap does nothing.
			if (pos >= 0) {
				viewPager.setCurrentItem(pos, true);
			}
		}

		if (view == imgShare) {
			shareStatus(statusList.get(this.viewPager.getCurrentItem())
					.StatusText);
		}

		if (view == imgWhats) {
			WhatsAppShare(statusList.get(this.viewPager.getCurrentItem())
					.StatusText);
		}

	}

	/**
	 * Restricting the intent to the WhatsApp package makes startActivity throw
	 * ActivityNotFoundException when it is absent; that case is turned into a toast.
	 */
	public void WhatsAppShare(String msg) {

		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\"" + msg + "\"");
		try {
			startActivity(whatsappIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "Whatsapp have not been installed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The chooser lets the user pick any app that accepts plain text; the status is sent in
	 * quotes.
	 */
	public void shareStatus(String msg) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "\"" + msg + "\"");
		startActivity(Intent.createChooser(shareIntent, "Share using"));
	}
}
