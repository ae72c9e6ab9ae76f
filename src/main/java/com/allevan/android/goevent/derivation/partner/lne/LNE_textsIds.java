/*
 * Text ids for a settings section: one section title, then a title and link pair each for privacy,
 * cookies and terms.
 */
package com.allevan.android.goevent.derivation.partner.lne;

public interface LNE_textsIds {

    final static int SETTINGS_SECTION_TITLE  = 501600;

    final static int SETTINGS_PRIVACY_TITLE = 501601;
    final static int SETTINGS_PRIVACY_LINK = 501602;

    final static int SETTINGS_COOKIES_TITLE = 501603;
    final static int SETTINGS_COOKIES_LINK = 501604;

    final static int SETTINGS_TERMS_TITLE = 501605;
    final static int SETTINGS_TERMS_LINK = 501606;


}
