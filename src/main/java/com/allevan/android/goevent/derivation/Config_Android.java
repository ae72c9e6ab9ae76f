/*
 * Collects the app's build-time settings as constants grouped in nested interfaces by feature,
 * product, project and schedule, with no methods and no mutable state. Every field sits in an
 * interface, so each one is implicitly public, static and final and is read by path, as in
 * Config_Android.Features.Map.ENABLED. Boolean fields switch parts of the app on or off at compile
 * time. Most strings ending in OTAKEY hold lower-case snake_case names, kept apart from the fixed
 * values in fields ending in VALUE.
 */
package com.allevan.android.goevent.derivation;

public class Config_Android {
	/**
	 * The only constructor is private, so the class cannot be instantiated from outside and serves
	 * purely as a namespace for the interfaces below.
	 */
	private Config_Android() {}

	/**
	 * Boolean and String fields set from literals are constant variables, so javac copies their
	 * values into each class that reads them, and a change here only reaches those classes once
	 * they are recompiled too.
	 */
	public interface Features {
		/**
		 * Inside Features, the simple name Map refers to this nested interface, so code in that
		 * scope that needs java.util.Map must write it fully qualified.
		 */
		public interface Map {
            boolean ENABLED = true;
            String ADVANCED_ENABLED_OTAKEY = "map_is_advanced";
		}
		/**
		 * Switched off at compile time, unlike GoogleMap below, though each of the two map
		 * variants still carries its own count key.
		 */
		public interface InteractiveMap {
			boolean ENABLED = false;
            String COUNT_OTAKEY = "interactive_map_count";
		}
        public interface GoogleMap {
            boolean ENABLED = true;
            String COUNT_OTAKEY = "google_map_count";
        }
		/**
		 * Apart from the feed URL and the thumbnail flag, each key here names one part of a feed
		 * item: its content, content URL, date and date format, image URL, title and subtitle.
		 */
		public interface RSS {
			String URL_OTAKEY = "rss_url";
			String ITEMS_OTAKEY = "rss_items";
            String HAS_THUMBNAIL_OTAKEY = "rss_has_thumbnail";
			String ITEM_CONTENT_URL_OTAKEY = "rss_item_content_url";
			String ITEM_CONTENT_OTAKEY = "rss_item_content";
			String ITEM_DATE_OTAKEY = "rss_item_date";
			String ITEM_DATE_FORMAT_OTAKEY = "rss_item_date_format";
			String ITEM_IMAGE_URL_OTAKEY = "rss_item_image_url";
            String ITEM_TITLE_OTAKEY = "rss_item_title";
            String ITEM_SUBTITLE_OTAKEY = "rss_item_subtitle";
		}
		public interface Radio {
			String URL_OTAKEY = "radio_url";
		}
		public interface Twitter {
            String APIKEY_VALUE = "YOUR_TWITTER_API_KEY";
            String APISECRET_VALUE = "YOUR_TWITTER_API_SECRET";
			String USERID_OTAKEY = "twitter_user_id";
			String SEARCH_OTAKEY = "twitter_search";
			String URL_OTAKEY = "twitter_url";
			String HASHTAG_ADDED_OTAKEY = "twitter_hashtag_added";
		}
		public interface Pub {
			String TOKEN_VALUE = "";
		}
        public interface News {
            String TOKEN_VALUE = "";
        }

		public interface Form {
            String TOKEN_VALUE = "";
		}

		public interface Discover {
			String USE_WIDE_IMAGES_OTAKEY = "discover_use_wide_images";
			String USE_WIDE_IMAGES_HEADLINER_OTAKEY = "discover_use_wide_headliner_images";
			String USE_WIDE_IMAGES_VENUE_OTAKEY = "discover_use_wide_images_venue";
			String USE_WIDE_IMAGES_HEADLINER_VENUE_OTAKEY = "discover_use_wide_headliner_images_venue";
			String SORT_MODE_OTAKEY = "discover_sortorder";
			String SORT_MODE_VENUE_OTAKEY = "discover_venue_sortorder";
			String HEADER_VISIBLE_OTAKEY = "discover_header_visible";
			String HEADER_LINK_OTAKEY = "discover_header_link";
			String DURING_MODE_ENABLED_OTAKEY = "discover_during_mode";
		}

        public interface Editorial {
            String SEARCH_ENABLED_OTAKEY = "editorial_search_enabled";
        }

