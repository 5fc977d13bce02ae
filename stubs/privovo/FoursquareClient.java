// Replacement for the privovo Foursquare client. Only checkin is rebuilt: it posts its non-null
// parameters as a form to API_CHECKIN_URL with basic authentication and USER_AGENT, and reads the
// XML answer, <checkin><id>..</id><message>..</message><created>..</created>...</checkin> or
// <error>..</error>. The other calls are not rebuilt and throw UnsupportedOperationException.
package privovo;

import android.util.Base64;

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

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import privovo.exception.FoursquareException;

public class FoursquareClient implements Foursquare {

	private final String username;

	private final String password;

	public FoursquareClient(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public CheckinResult checkin(String venueId, String venueName, String shout, String isPrivate, String twitter, String facebook, String geolat, String geolong)
			throws FoursquareException {
		final String[][] parameters = { { "vid", venueId }, { "venue", venueName }, { "shout", shout }, { "private", isPrivate },
				{ "twitter", twitter }, { "facebook", facebook }, { "geolat", geolat }, { "geolong", geolong } };
		final Element answer;
		try {
			final StringBuilder form = new StringBuilder();
			for (String[] parameter : parameters) {
				if (parameter[1] != null) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(parameter[0]).append('=').append(URLEncoder.encode(parameter[1], "UTF-8"));
				}
			}
			final HttpURLConnection connection = (HttpURLConnection) new URL(API_CHECKIN_URL).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("User-Agent", USER_AGENT);
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.encodeToString((username + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			final OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() / 100 != 2) {
				throw new FoursquareException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
			}
			answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(connection.getInputStream()).getDocumentElement();
		} catch (IOException | ParserConfigurationException | SAXException e) {
			throw new FoursquareException(e);
		}
		if (answer.getNodeName().equals("error")) {
			throw new FoursquareException(answer.getTextContent());
		}
		final CheckinResult result = new CheckinResult();
		result.setId(childText(answer, "id"));
		result.setMessage(childText(answer, "message"));
		result.setCreated(childText(answer, "created"));
		return result;
	}

	/**
	 * The text of the first child element of that name, or null.
	 */
	private static String childText(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals(name)) {
				return node.getTextContent();
			}
		}
		return null;
	}

	public Users findFriendsByName(String query) {
		throw new UnsupportedOperationException();
	}

	public Users findFriendsByPhone(String query) {
		throw new UnsupportedOperationException();
	}

	public Users findFriendsByTwitter(String query) {
		throw new UnsupportedOperationException();
	}

	public Friends friends(String userId) {
		throw new UnsupportedOperationException();
	}

	public User approveFriendRequest(String userId) {
		throw new UnsupportedOperationException();
	}

	public User denyFriendRequest(String userId) {
		throw new UnsupportedOperationException();
	}

	public User sendFriendRequest(String userId) {
		throw new UnsupportedOperationException();
	}

	public Requests pendingFriendRequests() {
		throw new UnsupportedOperationException();
	}

	public Settings setPings(String userId, String pings) {
		throw new UnsupportedOperationException();
	}

	public User user(String userId, String badges, String mayor) {
		throw new UnsupportedOperationException();
	}

	public Venue venue(String venueId) {
		throw new UnsupportedOperationException();
	}

	public Venues venues(String geolat, String geolong, String limit, String query) {
		throw new UnsupportedOperationException();
	}

	public Checkins history(String limit, String sinceId) {
		throw new UnsupportedOperationException();
	}

	public Checkins checkins(String geolat, String geolong) {
		throw new UnsupportedOperationException();
	}

	public Response flagVenueAsClosed(String venueId) {
		throw new UnsupportedOperationException();
	}

	public Response proposeVenueEdit(String venueId, String name, String address, String crossStreet, String city, String state, String zip, String phone, String geolat, String geolong) {
		throw new UnsupportedOperationException();
	}

	public TipsResult tips(String geolat, String geolong, String limit) {
		throw new UnsupportedOperationException();
	}

	public Tip markTipAsDone(String tipId) {
		throw new UnsupportedOperationException();
	}

	public Tip markTipAsTodo(String tipId) {
		throw new UnsupportedOperationException();
	}

	public Tip unmarkTip(String tipId) {
		throw new UnsupportedOperationException();
	}

	public Tip addTip(String venueId, String text, String geolat, String geolong) {
		throw new UnsupportedOperationException();
	}

	public Tip addTodo(String venueId, String text, String geolat, String geolong) {
		throw new UnsupportedOperationException();
	}

	public Venue addVenue(String name, String address, String crossStreet, String city, String state, String zip, String phone, String geolat, String geolong, String categoryId) {
		throw new UnsupportedOperationException();
	}

	public Categories categories(String geolat, String geolong, String limit, String query) {
		throw new UnsupportedOperationException();
	}
}
