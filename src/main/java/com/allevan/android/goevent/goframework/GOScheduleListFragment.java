/*
 * Runs a list screen through its lifecycle. onCreate restores filters, sort order and selected
 * tag; onCreateView finds the list, stateful and sort views; onViewCreated asks init for the tag
 * formatter, then tagFormatterInitialized builds the tag filter. Subclasses call initViews to wire
 * sort orders, search header and adapter, and setItems to end loading and pick the loading, empty
 * or list state. A picked tag returns under request code 99 and updates filters, formatter and
 * selectedTag before onSelectTagFilter runs. bindAdView builds one ad view per fragment view, and
 * its load triggers a refresh that rebinds and shows it.
 */
package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.allevan.android.downloadfestival.R;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.derivation.partner.lne.GOAds;
import com.allevan.android.goevent.derivation.partner.lne.LNE_configuration;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;
import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.filter.GOFilterList;
import com.allevan.android.goevent.goframework.filter.GOFilterPickerButton;
import com.allevan.android.goevent.goframework.filter.GOFilterPickerFragment;
import com.allevan.android.goevent.goframework.list.SmartIndexFinder;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.provider.DataProvider;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This base fragment is used to display a generic list with a {@link ListAdapter}. It combines a
 * tag filter in the menu bar, sort orders, a stateful loading/empty/error view and at most one ad
 * row.
 */
public abstract class GOScheduleListFragment extends GOFragment implements AdapterView.OnItemClickListener, GOAds, GOFragmentWrapper, GOSortOrderView.SortOrderChangeListener {
    /**
     * Use this to pass array of tagId to filter on.
     */
    public static final String ARGS_FILTER_TAG_IDS = "com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS";

    /**
     * Use this to pass array of tagId to be exclude.
     */
    public static final String ARGS_EXCLUDE_TAG_IDS = "com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS";

    /**
     * Use this to pass array of tagId to restrict to.
     */
    public static final String ARGS_RESTRICTED_TAG_IDS = "com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS";


    // Filter
    protected GOFilterPickerButton filterPickerTextView;

    // Sort Orders
    private GOSortOrderView.GOSortOrderItem sortOrder = null;
    /**
     * Shown only in the list state and only when it holds at least one sort order; the loading
     * state always hides it.
     */
    protected GOSortOrderView mSortOrderView;

    /**
     * Set once, by init or by initViews when still null, and kept afterwards; a retained instance
     * keeps it across view rebuilds.
     */
    private AbstractScheduleTagFormatter tagFormatter;

    /**
     * Saved and restored with the instance state, pushed into the formatter by init and marked as
     * current in the filter list.
     */
    protected GOTagManager.Tag selectedTag = null;

    // Adapter
    protected ListView mListView;
    /**
     * Read to place the ad row and to refresh once an ad loads; while null, bindAdView hides every
     * ad container and refreshAfterAdIsReceived does nothing.
     */
    protected BaseAdapter mAdapter;
    /**
     * Receives the tag formatter and the sort order; initViews calls run only in the branch with
     * more than one sort order.
     */
    protected DataProvider provider;

    // States
    protected StatefulView mStateFullView;
    private boolean showSearchHeader;

    // Ads
    protected Boolean mAdIsReceived;
    /**
     * Offset added to the ad row when positive, e.g. smart index 10 and ad row 4 place the ad at
     * position 14; setItems resets it to 0.
     */
    protected int mSmartIndex;
    protected PublisherAdView mAdView;
    protected View mAdViewCell;

    /**
     * The list returned by the last picker result; when set, a tap on the menu bar reopens the
     * picker with it.
     */
    private GOFilterList activeFilter;

    protected List<GOFilterList> filters;
    /**
     * True only when a saved state bundle was present, which stops tagFormatterInitialized from
     * rebuilding the restored filters.
     */
    protected Boolean restoredState = false;
    /**
     * Stays true until the first setItems, and while true displayListViewWithState shows the
     * loading state whatever the data.
     */
    protected boolean isLoading = true;