		public interface PhotoFrame {
            String ALBUM_ID_VALUE = "";
		}
		public interface Facebook {
            boolean CHECKINS_ON_MAP_ENABLED = false;
            String APIID_VALUE = "YOUR_FACEBOOK_APP_ID";
            String PLACES_IDS_OTAKEY = "fbplaces_placeids";
            /**
             * Unlike the literal-initialized fields, this enum reference is not a constant
             * variable, so readers fetch it at run time and the first such read initializes this
             * interface.
             */
            Constants.FacebookCheckinsMode CHECKINS_MODE = Constants.FacebookCheckinsMode.Disabled;
			String URL_OTAKEY = "facebook_url";
			String ATTACHMENT_HREF_OTAKEY = "facebook_attachment_href";
		}
		public interface Instagram {
			String URL_OTAKEY = "instagram_url";
		}
		public interface Photo {
            boolean UPLOAD_ENABLED = false;
            String TOKEN_VALUE = "";
		}
		public interface Playlist {
			String URL_OTAKEY = "playlist_url";
		}
		public interface MusicQuiz {
			String URL_OTAKEY = "music_quiz_url";
		}
		public interface MusicRecommender {
            boolean ENABLED = false;
			String BRANDED_LINK_OTAKEY = "";
		}
		public interface SocialMedia {
			String ORDER_OTAKEY = "social_media_order";
			String IS_ENDTIME_DISPLAYED_OTAKEY = "social_media_is_endtime_displayed";
		}
		public interface Video {
			String WEBVIEW_URL_OTAKEY = "video_webview_url";
            String TOKEN_VALUE = "";
		}
		public interface Push {
            String TOKEN_VALUE = "YOUR_PUSH_TOKEN";
		}
		public interface Cashless {
			String PROVIDER_INFO_OTAKEY = "cashless_provider_info";
		}
		public interface BatteryCharging {
			String ENABLED_OTAKEY = "batterycharging_enabled";
			String LINK_OTAKEY = "batterycharging_link";
		}
		public interface ARWayfinder {
			String ENABLED_OTAKEY = "arwayfinder_enabled";
		}
		public interface Beacons {
			String ENABLED_OTAKEY = "beacons_enabled";
			String CONFIG_OTAKEY = "beacons_config";
		}
		public interface Teaser {
            boolean ENABLED = false;
		}
		public interface Timeline {
            boolean ENABLED = true;
		}
		public interface Sticker {
            boolean ENABLED = false;
		}
		public interface WhatsOn {
            boolean ENABLED = true;
            String TIME_RANGE_OTAKEY = "whatson_time_range";
            boolean GEOLOC_ENABLED = false;
		}
		public interface Ad {
			String CONFIG_OTAKEY = "ad_config";
			String DISPLAY_TIME_OTAKEY = "ad_display_time";
			String TIME_BETWEEN_DISPLAYS_OTAKEY = "ad_time_between_displays";
		}
		public interface CrowdConnected {
            String APPKEY_OTAKEY = "crowdconnected_appkey";
			String DATE_START_OTAKEY = "crowdconnected_date_start";
			String DATE_END_OTAKEY = "crowdconnected_date_end";
		}
		public interface FriendFinder {
			String DATE_START_OTAKEY = "friendfinder_date_start";
			String DATE_END_OTAKEY = "friendfinder_date_end";
		}
		/**
		 * Same-page behaviour gets one key per mobile platform; WEBVIEW_LINKS_SAMEPAGE_OTAKEY in
		 * Products.Mobile uses the same _android suffix.
		 */
		public interface Ticketing {
			String PROVIDER_INFO_OTAKEY = "ticketing_provider_info";
			String SAMEPAGE_IOS_OTAKEY = "ticketing_samepage_ios";
			String SAMEPAGE_ANDROID_OTAKEY = "ticketing_samepage_android";
		}
		public interface Favorite {
            boolean ALERT_ENABLED = true;
            /**
             * Also an enum reference, so like CHECKINS_MODE it is resolved at run time rather than
             * copied into readers.
             */
            Constants.FavoriteMode MODE = Constants.FavoriteMode.ArtistEvent;
			String SHARE_ENABLED_OTAKEY = "feature_fav_share";
			String SYNC_ENABLED_OTAKEY = "feature_fav_sync";
			String REMINDER_DELAYS_OTAKEY = "feature_fav_reminder_delays";
			String REMINDER_DEFAULT_DELAY_OTAKEY = "feature_fav_reminder_default_delay";
		}
		public interface Onboarding {
            boolean ENABLED = true;
            boolean PRIVACY_STEP_ENABLED = false;
            /**
             * Held as a String although it is all digits, like Project.ID_VALUE; a reader needing
             * a number must parse it, e.g. Integer.parseInt("105") gives 105.
             */
            String PRIVACY_EDITORIAL_ID = "105";
			String NEWSLETTER_STEP_ENABLED_OTAKEY = "onboarding_newsletter_step_enabled";
		}
		public interface Ordering {
			String ENABLED_OTAKEY = "ordering_enabled";
			String PROVIDER_OTAKEY = "ordering_provider";
			String PROVIDER_SQUARE_KEY_NAMES_OTAKEY = "ordering_square_key_names";
		}
        public interface FestivalJourney {
            String ENABLED_OTAKEY = "festivaljourney_enabled";
        }
		public interface MobileOption {
			String PARTICIPANTS_LIST_HEADLINER_SORTING_OTAKEY = "mobileoption_participants_list_headliner_sorting";
		}
	}

