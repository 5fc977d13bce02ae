/*
 * Declares the client contract for the Foursquare v1 API: URL constants for the OAuth token steps
 * and each REST endpoint, plus one method per call that returns a typed result or throws
 * FoursquareException. Code that uses the API depends only on this interface, and an implementing
 * class supplies the behaviour. Every argument, including coordinates, limits, ids and flags, is
 * passed as a String.
 */
package privovo;

import privovo.exception.FoursquareException;
import com.ixletro.foursquare.type.Categories;
import com.ixletro.foursquare.type.CheckinResult;
import com.ixletro.foursquare.type.Checkins;
import com.ixletro.foursquare.type.Friends;
import com.ixletro.foursquare.type.Requests;
import com.ixletro.foursquare.type.Response;
import com.ixletro.foursquare.type.Settings;
import com.ixletro.foursquare.type.Tip;
import com.ixletro.foursquare.type.TipsResult;
import com.ixletro.foursquare.type.User;
import com.ixletro.foursquare.type.Users;
import com.ixletro.foursquare.type.Venue;
import com.ixletro.foursquare.type.Venues;

/**
 * For interfaces the abstract modifier is implicit, as are public static final on each field and
 * public abstract on each method.
 */
public abstract interface Foursquare {

	/**
	 * Set once when the interface is initialized, from the privovo.http.user.agent system
	 * property, falling back to the default string. Setting the property later has no effect.
	 */
	public static final String USER_AGENT = System.getProperty("privovo.http.user.agent", "privovo:0.1.3 20100502");

	/**
	 * Every endpoint constant below repeats this prefix as its own literal rather than building on
	 * it, so changing the base alone does not move them.
	 */
	public static final String API_BASE_URL = "https://api.foursquare.com/v1";

	/**
	 * In the OAuth 1.0a flow these three URLs are used in order: get a request token, send the
	 * user to authorize it, then trade it for an access token.
	 */
	public static final String REQUEST_TOKEN_URL = "https://foursquare.com/oauth/request_token";

	public static final String ACCESS_TOKEN_URL = "https://foursquare.com/oauth/access_token";

	public static final String USER_AUTHORIZATION_URL = "https://foursquare.com/oauth/authorize";

	/**
	 * oob is the OAuth 1.0a out-of-band callback: no redirect is made, and the user receives a
	 * verifier to enter by hand.
	 */
	public static final String CALLBACK_URL = "oob";

	public static final String API_AUTHEXCHANGE_URL = "https://api.foursquare.com/v1/authexchange";

	public static final String API_CATEGORIES_URL = "https://api.foursquare.com/v1/categories";

	public static final String API_CHECKIN_URL = "https://api.foursquare.com/v1/checkin";

	public static final String API_CHECKINS_URL = "https://api.foursquare.com/v1/checkins";

	public static final String API_FLAGCLOSED_URL = "https://api.foursquare.com/v1/flagclosed";

	public static final String API_HISTORY_URL = "https://api.foursquare.com/v1/history";

	public static final String API_PROPOSEEDIT_URL = "https://api.foursquare.com/v1/proposeedit";

	public static final String API_TIPS_URL = "https://api.foursquare.com/v1/tips";

	public static final String API_TIP_MARKDONE_URL = "https://api.foursquare.com/v1/tip/markdone";

	public static final String API_TIP_MARKTODO_URL = "https://api.foursquare.com/v1/tip/marktodo";

	public static final String API_TIP_UNMARK_URL = "https://api.foursquare.com/v1/tip/unmark";

	public static final String API_USER_URL = "https://api.foursquare.com/v1/user";

	public static final String API_VENUE_URL = "https://api.foursquare.com/v1/venue";

	public static final String API_VENUES_URL = "https://api.foursquare.com/v1/venues";

	public static final String API_ADDTIP_URL = "https://api.foursquare.com/v1/addtip";

	public static final String API_ADDVENUE_URL = "https://api.foursquare.com/v1/addvenue";

	public static final String API_FINDFRIENDS_BYNAME_URL = "https://api.foursquare.com/v1/findfriends/byname";

