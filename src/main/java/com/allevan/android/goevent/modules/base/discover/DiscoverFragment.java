/*
 * Shows the discover grid and lets the user open a cell's detail screen or start its audio. The
 * DiscoverProvider is a Runnable posted on the fragment's Handler. It reports back through
 * discoverCellsLoaded or discoverCellsLoadError, which fill the adapter or show the empty or error
 * state. Both callbacks then call scheduleRefresh, which keeps reloading while the provider's
 * period is During and otherwise only rechecks that period. Playback state reaches the adapter's
 * play buttons from a broadcast receiver and from the parent class's onShowData, onShowLoading and
 * onShowError hooks. When both ad flags are on, a banner is added to the layout's ad wrapper.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.derivation.partner.lne.GOAds;
import com.allevan.android.goevent.derivation.partner.lne.LNE_configuration;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOAudioPlayerFragment;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.audio.spotify.GOSpotify;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.Time;
import com.allevan.android.goevent.modules.base.audio.player.full.AudioPlayerFullFragmentNext;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class DiscoverFragment extends GOAudioPlayerFragment implements GOAds, DiscoverAdapter.CellClickListener, DiscoverAdapter.PlayButtonClickListener, DiscoverProviderListener {
	private static final String logTag = "DiscoverFragment";

	/**
	 * Number of grid columns; view types that take the full width use all of them.
	 */
	private static int spanCount = 2;
	/**
	 * Used both as the interval between reloads while the event is in progress and as the interval
	 * between period rechecks otherwise.
	 */
	private static final long refreshDelay = Time.GD_MINUTE;
	private RecyclerView recyclerView;
	private DiscoverAdapter adapter;
	private DiscoverProvider provider;
	/**
	 * The one queue for both the provider runs and the recheck runnables, so
	 * removeCallbacksAndMessages(null) cancels both.
	 */
	private Handler handler = new Handler();
	private StatefulView stateView;
    private PublisherAdView adView;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.discover, container, false);
		recyclerView = view.findViewById(R.id.grid);
		stateView = view.findViewById(com.allevan.android.downloadfestival.R.id.stateful_view);

		// The provider and adapter must exist before refreshNow, which uses the provider and whose
		// callbacks fill the adapter; refreshNow only posts the provider, so no loading runs
		// inside this method.
		provider = getProvider();
		adapter = new DiscoverAdapter(getContext());
		adapter.setPlayButtonListener(this);
		adapter.setCellListener(this);
		setRetainInstance(true);
		refreshNow();

		// configureSpanSizes casts the layout manager to GridLayoutManager, so it must be set
		// first.
		recyclerView.setLayoutManager(new DiscoverGridLayoutManager(getContext(), spanCount));
		configureSpanSizes();
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		stateView.setEmptyTitle(GOTextManager.from(getContext()).getString(50710));
		stateView.setErrorTitle(GOTextManager.from(getContext()).getString(112));
		stateView.setImageResources("design_general_empty");
		stateView.setVisibility(View.GONE);

		setRetainInstance(true);

		// The banner is built only when both ad flags read true.
		if (getAdIsActivate()) {
			setupAdView((ViewGroup) view);
		}

		return view;
	}

	protected DiscoverProvider getProvider() {
		return new DiscoverProvider(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		connect(playbackReceiver, true, false);
	}

	@Override
	public void onStop() {
		super.onStop();
		disconnect(playbackReceiver);
		// Stops results reaching this fragment while it is stopped; refreshNow sets the listener
		// again on resume.
		provider.unsetDiscoverListener();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Drops any queued load or recheck; onResume restarts the cycle through refreshNow.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshNow();
	}

	private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Defaults to -1 when the status extra is absent, and the value is handed to the
			// adapter as is.
			final int status = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);

			if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)) {
				adapter.setPlayingCellPlayerButtonState(status);
			}
		}
	};

	@Override
	public void refreshAtferOTA() {
		super.refreshAtferOTA();
		configureSpanSizes();
		refreshNow();
	}
	@Override
	public void discoverCellsLoaded(@NotNull final ArrayList<Model> allCellModels, @Nullable final Integer positionToScrollTo) {
		// An empty list is treated like no content and shows the empty state instead of the grid.
		if (!allCellModels.isEmpty()) {
			adapter.setCurrentPeriod(provider.getState());
			adapter.setCellModels(allCellModels);
			adapter.notifyDataSetChanged();
			stateView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// only scroll when the animation has finished.
			recyclerView.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
				@Override
				public void onAnimationsFinished() {
					if (positionToScrollTo != null) {
						recyclerView.scrollToPosition(positionToScrollTo);
					}
				}
			});
		} else {
			stateView.setVisibility(View.VISIBLE);
			stateView.setState(667);
			recyclerView.setVisibility(View.GONE);
		}
		Log.i(logTag, "refresh done");
		// Called after both a filled and an empty result, so the refresh cycle keeps going in
		// either case.
		scheduleRefresh();
	}

	@Override
	public void discoverCellsLoadError() {
		stateView.setVisibility(View.VISIBLE);
		stateView.setState(668);
		recyclerView.setVisibility(View.GONE);
		Log.e(logTag, "error when refreshing ");
		scheduleRefresh();
	}

	@Override
	protected void onShowData(boolean show, Bundle dataBundle) {
		super.onShowData(show, dataBundle);
		// May be null, which is handled like an empty list.
		ArrayList<GOAudioTrackItem> items = dataBundle.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
		if (show) {
			if (items != null && !items.isEmpty()) {
				// The first item's extra URL and audio type are used for the whole list, and
				// playback starts at index 0.
				GOAudioTrackItem trackItem = items.get(0);
				final Bundle extra = new Bundle();
				extra.putString("com.allevan.android.goevent.args.AUDIO_URL", trackItem.getExtraURL());
				extra.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", trackItem.getAudioType());
				GOAudioManager.from(getContext()).playItems(items, 0, extra);
				// Uses the same button state that onShowLoading sets.
				adapter.setPlayingCellPlayerButtonState(2);
				if (getActivity() != null) {
					getActivity().invalidateOptionsMenu();
				}
			} else {
				adapter.setPlayingCellPlayerButtonState(0);
			}
		}
	}

	@Override
	protected Intent getSyncingIntent() {
		// Returns null when the adapter does not exist yet, as before onCreateView has run.
		if (adapter != null) {
			return adapter.getIntentForPlayingCell();
		}
		return null;
	}

	@Override
	protected void onShowLoading(boolean show, Bundle dataBundle) {
		super.onShowLoading(show, dataBundle);
		adapter.setPlayingCellPlayerButtonState(2);
	}

	@Override
	protected void onShowError(boolean show, Bundle dataBundle) {
		super.onShowError(show, dataBundle);
		// Skipped when the fragment is detached from its activity.
		if (show && getActivity() != null) {
			adapter.setPlayingCellPlayerButtonState(3);
			adapter.unsetPlayingCell();
		}
	}

	@Override
	public void onCLick(CellModel cell) {
		Bundle bundle = new Bundle();
		bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", cell.type);
		bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", cell.getId());
		// The detail screen class is chosen by the cell's type, and it is given the cell's type
		// and id.
		replaceFragment(this, DetailViewConfiguration.getDetailClassForType(cell.type), bundle);
	}

	@Override
	public void onStartNew(CellModel cell) {

        // Radio cells play directly from their URL. Spotify playlist URLs open the full player in
        // a blurred modal activity. Any other cell releases the current player and reloads data
        // through the parent class.
        if (cell.audioType.isRadio()) {
            Bundle extra = new Bundle();
            extra.putString("com.allevan.android.goevent.args.AUDIO_URL", cell.audioUrl);
            extra.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", cell.audioType);
            GOAudioTrackItem item = new GOAudioTrackItem(cell.audioType, cell.audioUrl);
            item.setShareURL(cell.audioUrl);
            mAudioManager.playItem(item, extra);
        } else if (GOSpotify.isPlaylistUrl(cell.audioUrl)) {
            Bundle extra = new Bundle();
            extra.putString("com.allevan.android.goevent.args.AUDIO_URL", cell.audioUrl);
            extra.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeSpotify);

            final Intent intent = FeatureHelper.createModalFragmentActivity(getActivity(), GOBlurModalOneFragmentActivity.class, AudioPlayerFullFragmentNext.class, extra);
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
            startActivity(intent);
        } else {
            mAudioManager.release(getActivity());
            reloadData();
        }

		// Every branch puts the button in the same state and refreshes the options menu.
		adapter.setPlayingCellPlayerButtonState(2);
        getActivity().invalidateOptionsMenu();
	}
	
	@Override
	public void onToggleCurrent() {
		mAudioManager.togglePlayStop();
        getActivity().invalidateOptionsMenu();
	}

