/*
 * Lets a list screen say whether, where and which ad shows, and react once one loads.
 */
package com.allevan.android.goevent.derivation.partner.lne;

public interface GOAds {

    Boolean getAdIsActivate();
    int getAdRow();
    String getAdUnit();

    void refreshAfterAdIsReceived();
}
