package com.allevan.android.goevent.goframework.util;

/*
 * Web service URLs and related constants.
 */
public class GOWebServiceUtils {

    /**
     * User state
     */
    public static final String USER_STATE_ENDPOINT = "https://user-state.service.example/%s/states/%s";

	/**
	 * Max length of picture title.
	 */
	public static final int PICTURE_TITLE_MAX_LENGTH = 200;
	
	/**
	 * Max length of the picture author.
	 */
	public static final int PICTURE_AUTHOR_MAX_LENGTH = 50;
	

	/**
	 * Downloadable festival data
	 * File name pattern is : schedule_d.sqlite , where d is a number.
	 */
	public static final String OTA_FILE_SCHEDULE_SQLITE = "schedule_\\d+.sqlite";
	/**
	 * Takes an integer version. For example, 12 gives "schedule_12.sqlite", which the pattern
	 * above matches. The pattern and this format must change together.
	 */
	public static final String OTA_FILE_SCHEDULE_SQLIT_FORMAT = "schedule_%d.sqlite";

    // Files base URL, either preprod or production
    private static final String s3Base = Build.isServerProductionMode() ?
            "https://files.service.example/" :
            "https://preprod-files.service.example/";
    // Festival base URL
    private static final String s3FestivalBase = s3Base + "sampleevent/2019/";

    // Over-the-air updates for the data
    public static final String OTA_HOST = s3FestivalBase + "latest/";

    /**
     * Every URL in this class is fixed when the class loads, because the production check runs in
     * static initializers. A later change of that mode is not picked up by these fields.
     */
    public static final String OTA_PATH_FILE_VERSION = OTA_HOST + "version";
    public static final String OTA_PATH_FILE_SCHEDULE_ZIP = OTA_HOST + "schedule.zip";
	/**
	 * %d needs an integral argument. For example, 3 gives ".../latest/data-v3.zip". A String
	 * argument throws IllegalFormatConversionException.
	 */
	public static final String OTA_PATH_FILE_DATA_ZIP_FORMAT = OTA_HOST + "data-v%d.zip";
    // Teaser base URL
    public static final String TEASER_HOST = s3FestivalBase;
    // Over-the-air updates for the maps
    public static final String MAP_HOST = s3FestivalBase + "maps/";
    /**
     * Same %d rule as the data zip. For example, 7 gives ".../maps/map-7.zip".
     */
    public static final String MAP_PATH_FILE_DATA_ZIP_FORMAT = MAP_HOST + "map-%d.zip";

    /**
	 * Push Notification
	 */
	// Push notifications base URL, either preprod or production
	public static final String PUSH_BASE_ROOT = Build.isServerProductionMode() ?
        "https://api2.service.example/" : "https://preprod-api2.service.example/";
	// URIs for push notifications
	public static final String PUSH_API_BASE_PATH = PUSH_BASE_ROOT + "alerts/android/";
	/**
	 * Register and unregister share PUSH_API_BASE_PATH, so both always point at the same
	 * production or preprod host.
	 */
	public static final String PUSH_API_REGISTER_PATH = PUSH_API_BASE_PATH + "register.php";
	public static final String PUSH_API_UNREGISTER_PATH = PUSH_API_BASE_PATH + "unregister.php";
	
	/**
	 * Picture publish
	 */
    // api1 base URL, either preprod or production
    private static final String api1Base = Build.isServerProductionMode() ?
        "https://api1.service.example/" : "https://preprod-api1.service.example/";
    // Photos API base URL
    private static final String photosBase = api1Base + "photos/sampleevent-2019/";
	// Retrieve all albums
	public static final String PICTURE_PATH_GET_ALBUMS = 
			photosBase + "list/lang-%d/%s/";
	// Get all pictures from an album
	public static final String PICTURE_PATH_GET_ALBUM_PICTURES = 
			photosBase + "album-%s/pictures/list/lang-%d/%s/";
	// Post picture to album
	public static final String PICTURE_PATH_POST_ALBUM_PICTURE =
			photosBase + "album-%s/pictures/add/%s/";

    /**
     * Videos
     */
    // Videos API base URL
    private static final String videosBase = api1Base + "videos/sampleevent-2019/";
    // Retrieve all videos
    public static final String VIDEOS_PATH_GET_VIDEOS =
        videosBase + "list/lang-%d/%s/";

	/**
	 * Newsletters
	 */
	// Newsletters API base URL
	private static final String newslettersBase = api1Base + "newsletters/sampleevent-2019/";
	// Send email address to newsletter subscription
	public static final String NEWSLETTER_PATH_ADD_EMAIL =
			newslettersBase + "add/%s/";


    /**
     * News
     */
    // News base URL for api1
    public static final String NEWS_BASE = api1Base + "news/sampleevent-2019/rss/lang-%d/%s/";

