/*
 * Provides fixed strings for storage, key-building helpers, and a two-way lookup between integer
 * content-type codes and their singular and plural names. The static initializer fills two
 * SparseArrays once, from the Name, PluralName and BaseType constants, and the four lookup methods
 * only read them afterwards. Most key getters return a literal that ends in the same trailing
 * suffix. A few keys, such as the messaging ones, have no suffix. The tutorial and taquin helpers
 * join a caller-supplied part with that suffix.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

import com.allevan.android.goevent.goframework.manager.GOTutorialManager;

public class GOUtils {
	public static final String SHARED_PREFS = "goevent";
	public static final String BEACON_PREFS = "beacons";
    public static final String JOURNEY = "journey";
    public static final String NOTIFICATION_PREFS = "notifications";
	
	/**
	 * Singular labels that the static block pairs with BaseType codes. getTypeForName matches
	 * these with case-sensitive equals, so a caller must pass exactly these strings.
	 */
	public interface Name {
	    String EVENT = "event";
	    String SHOW = "show";
	    String ARTIST = "artist";
	    String PERFORMANCE = "performance";
	    String VENUE = "venue";
	    String DATE = "date";
	    String HTML = "html";
	    String AD = "ad";
	}
	
	/**
	 * Plural labels, paired with the same BaseType codes as Name. Adding a type means adding an
	 * entry here, in Name, in BaseType and in both put sequences, or the two lookups fall out of
	 * step.
	 */
	public interface PluralName {
	    String EVENT = "events";
	    String SHOW = "shows";
	    String ARTIST = "artists";
	    String PERFORMANCE = "performances";
	    String VENUE = "venues";
	    String DATE = "dates";
	    String HTML = "htmls";
	    String AD = "ads";
	}
	
	/**
	 * Integer codes used as keys in both SparseArrays. No type uses code 5. Neither 5 nor
	 * UNDEFINED is ever put into the maps, so the name getters return null for them. Implementers
	 * expose their own code through getBaseType.
	 */
	public interface BaseType {
	    int UNDEFINED = -1;
	    int EVENT = 0;
	    int SHOW = 1;
	    int ARTIST = 2;
	    int PERFORMANCE = 3;
	    int VENUE = 4;
	    int DATE = 6;
	    int HTML = 7;
	    int AD = 8;
		
		int getBaseType();
	}
	
	/**
	 * Maps each BaseType code to its singular label. SparseArray keeps keys in ascending order, so
	 * index scans visit codes 0, 1, 2, 3, 4, 6, 7, 8 in that order.
	 */
	private static SparseArray<String> typeSingularNames = new SparseArray<String>();
	/**
	 * Maps each BaseType code to its plural label. It is assigned inside the static block rather
	 * than here. That works because static initializers run in textual order before any static
	 * method can be called.
	 */
	private static SparseArray<String> typePluralNames;
	
	static {
	    // Each map gets eight entries, one for every BaseType code except UNDEFINED.
	    typeSingularNames.put(BaseType.EVENT, Name.EVENT);
	    typeSingularNames.put(BaseType.SHOW, Name.SHOW);
	    typeSingularNames.put(BaseType.ARTIST, Name.ARTIST);
	    typeSingularNames.put(BaseType.PERFORMANCE, Name.PERFORMANCE);
	    typeSingularNames.put(BaseType.VENUE, Name.VENUE);
	    typeSingularNames.put(BaseType.DATE, Name.DATE);
	    typeSingularNames.put(BaseType.HTML, Name.HTML);
	    typeSingularNames.put(BaseType.AD, Name.AD);

	    typePluralNames = new SparseArray<String>();
	    typePluralNames.put(BaseType.EVENT, PluralName.EVENT);
	    typePluralNames.put(BaseType.SHOW, PluralName.SHOW);
	    typePluralNames.put(BaseType.ARTIST, PluralName.ARTIST);
	    typePluralNames.put(BaseType.PERFORMANCE, PluralName.PERFORMANCE);
	    typePluralNames.put(BaseType.VENUE, PluralName.VENUE);
	    typePluralNames.put(BaseType.DATE, PluralName.DATE);
	    typePluralNames.put(BaseType.HTML, PluralName.HTML);
	    typePluralNames.put(BaseType.AD, PluralName.AD);
	}

    /**
     * Builds the key from a prefix, then type.toString(), then the shared suffix, so each tutorial
     * type gets its own key. A null type throws NullPointerException because toString is called on
     * it.
     */
    public static String getTutorialKey(GOTutorialManager.Type type) {
        return "tutorial_displayed_" + type.toString() + "_downloadfestival-2019";
    }

    /**
     * Unlike the other keys, the variable id comes after the suffix. With a null id, string
     * concatenation appends the text "null" instead of throwing.
     */
    public static String getTaquin(String id) {
        return "taquin_downloadfestival-2019_" + id;
    }

	/**
	 * Scans the values linearly and returns the key of the first match. For example, "venue"
	 * returns 4. An unmatched name, a null name, or a plural such as "venues" falls back to
	 * BaseType.EVENT rather than UNDEFINED. A caller therefore cannot tell "event" from an unknown
	 * name.
	 */
	public static int getTypeForName(String name) {
	    for (int i = 0, size = typeSingularNames.size(); i < size; i++) {
	        if (typeSingularNames.valueAt(i).equals(name)) {
	            return typeSingularNames.keyAt(i);
	        }
	    }
	    
	    return BaseType.EVENT;
	}

	/**
	 * Same scan over the plural map. For example, "shows" returns 1, while the singular "show" or
	 * a null name falls back to BaseType.EVENT.
	 */
	public static int getTypeForPluralName(String name) {
	    for (int i = 0, size = typePluralNames.size(); i < size; i++) {
	        if (typePluralNames.valueAt(i).equals(name)) {
	            return typePluralNames.keyAt(i);
	        }
	    }

	    return BaseType.EVENT;
	}

	/**
	 * Looks the code up directly and returns null for codes never put, such as -1 or 5. Unlike
	 * getTypeForName, it has no fallback, so callers must handle null.
	 */
	public static String getNameForType(int type){
	    return typeSingularNames.get(type);
	}

	/**
	 * Like getNameForType but over the plural map. For example, 8 returns "ads" and unmapped codes
	 * return null.
	 */
	public static String getPluralNameForType(int type){
	    return typePluralNames.get(type);
	}
	
	/**
	 * This and each getter below returns a constant literal. Only the returned text links a reader
	 * and a writer of the same key, not the method name.
	 */
	public static String getAlertTimeKey() {
        return "alert_time_before_downloadfestival-2019";
    }

    public static String getApplicationVersionKey() {
        return "application_version_downloadfestival-2019";
    }

    public static String getAudioQuizBestScore() {
        return "audio_quiz_best_score_downloadfestival-2019";
    }

    public static String getBatteryLastAlertDate() {
        return "last_alert_date_downloadfestival-2019";
    }

	public static String getBluetoothActivatedKey() {
        return "bluetooth_activated_downloadfestival-2019";
    }

    public static String getBluetoothIsSetKey() {
        return "bluetooth_is_set_downloadfestival-2019";
    }

    /**
     * Returns a photo-permission key rather than a camera-named string. getCameraPermissionKey
     * below returns the same text without "_is_set".
     */
    public static String getCameraIsSetKey() {
        return "photo_permission_is_set_downloadfestival-2019";
    }

    public static String getCameraPermissionKey() {
        return "photo_permission_downloadfestival-2019";
    }

    /**
     * This key uses camel case before the suffix, while most keys use underscores. Any edit must
     * keep the exact spelling.
     */
    public static String getColocatorDisable() {
        return "colocatorDisable_downloadfestival-2019";
    }

    public static String getConsent() {
        return "consent_downloadfestival-2019";
    }

    public static String getDeezer() {
        return "deezer_downloadfestival-2019";
    }

    public static String getDeezerPopupShown() {
        return "deezer_popup_shown_downloadfestival-2019";
    }

    public static String getDeviceId() {
        return "device_id_downloadfestival-2019";
    }

    public static String getFacebookPrefId() {
        return "facebook_downloadfestival-2019";
    }

    public static String getFanjourneySubscribeKey() {
        return "fanjourney_subscribe_downloadfestival-2019";
    }

    public static String getFavoriteKey() {
        return "favorites_downloadfestival-2019";
    }

    public static String getFbPlacesOnMapKey() {
        return "fb_places_first_time_downloadfestival-2019";
    }

    /**
     * The returned key is spelled "friends" even though the method name differs. Only the returned
     * text matters to whatever stores or reads the value.
     */
    public static String getFiendsFavoritePrefsKey() {
        return "friends_favorites_prefs_key_downloadfestival-2019";
    }

    public static String getFirstFavoriteAnimationPerformed() {
        return "favorite_reminder_animation_performed_downloadfestival-2019";
    }

    public static String getFriendsFinderMaxFiendsOnMapKey() {
        return "friends_finder_max_friends_on_map_downloadfestival-2019";
    }
    
    public static String getFriendsFinderOnboardingStageKey() {
        return "friends_finder_onboarding_stage_downloadfestival-2019";
    }
    
    public static String getFriendsFinderSharingActivated() {
        return "friends_finder_sharing_activated_downloadfestival-2019";
    }

    public static String getGcUser() {
        return "gc_user_downloadfestival-2019";
    }

    /**
     * Has no trailing suffix, unlike getGcUser just above, so the two keys follow different naming
     * patterns.
     */
    public static String getGcUserIdKey() {
        return "gc_user_id";
    }

    public static String getJourneyEventsKey() {
        return "journey_events_downloadfestival-2019";
    }

    public static String getJourneyIsEnabledKey() {
        return "journey_is_enabled_downloadfestival-2019";
    }

    public static String getJourneyIsRunningKey() {
        return "journey_is_running_downloadfestival-2019";
    }

    public static String getJourneyShowsIds() {
        return "journey_shows_downloadfestival-2019";
    }

    public static String getJourneyShowsRemovedKey() {
        return "journey_shows_removed_downloadfestival-2019";
    }

    public static String getLanguage() {
        return "language_downloadfestival-2019";
    }

    public static String getLocationIsSetKey() {
        return "location_permission_is_set_downloadfestival-2019";
    }

    /**
     * One of the few keys here without the shared suffix. Its value is therefore the bare literal
     * alone.
     */
    public static String getLocationNeverAskAgain() {
        return "location_never_ask_again";
    }

    public static String getLocationPermissionKey() {
        return "location_permission_downloadfestival-2019";
    }

    public static String getMapPersonalMarkersKey() {
        return "map_personal_markers_downloadfestival-2019";
    }

    public static String getMapSearchResultIdKey() {
        return "map_search_result_id_downloadfestival-2019";
    }

    public static String getMapSearchResultTypeKey() {
        return "map_search_result_type_downloadfestival-2019";
    }

    /**
     * Returns a name with the suffix. The messaging keys that follow are short literals without
     * it, such as "state" and "registration_id".
     */
    public static String getMessagingPrefs() {
        return "gcm_downloadfestival-2019";
    }

    public static String getMessagingRegisteringBackoffKey() {
        return "registering_backoff";
    }

    public static String getMessagingRegistrationIdKey() {
        return "registration_id";
    }

    public static String getMessagingRegistrationLangKey() {
        return "registration_lang";
    }

    /**
     * The plain "state" differs from getStartingStateKey's suffixed key and from the root-state
     * key. The three are separate strings and never collide.
     */
    public static String getMessagingRegistrationStateKey() {
        return "state";
    }

    public static String getMessagingUnregisteringBackoffKey() {
        return "unregistering_backoff";
    }

    public static String getMetricsFacebookIdKey() {
        return "metrics_facebook_id_downloadfestival-2019";
    }

    public static String getMetricsFacebookIdentityTimeKey() {
        return "metrics_facebook_identity_time_downloadfestival-2019";
    }

    public static String getMetricsKey() {
        return "metrics_downloadfestival-2019";
    }

    public static String getMusicRecommenderHasBeenUsed() {
        return "music_recommender_has_been_used_downloadfestival-2019";
    }

    public static String getMusicRecommenderHasResults() {
        return "music_recommender_has_results_downloadfestival-2019";
    }

    public static String getNewBasicMetrics() {
        return "new_basic_metrics_downloadfestival-2019";
    }

    public static String getNewPushMetrics() {
        return "new_push_metrics_downloadfestival-2019";
    }

    /**
     * Pairs with getNotificationPermissionKey. The "_is_set" form and the plain permission form
     * follow the same pattern as the location and camera key pairs.
     */
    public static String getNotifcationIsSetKey() {
        return "notification_is_set_downloadfestival-2019";
    }

    public static String getNotification() {
        return "notification_downloadfestival-2019";
    }

	public static String getNotificationPermissionKey() {
        return "notification_permission_downloadfestival-2019";
    }

    public static String getNotificationSound() {
        return "notification_sound_downloadfestival-2019";
    }

    public static String getNotificationVibration() {
        return "notification_vibration_downloadfestival-2019";
    }

    public static String getOnBoardingIsFinishedKey() {
        return "onboarding_is_finished_downloadfestival-2019";
    }

    public static String getPrivacyAcceptedKey() {
        return "privacy_accepted_downloadfestival-2019";
    }

    /**
     * Another camel-case key. Like getColocatorDisable, it must keep its exact spelling, including
     * the capital letter.
     */
    public static String getPushTargetKey() {
        return "pushTarget_downloadfestival-2019";
    }

    public static String getRatingsKey() {
        return "rating_downloadfestival-2019";
    }

    public static String getRootStateKey() {
        return "root_state_downloadfestival-2019";
    }

    public static String getShareFavoritesKey() {
        return "share_favorites_downloadfestival-2019";
    }

    public static String getSound() {
        return "sound_downloadfestival-2019";
    }

    /**
     * The access, refresh and client token keys and their expiration keys are six separate
     * literals. Each getter returns exactly one of them, with no shared prefix constant.
     */
    public static String getSpotifyAccessToken() {
        return "spotifyAccessToken_downloadfestival-2019";
    }

    public static String getSpotifyClientAccessToken() {
        return "spotifyClientAccessToken_downloadfestival-2019";
    }

    public static String getSpotifyClientTokenExpiration() {
        return "spotifyClientTokenExpiration_downloadfestival-2019";
    }

    public static String getSpotifyIsPremium() {
        return "spotifyIsPremium_downloadfestival-2019";
    }

    public static String getSpotifyRefreshToken() {
        return "spotifyRefreshToken_downloadfestival-2019";
    }

    public static String getSpotifyTokenExpiration() {
        return "spotifyTokenExpiration_downloadfestival-2019";
    }

    /**
     * The key text is "state" plus the suffix. It is unrelated to getMessagingRegistrationStateKey
     * despite the similar wording.
     */
    public static String getStartingStateKey() {
        return "state_downloadfestival-2019";
    }

    public static String getTeaserKey() {
        return "teaser_displayed_downloadfestival-2019";
    }

    /**
     * The last fixed key getter. Like the others, it returns the same literal on every call.
     */
    public static String getTermOfUseKey() {
        return "termsofuse_downloadfestival-2019";
    }
}
