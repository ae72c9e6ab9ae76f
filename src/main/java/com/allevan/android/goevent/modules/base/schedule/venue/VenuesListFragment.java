/*
 * Shows the schedule's venue list, sorted by title or, when venues carry coordinates, by distance
 * from the device. A VenuesListProvider loads rows and reports back through onDataLoaded or
 * onDataLoadedWithError, which build or refill a VenueListAdapter. Position updates arrive through
 * update, which shows a loading or error state or reruns the provider once a location exists.
 * onCreateView must run before the sort and filter callbacks, because it sets up the
 * locationManager and provider that they use. onDestroyView stops tracking and drops the provider.
 * Taps open either a venue detail screen or that venue's schedule, and the first row starts a
 * search.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.downloadfestival.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.derivation.partner.lne.LNE_configuration;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOScheduleListFragment;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOLocationManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.model.GODatabaseHashMap;
import com.allevan.android.goevent.goframework.provider.DataProvider;
import com.allevan.android.goevent.goframework.sqlite.SQLiteColumns;
import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.tag.filtered.ListFilteredTagFormatter;
import com.allevan.android.goevent.goframework.tag.restricted.ListRestrictedTagFormatter;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.goframework.widget.adapter.GOAdSimpleArrayAdapter;
import com.allevan.android.goevent.goframework.widget.adapter.GOArrayAdapter;
import com.allevan.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.allevan.android.goevent.modules.ads.Ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own row-click listener, location listener and data-provider listener, so all three
 * callback streams meet in this instance and share mAdapter, provider and viewState.
 */
public class VenuesListFragment extends GOScheduleListFragment implements AdapterView.OnItemClickListener, GOLocationManager.LocationSimpleListener, DataProvider.DataProviderListener
{
    // ======================================================================
    // Constants
    // ======================================================================
	
	private static final GOSortOrderView.GOSortOrderItem		titleSortOrder = new GOSortOrderView.GOSortOrderItem( 50903, "TitleOrder COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC" );
	/**
	 * The provider sorts on the "VenueDistance" clause. Its title id 50902 is what
	 * onSelectSortOrder and onDataLoaded compare against to detect distance mode.
	 */
	private static final GOSortOrderView.GOSortOrderItem		distanceSortOrder = new GOSortOrderView.GOSortOrderItem( 50902, "VenueDistance" );
    
    // ======================================================================
    // Fields
    // ======================================================================
	
	private GOLocationManager					locationManager;
	/**
	 * Holds the last location state passed to update. onSelectTagFilter reads it to decide what to
	 * redisplay when no position is known.
	 */
	private int									viewState;

	/**
	 * Created when the fragment is constructed and handed to every VenueListAdapter this fragment
	 * builds.
	 */
	private Handler                             handler = new Handler();

	/**
	 * Set to true on the first tag-filter result and never reset. setItems receives its negation
	 * through isNotTagFiltered.
	 */
	private boolean tagFilterApplied = false;
    
    // ======================================================================
    // Constructors
    // ======================================================================
    
    public VenuesListFragment()
    {
        super();
        
        // Starting in STATE_WAITING means a tag filter applied before any location callback
        // redisplays the loading view, not the error view.
        this.viewState = GOLocationManager.STATE_WAITING;
    }

    @Override
    protected GOSortOrderView.GOSortOrderItem[] getSortOrders( Context context )
    {
		// Title order always comes first. Distance order is offered only when configuration says
		// venues have coordinates, since a distance needs a position for each venue.
		if ( GOConfigManager.from( context ).getBoolean( Config_Android.Schedule.VENUE_WITH_COORDINATES ) )
			return new GOSortOrderView.GOSortOrderItem[] { titleSortOrder, distanceSortOrder };
        
        else
        	return new GOSortOrderView.GOSortOrderItem[] { titleSortOrder };
    }