    /**
     * Forms
     */
    // Forms API base URL
    private static final String formsBase = api1Base + "forms/sampleevent-2019/";
    // Retrieve form 0
    public static final String FORM_PATH_GET =
            formsBase + "form-0/lang-%d/%s/";

	/**
	 * Social
	 */
    // Twitter JSON base URL
	private static final String twitterBase = api1Base + "twitter/sampleevent-2019/list/";
    // User timeline, limited to 30 items
	public static final String TWITTER_USER_TIMELINE = twitterBase + "userId-%s/limit-30/%s/";
    // Search, limited to 30 items
    public static final String TWITTER_SEARCH = twitterBase + "search-%s/limit-30/%s/";
	
	/**
	 * Account
	 */
    // Account base URLs for api3
    private static final String api3Base = Build.isServerProductionMode() ?
            "https://api3.service.example/" : "https://preprod-api3.service.example/";
	/**
	 * No trailing slash here, so every path appended below starts with "/".
	 */
	private static final String accountBase = api3Base + "account/sampleevent-2019";
    // Account login base
	public static final String GC_ACCOUNT_LOGIN_BASE = accountBase + "/user/";
    /**
     * %s takes the user id. The three account URLs differ only in their last segments.
     */
    public static final String GC_ACCOUNT_FAVORITES_LIST = accountBase + "/user-%s/favorites/list/";
    public static final String GC_ACCOUNT_FAVORITES_UPDATE = accountBase + "/user-%s/favorites/update/";
    public static final String GC_ACCOUNT_FRIENDS_FAVORITES = accountBase + "/user-%s/favorites/friends/";
	
	
	/**
	* Music recommender
	*/
    // Music recommender base URLs for api3
    public static final String MR_BASE_URL = api3Base + "musicrecommender/sampleevent-2019";
    /**
     * These use %d, so the user id must be an integral type, unlike the account URLs, which take
     * %s.
     */
    public static final String MR_FB_LIKES = MR_BASE_URL + "/user-%d/likes/";
    public static final String MR_USER_RECOMMENDATIONS = MR_BASE_URL + "/user-%d/recommendations/";
    /**
     * Has no placeholder and is used as is.
     */
    public static final String MR_RECOMMENDATIONS = MR_BASE_URL + "/recommendations/";


    /**
	* Friend finder
	*/
    // Friend finder base URL for api3
    public static final String FF_BASE_URL = api3Base + "friendfinder/sampleevent-2019/user/%s/";
    // Get friends list
    public static final String FF_FRIENDS_LIST = FF_BASE_URL + "friends/";
    // Update location
    public static final String FF_UPDATE_LOCATION = FF_BASE_URL + "location/";
	
	
	/**
	* Spotify
	*/
    // Spotify base URL for api3
    private static final String spotifyBase = api3Base + "spotify/";
    // Token swap
    public static final String SPOTIFY_TOKEN_SWAP_FORMAT = spotifyBase + "swap/%s";
    // Token refresh
    public static final String SPOTIFY_TOKEN_REFRESH_FORMAT = spotifyBase + "refresh/%s";


    /**
	 * Ratings
	 */
    // Ratings base URL for api3
    public static final String RATING_UPDATE_URL = api3Base + "ratings/sampleevent-2019/";
    /**
     * Built on RATING_UPDATE_URL, so changing that base moves this URL too.
     */
    public static final String RATING_ADD_URL = RATING_UPDATE_URL + "add/";

    /**
     * Images
     */
    // Images base URL
    public static final String S3_IMAGES_BASE = Build.isServerProductionMode() ?
            "https://images.service.example/" : "https://preprod-images.service.example/";
    /**
     * A fixed path segment under the images host. S3_IMAGE_SCHEDULE builds on it.
     */
    public static final String S3_IMAGES = S3_IMAGES_BASE + "sampleevent-2019/ae92a9ae/";
    // Schedule image
    public static final String S3_IMAGE_SCHEDULE = S3_IMAGES + "mobile/%s.jpg";

    /**
     * Alerts
     */
    // CDN api1 base URL in production, api1 in preprod
    private static final String cdnApi1Base = Build.isServerProductionMode() ?
            "https://cdn-api1.service.example/" : "https://preprod-api1.service.example/";
    /**
     * Only in production do alerts go through a separate CDN host. In preprod they use the same
     * api1 host as the other api1 URLs.
     */
    private static final String alertsBase = cdnApi1Base + "alerts/sampleevent-2019/";
    // Retrieve the list of all the current alerts
    public static final String ALERT_PATH_GET_LIST = alertsBase + "list/lang-%d/%s/";
    // Retrieve the given alert
    public static final String ALERT_PATH_GET_ITEM = alertsBase + "alert-%s/lang-%d/%s/";
}