/* INTERNAL */

    private void configureSpanSizes() {
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with spanCount 2: types 0, 2 and 8 take both columns. Type 1 takes both
                // only when wide images are enabled, otherwise one, so two such cells share a row.
                // Type 3 follows the headliner flag the same way, and any other type gets 0.
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                    case 2:
                    case 8:
                        return spanCount;
                    case 1:
                        return useWideCell() ? spanCount : 1;
                    case 3:
                        return useWideHeadlinerCell() ? spanCount : 1;
                    default:
                        return 0;
                }
            }
        });
    }

    /**
     * Read from the config on every lookup, so after an OTA refresh the span sizes follow the new
     * values.
     */
    protected boolean useWideCell() {
        return GOConfigManager.from(getContext()).getBoolean(Config_Android.Features.Discover.USE_WIDE_IMAGES_OTAKEY);
    }

    protected boolean useWideHeadlinerCell() {
        return GOConfigManager.from(getContext()).getBoolean(Config_Android.Features.Discover.USE_WIDE_IMAGES_HEADLINER_OTAKEY);
    }
	private void refreshNow() {
		provider.setDiscoverListener(this);
		// Clears any pending load or recheck so this immediate load does not run alongside an
		// older queued one.
		handler.removeCallbacksAndMessages(null);
		Log.i(logTag, "refreshing now");
		handler.post(provider);
	}

	private void scheduleRefresh() {

		// The provider is reposted only while its period is During. Otherwise a recheck runs after
		// the same delay without loading, and the next recheck that finds During posts the
		// provider again. This branch does not clear the queue first.
		if (provider.getState() == Constants.GOSchedulePeriod.During) {

			provider.setDiscoverListener(this);
			handler.removeCallbacksAndMessages(null);
			Log.i(logTag, "scheduling a refresh");
			handler.postDelayed(provider, refreshDelay);
		} else {
			// if the event is not in progress, do not refresh the schedule
			// however, periodically recheck in case the state changed.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scheduleRefresh();
				}
			}, refreshDelay);
		}
	}

	@Override
	public String getMetricsViewName() {
		return "/schedule/discover";
	}

	@Override
	public String getAdUnit() {
		return GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_CONFIGURATION.AD_UNIT_FOR_DISCOVER);
	}

	@Override
	public Boolean getAdIsActivate() {
		// Boolean.valueOf(String) is true only for "true" in any case, so a missing or different
		// value for either flag turns the ads off.
		return Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_ACTIVATION.ACTIVATE_ADS))
				&& Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_ACTIVATION.ACTIVATE_ADS_DISCOVER));
	}

	@Override
	public void onResultReceived(int resultCode, Bundle bundle) {
		super.onResultReceived(resultCode, bundle);
		// A dialog appears only when the result carries both an error title and a subtitle.
		if (bundle.containsKey("com.allevan.android.goevent.util.GCSyncService.ERROR_TITLE") && bundle.containsKey("com.allevan.android.goevent.util.GCSyncService.ERROR_SUBTITLE")) {
			new AlertDialog.Builder(getActivity())
					.setTitle(bundle.getString("com.allevan.android.goevent.util.GCSyncService.ERROR_TITLE"))
					.setMessage(bundle.getString("com.allevan.android.goevent.util.GCSyncService.ERROR_SUBTITLE"))
					.setNeutralButton(GOTextManager.from(getContext()).getString(105), null)
					.create().show();
		}
	}

    private void setupAdView(ViewGroup viewGroup) {
        final FrameLayout adWrapper = viewGroup.findViewById(R.id.ad_wrapper);
        // The banner uses the general background colour and stays centred at full width inside the
        // wrapper.
        adView = new PublisherAdView(getActivity());

        adView.setBackground(GOColorManager.from(getContext()).getStateListColorDrawable("application_general_background"));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adView.setLayoutParams(params);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(getAdUnit());
        adWrapper.addView(adView);

        PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();
        final String publisherIdentificationString = GOTextManager.from(getContext()).getString(LNE_configuration.RFM.GENERAL_FLAGS_CONFIGURATION.DFP_PUBLISHER_ID);
        // The publisher-provided id is attached only when configured as a non-empty string.
        if (!TextUtils.isEmpty(publisherIdentificationString)) {
            adRequest.setPublisherProvidedId(publisherIdentificationString);
        }
        adView.loadAd(adRequest.build());
        // Load results toggle the whole wrapper, so a failed request leaves no empty space in the
        // layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adWrapper.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adWrapper.setVisibility(View.VISIBLE);
            }
        });
    }

	@Override
	public int getAdRow() {
		// The ad row is reported as 0.
		return 0;
	}

	@Override
	public void refreshAfterAdIsReceived() {
	}
}
