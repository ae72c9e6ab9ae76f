/*
 * Groups the numeric text ids under which Krux and RFM partner settings are read, for example
 * through GOTextManager.getString. Each partner splits its ids into general settings, feature
 * on/off flags and feature settings.
 */
package com.allevan.android.goevent.derivation.partner.lne;

public class LNE_configuration {

    public interface KRUX {

        interface GENERAL_FLAGS_CONFIGURATION {
            int PROJECT_ID = 501000;
        }

        interface FEATURE_FLAGS_ACTIVATION {
            int ACTIVATE_METRICS_VIEW = 501100;
        }

        /**
         * Empty: Krux has no feature settings ids.
         */
        interface FEATURE_FLAGS_CONFIGURATION {
        }
    }

    public interface RFM {

        interface GENERAL_FLAGS_CONFIGURATION {
            int SERVER = 501300;
            int APP_ID = 501301;
            int PUB_ID = 501302;
            int DFP_PUBLISHER_ID = 501303;
        }
        interface FEATURE_FLAGS_ACTIVATION {
            /**
             * ACTIVATE_ADS comes first, then one flag per screen, for the same five screens as the
             * row and unit ids below.
             */
            int ACTIVATE_ADS = 501400;
            int ACTIVATE_ADS_DISCOVER = 501401;
            int ACTIVATE_ADS_SHOWS = 501402;
            int ACTIVATE_ADS_EVENTS = 501403;
            int ACTIVATE_ADS_ARTISTS = 501404;
            int ACTIVATE_ADS_VENUES = 501405;
        }

        interface FEATURE_FLAGS_CONFIGURATION {
            /**
             * Row positions use 501500 to 501504 and ad units use 501510 to 501514, in the same
             * screen order, so each screen's pair differs by ten.
             */
            int AD_ROW_POSITION_IN_DISCOVER = 501500;
            int AD_ROW_POSITION_IN_SHOWS = 501501;
            int AD_ROW_POSITION_IN_EVENTS = 501502;
            int AD_ROW_POSITION_IN_ARTISTS = 501503;
            int AD_ROW_POSITION_IN_VENUES = 501504;
            int AD_UNIT_FOR_DISCOVER = 501510;
            int AD_UNIT_FOR_SHOWS = 501511;
            int AD_UNIT_FOR_EVENTS = 501512;
            int AD_UNIT_FOR_ARTISTS = 501513;
            int AD_UNIT_FOR_VENUES = 501514;
        }

    }
}