	public static final String API_FINDFRIENDS_BYPHONE_URL = "https://api.foursquare.com/v1/findfriends/byphone";

	public static final String API_FINDFRIENDS_BYTWITTER_URL = "https://api.foursquare.com/v1/findfriends/bytwitter";

	public static final String API_FRIENDS_URL = "https://api.foursquare.com/v1/friends";

	public static final String API_FRIEND_APPROVE_URL = "https://api.foursquare.com/v1/friend/approve";

	public static final String API_FRIEND_DENY_URL = "https://api.foursquare.com/v1/friend/deny";

	public static final String API_FRIEND_SENDREQUEST_URL = "https://api.foursquare.com/v1/friend/sendrequest";

	public static final String API_FRIEND_REQUESTS_URL = "https://api.foursquare.com/v1/friend/requests";

	public static final String API_SETTINGS_SETPINGS_URL = "https://api.foursquare.com/v1/settings/setpings";

	public static final String API_TEST_URL = "https://api.foursquare.com/v1/test";

	/**
	 * The three find methods share one signature, a single query string, and each returns a Users
	 * result.
	 */
	public abstract Users findFriendsByName(String query) throws FoursquareException;

	public abstract Users findFriendsByPhone(String query) throws FoursquareException;

	public abstract Users findFriendsByTwitter(String query) throws FoursquareException;

	public abstract Friends friends(String userId) throws FoursquareException;

	public abstract User approveFriendRequest(String userId) throws FoursquareException;

	public abstract User denyFriendRequest(String userId) throws FoursquareException;

	public abstract User sendFriendRequest(String userId) throws FoursquareException;

	public abstract Requests pendingFriendRequests() throws FoursquareException;

	public abstract Settings setPings(String userId, String pings) throws FoursquareException;

	/**
	 * badges and mayor are strings too, so their accepted values are not checked here.
	 */
	public abstract User user(String userId, String badges, String mayor) throws FoursquareException;

	public abstract Venue venue(String venueId) throws FoursquareException;

	/**
	 * Coordinates and limit are typed as String, so number formatting and validation fall to the
	 * caller and the implementation.
	 */
	public abstract Venues venues(String geolat, String geolong, String limit, String query) throws FoursquareException;

	public abstract Checkins history(String limit, String sinceId)
			throws FoursquareException;

	/**
	 * All eight parameters are String, so the compiler cannot catch arguments passed in the wrong
	 * order; calls must follow this exact order.
	 */
	public abstract CheckinResult checkin(String venueId, String venueName, String shout, String isPrivate, String twitter, String facebook, String geolat, String geolong)
			throws FoursquareException;

	public abstract Checkins checkins(String geolat, String geolong) throws FoursquareException;

	public abstract Response flagVenueAsClosed(String venueId) throws FoursquareException;

	/**
	 * Ten String parameters with geolat and geolong last; the order matches addVenue except that
	 * addVenue appends categoryId.
	 */
	public abstract Response proposeVenueEdit(String venueId, String name, String address, String crossStreet, String city, String state, String zip, String phone, String geolat, String geolong)
			throws FoursquareException;

	public abstract TipsResult tips(String geolat, String geolong, String limit) throws FoursquareException;

	/**
	 * The three tip-state methods each take only a tip id and return the Tip.
	 */
	public abstract Tip markTipAsDone(String tipId) throws FoursquareException;

	public abstract Tip markTipAsTodo(String tipId) throws FoursquareException;

	public abstract Tip unmarkTip(String tipId) throws FoursquareException;

	/**
	 * addTip and addTodo have the same signature, so the method name alone decides which one a
	 * call reaches.
	 */
	public abstract Tip addTip(String venueId, String text, String geolat, String geolong)
			throws FoursquareException;

	public abstract Tip addTodo(String venueId, String text, String geolat, String geolong)
			throws FoursquareException;

	public abstract Venue addVenue(String name, String address, String crossStreet, String city, String state, String zip, String phone, String geolat, String geolong, String categoryId)
			throws FoursquareException;

	/**
	 * Takes the same four String parameters in the same order as venues.
	 */
	public abstract Categories categories(String geolat, String geolong, String limit, String query) throws FoursquareException;
}