	/**
	 * Settings for the delivered products, split into web and mobile groups.
	 */
	public interface Products {
		public interface Web {
            String DEPLOYED_OTAKEY = "web_deployed";
		}
		public interface Mobile {
            String SCHEDULE_MODE_OTAKEY = "schedule_mode";
            String DEEZER_APIID_VALUE = "YOUR_DEEZER_APP_ID";
            String SPOTIFY_TOKEN = "YOUR_SPOTIFY_CLIENT_ID";
            String SPOTIFY_SECRET = "YOUR_SPOTIFY_CLIENT_SECRET";
			/**
			 * Read as a comma-separated list this holds 12 entries in a fixed order; four of them,
			 * such as html/1657 and venues/R:100001, carry a suffix after a slash, and url appears
			 * twice with different numbers.
			 */
			String URLS_VALUE = "discover,artists,shows,html/1657,url/100002,rss,venues/R:100001,maps,url/100003,tickets,network,infos";
            String QOBUZ_APP_ID = "YOUR_QOBUZ_APP_ID";
            String QOBUZ_APP_SECRET = "YOUR_QOBUZ_APP_SECRET";
            String WEBVIEW_LINKS_SAMEPAGE_OTAKEY = "webview_links_samepage_android";
            String SOUNDCLOUD_TOKEN = "YOUR_SOUNDCLOUD_TOKEN";
            String LEFT_MENU_OPEN_OTAKEY = "left_menu_open";
			String USER_STATE_ENABLED_OTAKEY = "user_state_enabled";
			String RDIO_CONSUMER_KEY = "YOUR_RDIO_CONSUMER_KEY";
			String RDIO_APP_SECRET = "YOUR_RDIO_APP_SECRET";
			String GOOGLE_ANALYTICS_TAG_CUSTOMER = "";
            String GOOGLE_ANALYTICS_TAG = "YOUR_GOOGLE_ANALYTICS_TAG";
            String KISS_METRICS_TOKEN = "YOUR_KISS_METRICS_TOKEN";
		}
	}

	/**
	 * GOMANAGER_PROJECT_TAG_VALUE holds the same text as TAG_VALUE with the slash replaced by a
	 * hyphen, so a change to one likely needs the same change to the other.
	 */
	public interface Project {
		String PARTNER = "livenation";
        String ID_VALUE = "3783";
		String TAG_VALUE = "downloadfestival/2019";
		String LANGUAGES = "eng";
		String GOMANAGER_PROJECT_TAG_VALUE = "downloadfestival-2019";

		/**
		 * Start and end keys come in pairs here, as they do in the CrowdConnected and FriendFinder
		 * groups.
		 */
		String DATE_START_OTAKEY = "general_date_start";
		String DATE_END_OTAKEY = "general_date_end";

		/**
		 * Being a constant false, any code a reader guards with if (IS_GOLIVE) may be left out of
		 * that reader's compiled class.
		 */
		boolean IS_GOLIVE = false;
				
		String SEGMENTIO_ENABLED_OTAKEY = "segmentio_enabled";
        String SEGMENTIO_KEY = "YOUR_SEGMENTIO_KEY";
	}

	/**
	 * SHOWS_ON_MORE_THAN_ONE_VENUE through EVENT_WITH_SORT_ORDERS lack the OTAKEY suffix, yet hold
	 * the same schedule_-prefixed snake_case form as the keys that have it.
	 */
	public interface Schedule {
		boolean VENUE_DETAILS_ENABLED = false;
        String IS_ENDTIME_DISPLAYED_OTAKEY = "schedule_is_endtime_displayed";
		String SHOWS_ON_MORE_THAN_ONE_VENUE = "schedule_shows_on_more_than_one_venue";
		String VENUE_WITH_PHOTOS = "schedule_venue_with_photos";
		String VENUE_WITH_COORDINATES = "schedule_venue_with_coordinates";
		String ARTIST_WITH_SORT_ORDERS = "schedule_artist_with_sort_orders";
		String EVENT_WITH_SORT_ORDERS = "schedule_event_with_sort_orders";

		String REMOTE_PHOTO_DIR_HASH = "ae92a9ae";

        /**
         * Three related rating keys: an on/off flag, the models the rating covers, and a minimum
         * value.
         */
        String OBJECT_RATING_ENABLED_OTAKEY = "object_rating_enabled";
        String OBJECT_RATING_MODELS_OTAKEY = "object_rating_models";
        String OBJECT_RATING_MINIMUM_OTAKEY = "object_rating_minimum";
	}
}