    @Override
    protected AbstractScheduleTagFormatter createListTagFormatterInstance(Context appContext, AbstractScheduleTagFormatter.OnTagFormatterListener onTagFormatterListener) {
        Bundle args = getArguments();
        // Branch order sets priority: restricted ids win over exclusions, and exclusions win over
        // a plain filter. For example, arguments holding both restricted and exclude ids give a
        // restricted formatter and ignore the exclusions. The exclude branch also passes any
        // filter ids, which are null when that key is absent.
        if(args != null && args.containsKey(ARGS_RESTRICTED_TAG_IDS))
            return new ListRestrictedTagFormatter( appContext, onTagFormatterListener, args.getIntArray(ARGS_RESTRICTED_TAG_IDS), GOUtils.BaseType.VENUE, 51301 );
        else if(args != null && args.containsKey(ARGS_EXCLUDE_TAG_IDS))
            return new ListFilteredTagFormatter(appContext, onTagFormatterListener, args.getIntArray(ARGS_FILTER_TAG_IDS), args.getIntArray(ARGS_EXCLUDE_TAG_IDS), GOUtils.BaseType.VENUE, 51301);
        else if (args != null && args.containsKey(ARGS_FILTER_TAG_IDS))
            return new ListFilteredTagFormatter( appContext, onTagFormatterListener, (args != null) ? args.getIntArray( ARGS_FILTER_TAG_IDS ) : null, GOUtils.BaseType.VENUE, 51301 );
        else
            return new ListFilteredTagFormatter(appContext,onTagFormatterListener,null,GOUtils.BaseType.VENUE,51301);

    }

    // ======================================================================
    // Overridden methods
    // ======================================================================
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View									rootView;
        
        // The base class builds the view first; the empty-list text and the managers are attached
        // afterwards.
        rootView = super.onCreateView( inflater, container, savedInstanceState );
        setEmptyViewText( GOTextManager.from( getContext() ).getString( 50714 ) );

		this.locationManager = GOLocationManager.from( getActivity() );

    	// Covers a fragment that already has distance order selected when its view is created, so
    	// tracking resumes without a new sort selection.
    	if ( this.getSelectedSortOrder() == distanceSortOrder )
    	{
            this.locationManager.startTrackingPosition( this );
    	}
        this.provider = new VenuesListProvider(getActivity(),this);
        