    protected String emptyViewTitle;

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // init empty view title for this fragment
        emptyViewTitle = GOTextManager.from(getContext()).getString(50712);
        // retain fragment instance
        setRetainInstance(true);
        if(aSavedInstanceState != null) {
            // Unchecked cast: the bundle holds whatever list onSaveInstanceState stored, or null.
            filters = (List<GOFilterList>) aSavedInstanceState.getSerializable("com.allevan.android.goevent.goframework.args.ARGS_FILTERS");
            // restore current selected sort order
            sortOrder = (GOSortOrderView.GOSortOrderItem) aSavedInstanceState.getSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_SORT_ORDER");
            // restore current selected tag
            selectedTag = (GOTagManager.Tag) aSavedInstanceState.getSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_TAG");
            restoredState = true;
        }
        // Ad state starts empty, so the first bind of the ad row builds a new ad view and requests
        // an ad.
        mAdIsReceived = false;
        mAdView = null;
        mSmartIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide the list, stateful_view, sort_view and top_bar_view ids, since
        // later steps look them up without null checks.
        View view = inflater.inflate(getLayoutToInflate(), container, false);

        mListView = view.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        mStateFullView = view.findViewById(R.id.stateful_view);


        GOColorManager.from(view.getContext()).removeDefaultListSeparatorColor(mListView);
        // Built for each new view but only placed in the menu bar by addFilterToMenuBar.
        filterPickerTextView = new GOFilterPickerButton(getContext(), "menubar_global");
        mSortOrderView = view.findViewById(com.allevan.android.goevent.R.id.sort_view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init may call the listener at once, when a formatter already exists or creation yields
        // null, or leave the call to the new formatter.
        init(getContext(), new AbstractScheduleTagFormatter.OnTagFormatterListener() {
            @Override
            public void onTagFormatterInitialized(ListTagFormatter tagFormatter) {
                tagFormatterInitialized(tagFormatter, view);
            }
        });

        GOTextManager m = GOTextManager.from(getContext());
        mStateFullView.setEmptyTitle(m.getString(50712));
        mStateFullView.setErrorTitle(m.getString(112));
        mStateFullView.setLoadingText(m.getString(110));
        mStateFullView.setImageResources("design_general_empty");

        // Forces the loading state until setItems clears isLoading. After that, as on a rotation
        // that kept this fragment, the kept adapter's rows show again.
        displayListViewWithState(view, mAdapter == null || mAdapter.isEmpty(), true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save filters for tags
        outState.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_FILTERS", (Serializable) filters);
        // save current selected sort order
        outState.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_SORT_ORDER", sortOrder);
        // save current selected tag
        outState.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_SELECTED_TAG", selectedTag);
    }

    @Override
    public void onFragmentActive() {
        super.onFragmentActive();

        // display menubar only if the fragment is directly added in the main activity
        changeMenubar();
    }

    /**
     * May return null; init then reports null to the listener at once.
     */
    protected abstract AbstractScheduleTagFormatter createListTagFormatterInstance(Context context, AbstractScheduleTagFormatter.OnTagFormatterListener onTagFormatterListener);

    /**
     * Only the first call creates a formatter, so later view rebuilds reuse it and get the
     * listener called immediately.
     */
    protected void init(Context context, AbstractScheduleTagFormatter.OnTagFormatterListener onTagFormatterListener) {
        // create a tag formatter instance
        if(tagFormatter == null) {
            tagFormatter = createListTagFormatterInstance(context, onTagFormatterListener);
            // init :: set current selected tag
            if(selectedTag != null && tagFormatter != null)
                tagFormatter.setCurrentTag(selectedTag);
            if(tagFormatter == null)
                onTagFormatterListener.onTagFormatterInitialized(null);
        } else {
            onTagFormatterListener.onTagFormatterInitialized(tagFormatter);
        }
    }

    /**
     * Builds at most one filter, and only when tags exist in a number above two: 3 tags give one
     * filter, 2 tags leave filters empty and the menu bar unchanged.
     */
    protected void tagFormatterInitialized(ListTagFormatter tagFormatter, View view) {
        if(!restoredState) {
            filters = new ArrayList<>();
            List<GOTagManager.Tag> tagList = tagFormatter != null ? tagFormatter.getTagList() : null;
            if(tagList != null && tagList.size() > 2) {
                GOFilterList filterList =
                        new GOFilterList(tagFormatter.getMainSelectorText(getContext()),
                                GOTextManager.from(getContext()).getString(51302), tagList);
                if(selectedTag != null)
                    filterList.setCurrentItem(selectedTag);

                filters.add(filterList);
            }
        }
        // The provider receives the formatter even when it is null.
        if(provider != null) {
            provider.setTagFormatter(tagFormatter);
        }
    }

    protected void setEmptyViewText(String title) {
        emptyViewTitle = title;
    }

    /**
     * A formatter given here is ignored when one is already set. Sort orders take three paths:
     * more than one fills the sort view, defaults to the first and reruns the provider; exactly
     * one that is not yet selected goes through onSelectSortOrder; otherwise the provider gets the
     * current order only if it has none.
     */
    protected void initViews(View view, AbstractScheduleTagFormatter tagFormatter, ListAdapter adapter, boolean showSearchHeader) {
        if(this.tagFormatter == null) {
            this.tagFormatter = tagFormatter;
        }
        final GOSortOrderView.GOSortOrderItem[] sortOrders = getSortOrders(getContext());
        // display sort orders
        this.showSearchHeader = showSearchHeader;
        if(sortOrders != null && sortOrders.length > 1) {
            mSortOrderView.init(sortOrders);
            mSortOrderView.setSortOrderChangeListener(this);
            if(sortOrder == null)
                sortOrder = sortOrders[0];

            if(provider != null) {
                provider.setSortOrder(sortOrder);
                provider.run();
            }
            mSortOrderView.setSelectedSortOrder(sortOrder);
        } else if(sortOrders != null && sortOrders.length > 0 && (sortOrder == null || sortOrder != sortOrders[0])) {
            onSelectSortOrder(sortOrders[0]);
        } else if(provider != null && provider.getSortOrder() == null) {
            provider.setSortOrder(sortOrder);
        }

        // The header count check keeps a second initViews call on the same list from adding the
        // search header twice.
        if(this.showSearchHeader && mListView.getHeaderViewsCount() == 0) {
            //Search in header
            LayoutInflater inflater = (LayoutInflater)view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View headerView = inflater.inflate(com.allevan.android.goevent.R.layout.go_search_list_header, mListView, false);
            TextView textView = headerView.findViewById(com.allevan.android.goevent.R.id.search_container_text);
            GCViewUtils.setBackground(textView,
                    GOColorManager.from(view.getContext()).getButtonRoundedBackgroundDrawable("searchcontainer_background", "searchcontainer_background_pressed",
                            "searchcontainer_background_pressed", "searchcontainer_background_pressed", 0));
            textView.setTextColor(GOColorManager.from(view.getContext()).getColor("searchcontainer_text"));
            textView.setText(GOTextManager.from(view.getContext()).getString(51100));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, new AutoColorDrawable(view.getContext(),"gd_action_bar_search","searchcontainer_text","searchcontainer_text"), null);
            // As a header, the search row takes position 0, so click positions passed to
            // onItemClick are shifted by one.
            mListView.addHeaderView(headerView, null, true);
        }

        // build adapter
        if(adapter != null) {
            mListView.setAdapter(adapter);
        }
        changeMenubar();
    }

