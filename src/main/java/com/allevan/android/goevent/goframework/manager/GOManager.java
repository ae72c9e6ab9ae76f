package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

public interface GOManager {

    /**
     * Sends or writes whatever the manager still holds.
     */
    void flush(Context aContext);
}
