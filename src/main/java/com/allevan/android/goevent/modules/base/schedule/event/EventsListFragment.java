/*
 * Shows the schedule's list of events, loaded in the background by an EventsListDataProvider and
 * shown through an ad-aware adapter with favorite cells. In onCreate the fragment subscribes to
 * favorite changes and creates the provider, and onDestroy undoes both. Choosing a sort order or a
 * tag filter drops the adapter and reruns the provider, whose callbacks send the result (or null
 * on error) to showItems, which builds a new adapter or refills the current one. Row zero starts a
 * search, and every other row opens the event's detail view.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.derivation.partner.lne.LNE_configuration;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.goframework.list.AlphaHeaderChecker;
import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.model.GODatabaseHashMap;
import com.allevan.android.goevent.goframework.provider.DataProvider;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.tag.filtered.ListFilteredTagFormatter;
import com.allevan.android.goevent.goframework.tag.restricted.ListRestrictedTagFormatter;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.GOListViewCellFavorite;
import com.allevan.android.goevent.goframework.widget.adapter.GOAdSimpleArrayAdapter;
import com.allevan.android.goevent.goframework.widget.adapter.GOArrayAdapter;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.modules.ads.Ad;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("UnusedDeclaration")
public class EventsListFragment extends GOScheduleListFragment implements AdapterView.OnItemClickListener, GOFavoriteManager.FavoriteListener, DataProvider.DataProviderListener {

	@SuppressWarnings("FieldCanBeLocal")
	private GOFavoriteManager favoriteManager;
	private Handler uiHandler = new Handler();
    private Handler adapterHandler = new Handler();

	/**
	 * Sorts by TitleOrder, then by Subtitle, both with locale collation; for each cursor it builds
	 * a header checker that reads the TitleOrder column.
	 */
	private static final GOSortOrderView.GOSortOrderItem sortByTitle = new GOSortOrderView.GOSortOrderItem(50903, "TitleOrder COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC", new GOSortOrderView.HeaderCheckerProvider() {
		public HeaderChecker<?> getHeaderChecker(Cursor cursor) {
			return new AlphaHeaderChecker(cursor, "TitleOrder");
		}
	});

	/**
	 * Putting "SortOrder IS NULL ASC" first places rows that have a SortOrder before rows without
	 * one. For example, values 3, null, 1 come out as 1, 3, null. No header checker is given for
	 * this order.
	 */
	private static final GOSortOrderView.GOSortOrderItem sortBySortOrder = new GOSortOrderView.GOSortOrderItem(50904, "SortOrder IS NULL ASC, SortOrder ASC");

    @Override
    protected GOSortOrderView.GOSortOrderItem[] getSortOrders(Context context) {
        // Sorting by title is always offered, and the SortOrder column is offered only when the
        // config flag is on.
        return GOConfigManager.from(context).getBoolean(Config_Android.Schedule.EVENT_WITH_SORT_ORDERS) ?
                new GOSortOrderView.GOSortOrderItem[]{ sortByTitle, sortBySortOrder } :
                new GOSortOrderView.GOSortOrderItem[]{ sortByTitle };
    }

    @Override
    protected AbstractScheduleTagFormatter createListTagFormatterInstance(Context context, AbstractScheduleTagFormatter.OnTagFormatterListener listener) {

        Bundle args = getArguments();

        // Restricted tag ids take precedence over excluded ones. The exclude branch also passes
        // the filter ids, and the last branch passes null filter ids when the fragment has no
        // arguments.
        if (args != null && args.containsKey(ARGS_RESTRICTED_TAG_IDS)) {
            return new ListRestrictedTagFormatter(context, listener, args.getIntArray(ARGS_RESTRICTED_TAG_IDS),
                    GOUtils.BaseType.EVENT, 51301);
        } else if (args != null && args.containsKey(ARGS_EXCLUDE_TAG_IDS)) {
            return new ListFilteredTagFormatter(context, listener, args.getIntArray(ARGS_FILTER_TAG_IDS), args.getIntArray(ARGS_EXCLUDE_TAG_IDS),
                    GOUtils.BaseType.EVENT, 51301);
        } else {
            return new ListFilteredTagFormatter(context, listener, args != null ? args.getIntArray(ARGS_FILTER_TAG_IDS) : null,
                    GOUtils.BaseType.EVENT, 51301);
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This registration is removed in onDestroy, so the manager does not keep calling back
        // into a destroyed fragment.
        getFavoriteManager().addFavoriteListener(this);
        setEmptyViewText(GOTextManager.from(getContext()).getString(50713));

        // Initialize the Provider
        provider = new EventsListDataProvider(getActivity(), this);
    }

    @Override
    protected void tagFormatterInitialized(ListTagFormatter formatter, View view) {
        super.tagFormatterInitialized(formatter, view);
        // mAdapter may still be null here if data has not loaded yet.
        initViews(view, (AbstractScheduleTagFormatter) formatter, mAdapter, true);
    }

    @Override
	public void onFavoriteChanged(boolean success) {
		// The refresh runs through uiHandler rather than inline. The guard is needed because by
		// the time it runs the fragment may be detached or may have no adapter yet.
		uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the favorite manager and the provider, then drops the provider, so no
		// further data callbacks reach this fragment.
		getFavoriteManager().removeFavoriteListener(this);
        provider.removeListener(this);
        provider = null;
	}

	/**
	 * Creates the manager on first use and caches it, so onCreate and onDestroy work with the same
	 * instance.
	 */
	private GOFavoriteManager getFavoriteManager() {
		if (favoriteManager  == null) {
			favoriteManager = GOFavoriteManager.from(getContext());
		}
		return favoriteManager;
	}

	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		if (mAdapter != null) {
            // Position 0 is a leading row that starts a search, so adapter indexes are shifted by
            // one. For example, a click at position 3 opens the adapter item at index 2.
            if (position == 0) {
                onSearchRequested();
            } else {
                GODatabaseHashMap item = (GODatabaseHashMap) mAdapter.getItem(position - 1);
                final Bundle bundle = new Bundle();
                // The detail view is chosen for the EVENT type and receives the row's Id column as
                // its event id.
                bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", item.getInt("Id"));
                bundle.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", GOUtils.BaseType.EVENT);

                startFragment(this, DetailViewConfiguration.getDetailClassForType(GOUtils.BaseType.EVENT), bundle);
            }
		}
	}

    @Override
    public boolean onSearchRequested() {
        final Bundle bundle = new Bundle();
        // Starts the activity's search with no initial query and no selection, tagging the request
        // with a search type in the app-data bundle.
        bundle.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
        getActivity().startSearch(null, false, bundle, false);
        return true;
    }

    private class EventsListAdapter extends GOAdSimpleArrayAdapter {

        public EventsListAdapter(Context context, ArrayList<GOUtils.BaseType> list, Handler handler) {
            super(context, list, handler);
        }

        @Override
        public Ad.AdDisplayPlace adDisplayPlace() {
            return Ad.AdDisplayPlace.Events;
        }

        @Override
        protected GOListViewCell instanciateView(Context context, int position) {
            // Favorite cells are used only in the ArtistEvent favorite mode, and every other mode
            // uses the superclass's cell.
            if (Config_Android.Features.Favorite.MODE != Constants.FavoriteMode.ArtistEvent) {
                return super.instanciateView(context, position);
            } else {
                return new GOListViewCellFavorite(context);
            }

        }

        @Override
        public void bindView(Context context, View view, int listPosition, int realPosition) {
            super.bindView(context, view, listPosition, realPosition);
            // Favorite info is set only when both the cell and the item have the expected types,
            // and any other row keeps what the superclass bound.
            if (view instanceof GOListViewCellFavorite) {
                Object t = getItem(listPosition);
                if (t instanceof GODatabaseHashMap) {
                    GODatabaseHashMap item = (GODatabaseHashMap) t;
                    ((GOListViewCellFavorite) view).setObjectInfo(item.getString("Title"), item.getInt("Id"), GOUtils.BaseType.EVENT);
                }
            }
            // Runs for every row, whatever cell type it uses.
            EventsListFragment.this.bindAdView(view, listPosition);
        }
    }

    @Override
    public void onSelectSortOrder(GOSortOrderView.GOSortOrderItem sortOrder) {
        super.onSelectSortOrder(sortOrder);
        // Clearing the adapter makes the next showItems build a fresh adapter instead of refilling
        // the old one.
        mAdapter = null;
        provider.setSortOrder(sortOrder);
        // The provider must already have the new sort order before it runs, otherwise it reloads
        // with the previous order.
        provider.run();
    }

    @Override
    public void onSelectTagFilter() {
        mAdapter = null;
        provider.run();
    }

    @Override
    public void onDataLoaded(ArrayList<GOUtils.BaseType> items) {
        showItems(items);
    }

    @Override
    public void onDataLoadedWithError() {
        // A load error is shown as an empty result, passing null through the same path as a normal
        // load.
        showItems(null);
    }

    private void showItems(ArrayList<GOUtils.BaseType> items) {
        // On the first load, or after a sort or filter change, a new adapter is created and
        // attached. Otherwise the existing adapter's contents are replaced.
        if (mAdapter == null) {
            mAdapter = new EventsListAdapter(getActivity(), items, adapterHandler);
            setItems(getView(), items, mAdapter, null);
        } else {
            if (mAdapter instanceof GOArrayAdapter) {
                //noinspection unchecked
                ((GOArrayAdapter) mAdapter).clear();
                // With null items the adapter stays empty after clear().
                if (items != null) {
                    //noinspection unchecked
                    ((GOArrayAdapter) mAdapter).addAll(items);
                }
            }
            mAdapter.notifyDataSetChanged();
            // In the refresh path the existing adapter stays attached, so setItems is called
            // without one.
            setItems(getView(), items, null);
        }
    }

    @Override
    public String getMetricsViewName() {
        // Locale.US keeps the metrics name the same whatever the device's locale is.
        return String.format(Locale.US, "/schedule/%s", GOUtils.PluralName.EVENT);
    }

    @Override
    public String getAdUnit() {
        return GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_CONFIGURATION.AD_UNIT_FOR_EVENTS);
    }

    @Override
    public int getAdRow() {
        String adRow = GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_CONFIGURATION.AD_ROW_POSITION_IN_EVENTS);
        // A missing or empty value gives row 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        return adRow == null || adRow.isEmpty() ? 0 :  Integer.parseInt(adRow);
    }

    @Override
    public Boolean getAdIsActivate() {
        // Boolean.valueOf(String) is true only for "true" in any case, and a null string gives
        // false. Ads are active only when both the global flag and the events flag are true.
        return Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_ACTIVATION.ACTIVATE_ADS)) && Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_ACTIVATION.ACTIVATE_ADS_EVENTS));
    }
}