    protected void changeMenubar() {
        // Acts only when a menu bar exists and this fragment is the one placed in the main
        // fragment container; with no filter, nothing changes.
        if(getMenuBar() != null && getFragmentManager().findFragmentById(com.allevan.android.goevent.R.id.fragment) == this) {
            if(filters != null && filters.size() == 1) {
                addFilterToMenuBar(filters.get(0));
            }
        }
    }

    /**
     * Adds the appropriated filter to the filtersContainer (menu bar)
     */
    protected void addFilterToMenuBar(final GOFilterList filter) {
        // Shows the selected tag's text, or the filter title when no tag is selected.
        filterPickerTextView.setText(filter.getCurrentItem() == null ? filter.getTitle() : filter.getCurrentItem().getText());
        filterPickerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activeFilter holds the selection the picker last returned, while filter is the
                // list captured when the button was set up.
                if(activeFilter != null) {
                    onFilterClick(activeFilter);
                } else {
                    onFilterClick(filter);
                }
            }
        });
        getMenuBar().setCenterView(filterPickerTextView);
        displayDefaultLogoInMenubar = false;
    }

    protected void onFilterClick(GOFilterList filtersList) {
        Bundle args = new Bundle();
        args.putSerializable("com.allevan.android.goevent.goframework.args.ARGS_FILTER_LIST", filtersList);
        // The picker hides its color view when the filter does not show item colors.
        args.putBoolean("com.allevan.android.goevent.goframework.args.ARGS_NO_COLOR_VIEW", !filtersList.getDisplayItemColor());

        Intent intent = FeatureHelper.createModalFragmentActivity(getContext(), GOFilterPickerFragment.class, args);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
        // Request code 99 must match the check in onTagFilterResult, or the picked tag is dropped.
        startActivityForResult(intent, 99);
    }

    protected abstract GOSortOrderView.GOSortOrderItem[] getSortOrders(Context context);

    protected void onAdapterSet() {
    }

    protected void setItems(View view, Object items, SmartIndexFinder<?> finder) {
        setItems(view, items, finder, true);
    }

    protected void setItems(View view, Object items, SmartIndexFinder<?> finder, boolean hideEmptyView)
    {
        setItems(view, items, null, finder, hideEmptyView);
    }

    protected void setItems(View view, Object items, ListAdapter adapter, SmartIndexFinder<?> finder) {
        setItems(view, items, adapter, finder, true);
    }

    protected void setItems(View view, Object items, ListAdapter adapter, int position) {
        setItems(view, items, adapter, position, true);
    }

    /**
     * The finder's preferred position is used only with an adapter and when it is not -1 or -2;
     * e.g. 12 selects row 12, while -1 or a null adapter selects 0.
     */
    protected void setItems(View view, Object items, ListAdapter adapter, SmartIndexFinder<?> finder, boolean hideEmptyView)
    {
        setItems(view,
                items,
                adapter,
                (adapter != null && finder != null && finder.getPreferredPosition() != -2 && finder.getPreferredPosition() != -1) ? finder.getPreferredPosition() : 0,
                hideEmptyView);
    }

    /**
     * isLoading is cleared before the view check, so a later onViewCreated shows the list or empty
     * state instead of loading.
     */
    protected void setItems(View view, Object items, ListAdapter adapter, int position, boolean hideEmptyView) {
        isLoading = false;
        if(view == null) {
            return;
        }
        if (adapter != null) {
            mListView.setAdapter(adapter);
            // Subclass hook that runs right after a new adapter is set.
            onAdapterSet();
        }

        GOTextManager tm = GOTextManager.from(view.getContext());

        // Resets the empty title on every call, so a replacement from an earlier call does not
        // stay.
        mStateFullView.setEmptyTitle(emptyViewTitle);

        // Null items mean the request failed; any non-null value, even an empty one, counts as
        // success.
        if(items != null) { // we have no error
            if(!hideEmptyView) {
                // do not display empty view if there is not error & not empty view
                mStateFullView.setEmptyTitle(tm.getString(50709));
            }
            mSmartIndex = 0;

            // The selection is moved only when this call supplies the adapter.
            if(adapter != null)
                mListView.setSelection(position);

        } else {
            // send an exception on GoMetrics and display error message
            if(getActivity() != null)
                GOMetricsManager.from(getActivity()).sendException("Request failed in " + toString(), false);
            if(!hideEmptyView) {
                // do not display empty view if there is an error but do not display empty view
                mStateFullView.setEmptyTitle(tm.getString(50704));
            }
        }

        // Counts as empty when items is null, a Cursor with no first row or an empty List; any
        // other type counts as filled. moveToFirst also moves the cursor to its first row.
        displayListViewWithState(view, items == null || (items instanceof Cursor && !((Cursor) items).moveToFirst()) || (items instanceof List && ((List) items).size() == 0), hideEmptyView);
    }

    /**
     * Display right stateful view with right behaviour
     */
    protected void displayListViewWithState(View view, boolean isEmpty, boolean hideEmptyView) {
        // Loading takes priority over empty, and only the loading state hides the sort view; the
        // empty state leaves it as it was.
        if(isLoading) {
            mStateFullView.setState(669);
            mStateFullView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mSortOrderView.setVisibility(View.GONE);
        } else if(isEmpty) {
            mStateFullView.setState(667);
            mStateFullView.setVisibility(View.VISIBLE);
            // In the empty state the top bar hides when hideEmptyView is true and shows otherwise.
            view.findViewById(com.allevan.android.goevent.R.id.top_bar_view).setVisibility(hideEmptyView ? View.GONE : View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mSortOrderView.setVisibility(mSortOrderView.getSortOrderCount() > 0 ? View.VISIBLE : View.GONE);
            mStateFullView.setVisibility(View.GONE);
            view.findViewById(com.allevan.android.goevent.R.id.top_bar_view).setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    protected int getLayoutToInflate() {
        return com.allevan.android.goevent.R.layout.go_list_with_filter;
    }

    protected AbstractScheduleTagFormatter getTagFormatter() {
        return tagFormatter;
    }

    protected GOSortOrderView.GOSortOrderItem getSelectedSortOrder() {
        return sortOrder;
    }

    @Override
    public void onSelectSortOrder(GOSortOrderView.GOSortOrderItem item) {
        // Only stores the order; the provider is not updated or rerun here.
        sortOrder = item;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onTagFilterResult(requestCode, resultCode, data);
    }

    public void onTagFilterResult(int requestCode, int resultCode, Intent data) {
        // Assumes filters has an entry and tagFormatter is set, as when the picker was opened from
        // the menu bar filter.
        if(requestCode == 99 && data != null) {
            // The picker's returned list replaces the first filter, carrying the selection made
            // there.
            filters.set(0, (GOFilterList)data.getSerializableExtra("com.allevan.android.goevent.goframework.args.ARGS_FILTER_LIST"));
            GOTagManager.Tag currentTag = filters.get(0).getCurrentItem();
            tagFormatter.setCurrentTag(currentTag);
            selectedTag = currentTag;

            // Called after formatter and selectedTag are updated, so the subclass sees the new
            // tag.
            onSelectTagFilter();

            if(filterPickerTextView != null)
                filterPickerTextView.setText(currentTag != null ? currentTag.getText() : filters.get(0).getTitle());

            // Deserialized again, so activeFilter is a separate object from filters.get(0).
            activeFilter = (GOFilterList)data.getSerializableExtra("com.allevan.android.goevent.goframework.args.ARGS_FILTER_LIST");
        }
    }

    protected abstract void onSelectTagFilter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the menu bar changes made by addFilterToMenuBar.
        if(getActivity() instanceof MenuBarOwner) {
            ((MenuBarOwner) getActivity()).resetMenuBar();
        }
        // The ad view holds this view's activity, so it goes with the view; the next view builds
        // and loads its own.
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
            mAdIsReceived = false;
        }
    }

    // Ads
    protected void bindAdView(View cell, int position) {
        // Only GOListViewCell cells have an ad container; any other cell is left untouched.
        if (cell instanceof GOListViewCell) {
            LinearLayout adViewContainer = ((GOListViewCell)cell).getAdViewContainer();
            // Without a smart index the row is getAdRow, e.g. 4; with smart index 10 it becomes
            // 14.
            int row = 0;
            if (mSmartIndex > 0) {
                row = mSmartIndex + getAdRow();
            } else {
                row = getAdRow();
            }
            // The ad goes on the computed row, or on the last position when the row lies past the
            // end: with 3 items and row 4, position 2 gets it.
            if (mAdapter != null && (position == row ||
                    row >= mAdapter.getCount() && position == mAdapter.getCount() - 1) && getAdIsActivate()) {
                // First bind of the ad row: the container stays hidden until the ad loads and a
                // refresh rebinds this row through the reuse branch.
                if (mAdView == null) {
                    mAdViewCell = cell;
                    mAdView = new PublisherAdView(getContext());
                    mAdView.setAdSizes(AdSize.BANNER);
                    mAdView.setAdUnitId(getAdUnit());
                    adViewContainer.addView(mAdView);
                    adViewContainer.setVisibility(View.GONE);
                    if (!mAdIsReceived) {
                        PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();

                        // A publisher-provided id is added to the request only when its text is
                        // non-null and non-empty.
                        String publisherID = GOTextManager.from(getContext()).getString(LNE_configuration.RFM.GENERAL_FLAGS_CONFIGURATION.DFP_PUBLISHER_ID);
                        if (publisherID != null && !publisherID.isEmpty()) {
                            adBuilder.setPublisherProvidedId(publisherID);
                        }

                        PublisherAdRequest adRequest = adBuilder.build();
                        mAdView.loadAd(adRequest);

                    }

                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // On failure nothing triggers a refresh, so no rebind follows from it.
                            mAdIsReceived = false;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            mAdIsReceived = true;
                            refreshAfterAdIsReceived();
                        }
                    });
                } else {
                    // reload
                    if (mAdView.getParent() != null) {
                        ((ViewGroup)mAdView.getParent()).removeView(mAdView);
                    }
                    adViewContainer.addView(mAdView);
                    adViewContainer.setVisibility(View.VISIBLE);
                }
            } else {
                adViewContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            // Forwards the fragment pause to the ad view.
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // Forwards the fragment resume to the ad view.
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs only if onDestroyView left an ad view behind, since that method already destroys it
        // and sets it to null.
        if (mAdView != null) {
            mAdView.destroy();
            mAdIsReceived = false;
        }
    }

    @Override
    public Boolean getAdIsActivate() { return false; }

    @Override
    public int getAdRow() { return 0; }

    @Override
    public String getAdUnit() { return ""; }

    @Override
    public void refreshAfterAdIsReceived() {
        // Forces cells to rebind, so the ad row takes the reuse branch and shows the loaded ad.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
