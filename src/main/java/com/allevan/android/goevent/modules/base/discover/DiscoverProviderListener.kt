package com.allevan.android.goevent.modules.base.discover

import com.allevan.android.goevent.modules.base.discover.models.Model

interface DiscoverProviderListener {

    /**
     * The cells to show, and the position to scroll to, if any.
     */
    fun discoverCellsLoaded(allCellModels: ArrayList<Model>, positionToScrollTo: Int?)

    fun discoverCellsLoadError()
}