        return rootView;
    }

    @Override
    protected void tagFormatterInitialized(ListTagFormatter formatter,View view){
        super.tagFormatterInitialized(formatter,view);
        // Passes the current adapter, which may still be null if no data has arrived yet.
        initViews(view, (AbstractScheduleTagFormatter) formatter, this.mAdapter, true);
    }


	
	@Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Stops tracking only if this fragment registered, then detaches and drops the provider so
        // its results no longer reach a destroyed view.
        if ( this.locationManager.isTrackingPosition( this ) )
        	this.locationManager.stopTrackingPosition( this );
        this.provider.removeListener(this);
        this.provider = null;
    }
    
    @Override
	public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
    	Bundle 									args;
    	GODatabaseHashMap						item;
    	
    	if ( this.mAdapter != null )
        {
    		// Row 0 is a search header that has no adapter item, so every other row maps to
    		// adapter index position - 1. For example, a tap on row 3 reads adapter item 2.
    		if ( position == 0 )
    			this.onSearchRequested();
    					
    		else if ( this.mAdapter.isEnabled( position - 1 ) )
            {
            	item = (GODatabaseHashMap) this.mAdapter.getItem( position - 1 );
            	args = new Bundle();
                
                if ( item != null )
                {
                	// DetailViewType picks the target: DETAIL opens the generic venue detail
                	// screen, and SCHEDULE opens the venue's own schedule list. Any other value
                	// does nothing.
                	if ( item.getInt( "DetailViewType" ) ==  SQLiteColumns.Venue.DetailType.DETAIL.getType() )
                	{
                		args.putInt( "com.allevan.android.goevent.extra.GOEVENT_ID", item.getInt( "Id" ) );
                    	args.putInt( "com.allevan.android.goevent.extra.GOEVENT_TYPE", GOUtils.BaseType.VENUE );
                    	
                    	startFragment( this, DetailViewConfiguration.getDetailClassForType( GOUtils.BaseType.VENUE ), args );
                	}
                	
                	else if ( item.getInt( "DetailViewType" ) ==  SQLiteColumns.Venue.DetailType.SCHEDULE.getType() )
                	{
                		args.putInt( "com.allevan.android.goevent.extra.VENUE_ID", item.getInt( "Id" ) );
                    	// HAS_DATA is true only when the venue has at least one object; a
                    	// NbObjects of 0 sends false.
                    	args.putBoolean( "com.allevan.android.goevent.extra.HAS_DATA", ( item.getInt( "NbObjects" ) > 0 ) );
                    	
                    	startFragment( this, VenueScheduleListFragment.class, args );
                	}
                }
            }
        }
    }
	
	@Override
	public boolean onSearchRequested()
	{
		Bundle 									args;

		args = new Bundle();
        // The extras bundle reaches the search screen as app data, with search type 1285.
        args.putInt( "com.allevan.android.goevent.extra.SEARCH_TYPE", 1285 );
        
        this.getActivity().startSearch( null, false, args, false );
        
        // Returning true reports the search request as handled.
        return true;
	}

	@Override
    public void onSelectSortOrder( final GOSortOrderView.GOSortOrderItem sortOrder )
    {
		super.onSelectSortOrder( sortOrder );
		// Dropping the adapter makes the next updateItems build a fresh VenueListAdapter instead
		// of refilling the old one.
		mAdapter = null;
		final View view = this.getView();

        // The provider must know the new order before any run, whether the run starts here or
        // later from update.
        this.provider.setSortOrder( sortOrder );

    	// In distance mode the provider is not run here. Loading waits for update to receive
    	// STATE_LOCATED from the location manager.
    	if ( sortOrder.mTitleId == 50902 )
    	{
    		if ( view != null )
    		{
				final StatefulView stateFulView = view.findViewById( R.id.stateful_view );

				stateFulView.setErrorTitle( GOTextManager.from( view.getContext() ).getString( 50703 ) );
				stateFulView.setLoadingText( GOTextManager.from( view.getContext() ).getString( 101300 ) );
			}

        	this.locationManager.startTrackingPosition( this );
        }

        else
        {
			if ( view != null )
			{
				final StatefulView stateFulView = view.findViewById( R.id.stateful_view );

				stateFulView.setErrorTitle( GOTextManager.from( view.getContext() ).getString( 112 ) );
				stateFulView.setLoadingText( GOTextManager.from( view.getContext() ).getString( 110 ) );
			}
        	// Leaving distance mode stops tracking and reloads at once, since title order needs no
        	// position.
        	this.locationManager.stopTrackingPosition( this );
        	this.provider.run();
        }
    }

	@Override
	public void onSelectTagFilter()
	{
		// As in onSelectSortOrder, the adapter is rebuilt for the filtered result.
		mAdapter = null;
		if ( this.getSelectedSortOrder() == distanceSortOrder )
		{
            if ( this.locationManager.getLastLocation() == null )
            {
            	// Without a location a pending reload is turned into STATE_UNAVAILABLE, so update
            	// falls to the error view instead of loading distances with no position.
            	if ( this.viewState == GOLocationManager.STATE_LOCATED )
            		this.viewState = GOLocationManager.STATE_UNAVAILABLE;

                this.update( this.viewState, null );
            }
            else
            {
            	// A known last location is enough to compute distances, so the reload does not
            	// wait for a new fix.
            	this.provider.run();
            }
        }
        else
        {
		    this.provider.run();
        }
	}
	
	@Override
	public void update( int state, Location location )
	{
    	ListView 								list;
    	StatefulView							statefulView;
		View view;

		view = this.getView();
		
		// With no view there is nothing to show, and the early return also leaves viewState
		// unchanged.
		if(view == null)
			return;
    	
    	// The default branch sits before case STATE_LOCATED but Java still matches it by value;
    	// STATE_WAITING shows the loading view, STATE_LOCATED reloads the data, and every other
    	// state shows the error view.
    	switch ( state )
    	{
	    	case GOLocationManager.STATE_WAITING:
	    		list = view.findViewById( android.R.id.list );
		    	statefulView = view.findViewById( R.id.stateful_view );
		    	
		    	list.setVisibility( View.GONE );
		    	
		    	statefulView.setVisibility( View.VISIBLE );
		    	// The loading state uses the list hidden and state id 669; the error branch below
		    	// uses 668 with its own title.
		    	statefulView.setState( 669 );
		    	break;
	    	
	    	default:
	    		list = view.findViewById( android.R.id.list );
		    	statefulView = view.findViewById( R.id.stateful_view );
		    	
		    	list.setVisibility( View.GONE );
		    	
		    	statefulView.setVisibility( View.VISIBLE );
		    	statefulView.setErrorTitle( GOTextManager.from( view.getContext() ).getString( 50703 ) );
		    	statefulView.setState( 668 );
	    		break;

            case GOLocationManager.STATE_LOCATED:
                this.provider.run();
				break;
    	}
    	
    	// Recorded after the switch, so onSelectTagFilter later sees the last state that reached a
    	// live view.
    	this.viewState = state;
	}

	@Override
	public void onTagFilterResult(int requestCode, int resultCode, Intent data) {
		// The flag is set before the base class handles the result, so any reload that the result
		// triggers already counts as filtered.
		tagFilterApplied = true;
		super.onTagFilterResult(requestCode, resultCode, data);
	}

	private boolean isNotTagFiltered(){return !tagFilterApplied;}
	// ======================================================================
	// Methods
	// ======================================================================
    @Override
    public String getMetricsViewName() {
        // Locale.US keeps the formatting of the path independent of the device locale.
        return String.format(Locale.US, "/schedule/%s",GOUtils.PluralName.VENUE);
    }

    @Override
    public void onDataLoaded(final ArrayList<GOUtils.BaseType> items) {
        // An empty result in distance mode switches to the unavailable view. updateItems still
        // runs afterwards with the empty list.
        if (this.getSelectedSortOrder().mTitleId == 50902 && (items != null && items.size() == 0))
            this.update(GOLocationManager.STATE_UNAVAILABLE, null);
        updateItems(items);
    }

    @Override
    public void onDataLoadedWithError() {
        // A failed load is treated as no items: a new adapter gets a null list, or an existing one
        // is cleared.
        updateItems(null);
    }

    private void updateItems(final ArrayList<GOUtils.BaseType> items)
    {
        // A null adapter means a reset by sort or filter, or a first load, so a new adapter is
        // built and installed. Otherwise the existing array adapter is cleared, refilled and
        // notified, which keeps the list view bound to the same adapter.
        if(mAdapter == null){
            mAdapter = new VenueListAdapter(getContext(), items, handler);
            setItems(getView(), items, mAdapter, null, isNotTagFiltered());
        } else {
            if(mAdapter instanceof GOArrayAdapter) {
                ((GOArrayAdapter) mAdapter).clear();
                if (items != null)
                    ((GOArrayAdapter) mAdapter).addAll(items);
            }
            setItems(getView(), items, null, isNotTagFiltered());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getAdUnit() {
        return GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_CONFIGURATION.AD_UNIT_FOR_VENUES);
    }

    @Override
    public int getAdRow() {
        String adRow = GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_CONFIGURATION.AD_ROW_POSITION_IN_VENUES);
        // A null or empty setting gives row 0. Any other text must parse as an integer, or
        // Integer.parseInt throws NumberFormatException.
        return (adRow != null && !adRow.isEmpty()) ? Integer.parseInt(adRow) : 0;
    }

    @Override
    public Boolean getAdIsActivate() {
        // Ads show only when both the global and the venue flags read "true". Boolean.valueOf
        // ignores case and returns false for null or any other text.
        return Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_ACTIVATION.ACTIVATE_ADS))
                && Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.RFM.FEATURE_FLAGS_ACTIVATION.ACTIVATE_ADS_VENUES));
    }

	// ======================================================================
	// Class: VenueListAdapter
	// ======================================================================

	private class VenueListAdapter extends GOAdSimpleArrayAdapter
	{
        @Override
        public Ad.AdDisplayPlace adDisplayPlace() {
            // Tells the ad base class that these ads belong to the venues placement.
            return Ad.AdDisplayPlace.Venues;
        }

        public VenueListAdapter( Context context, List< ? > objects, Handler handler )
		{
			super( context, objects, handler );
		}
		
		@Override
        public void bindView( Context context, View view, int position, int realPosition )
        {
            // The base binding runs first, so the rating step only adjusts a cell that is already
            // filled.
            super.bindView( context, view, position, realPosition );
            Object 								item;
            
            item = this.getItem( position );
            
            // Ratings need the feature flag, a GOListViewCell and a database-row item. If any of
            // these is missing, the cell is left as the base class bound it.
            if ( ( GOConfigManager.from( context ).getBoolean( Config_Android.Schedule.OBJECT_RATING_ENABLED_OTAKEY ) ) && ( view instanceof GOListViewCell ) && ( item != null ) && ( item instanceof GODatabaseHashMap ) )
            {
            	// Rateable 1 shows the venue's rating by its Id; any other value hides the rating
            	// view.
            	if ( ( ( GODatabaseHashMap ) item ).getInt( "Rateable" ) == 1 )
            		( ( GOListViewCell ) view ).setRating( GOUtils.BaseType.VENUE, ( ( GODatabaseHashMap ) item ).getInt( "Id" ) );
            	else
            		( ( GOListViewCell ) view ).getRatingView().setVisibility( View.GONE );
            }
        }

        @Override
        protected String getCellSubtitle2(GODatabaseHashMap item){
            if ( getSelectedSortOrder() == distanceSortOrder ){

                double venueLat;
                double venueLng;
                venueLat = item.getDouble("Latitude");
                venueLng = item.getDouble("Longitude");
                int result;
                String distance;

                Location lastLocation = locationManager.getLastLocation();
                float[] res = new float[2];
                // distanceBetween writes the distance in metres into res[0], which is truncated to
                // whole metres.
                Location.distanceBetween( lastLocation.getLatitude(), lastLocation.getLongitude(), venueLat, venueLng, res );
                result = (int) res[0];

                // US locale shows miles / yards, others kilometres / metres
                if ( GOLocaleManager.Companion.getDefaultLocale().getISO3Country().equalsIgnoreCase( Locale.US.getISO3Country() ) )
                {
                    // Beyond 50000 metres a fixed text is shown with no number. The checks use >,
                    // so exactly 50000 still shows a distance.
                    if ( result > 50000 )
                    {
                        distance = GOTextManager.from( getContext() ).getString( 51705 );
                    }
                    else
                    {
                        // Over 1000 metres the kilometres are converted to miles. For example,
                        // 2500 m becomes 2.5 × 0.62137 ≈ 1.55. Up to 1000 metres, metres become
                        // whole yards: 800 m gives round(874.9) = 875.
                        if ( result > 1000 ){

                            distance = String.format( Locale.US , GOTextManager.from( getContext() ).getString( 51703 )
                                    , result / 1000.0F * 0.62137F );
                        }
                        else
                        {
                            distance = String.format(Locale.US, GOTextManager.from( getContext() ).getString( 51704 )
                                    , Math.round(result * 1.09361F));
                        }
                    }
                }

                else
                {
                    if (result > 50000)
                    {
                        distance = GOTextManager.from( getContext() ).getString( 51700 );
                    }
                    else
                    {
                        // Over 1000 metres kilometres are shown, so 2500 m formats as 2.5. Up to
                        // and including 1000 metres, whole metres are shown, so 800 m stays 800.
                        if (result > 1000)
                        {
                            distance = String.format(Locale.US, GOTextManager.from( getContext() ).getString( 51701 )
                                    , result / 1000.0F);
                        }
                        else
                        {
                            distance = String.format( Locale.US, GOTextManager.from( getContext() ).getString( 51702 ), result );
                        }
                    }
                }
                return distance;
            } else {
                // In title order the subtitle comes from the base adapter unchanged.
                return super.getCellSubtitle2(item);
            }
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = super.getView(position, convertView, parent);

            // Every row returned by the base adapter is passed to bindAdView, so ad placement is
            // handled by the fragment for each position.
            VenuesListFragment.this.bindAdView(result, position);

            return result;
        }
    }
}
