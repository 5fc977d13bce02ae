/*
 * Parses two user entries through AccountInfoHandler and checks that only the entry with id 1234
 * reaches the preferences. The other entry comes later, with a false sign and 9 photos, so had it
 * been stored it would have overwritten the values. Instead the count read back is 4, not 9, and
 * the sign is true.
 */
package com.ixletro.xmlhandler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoHandlerTest {

	@Test
	public void storesOnlyUser1234sSignAndPhotoCount() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
				"<users><user id=\"1234\"><sign>TRUE</sign><photonumbers>4</photonumbers></user>"
						+ "<user id=\"99\"><sign>false</sign><photonumbers>9</photonumbers></user></users>")),
				new AccountInfoHandler(app));
		SharedPreferences prefs = app.getSharedPreferences("MY_PREFRENCES", 0);
		assertEquals(true, prefs.getBoolean("membershipSign", false));
		assertEquals(4, prefs.getLong("numPhoto", 0));
	}
}
