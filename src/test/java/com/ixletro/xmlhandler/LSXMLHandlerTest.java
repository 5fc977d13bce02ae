/*
 * Feeds RSS and stream XML strings to the SAX handlers LSXMLHandler and LSVideoXML and checks what
 * they keep. LSXMLHandler's results are read from the static lists of Channel and Item, not from
 * the handler, so a later parse must replace them; the second parse in the first test checks this
 * by expecting its own title at index 0, where NYE stood.
 */
package com.ixletro.xmlhandler;

import static org.junit.Assert.assertEquals;

import com.ixletro.bean.Channel;
import com.ixletro.bean.Item;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@RunWith(RobolectricTestRunner.class)
public class LSXMLHandlerTest {

	/**
	 * The factory is not namespace aware by default, so the handler gets prefixed tags such as
	 * media:content by their qualified name.
	 */
	static void parse(String xml, DefaultHandler handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
	}

	@Test
	public void clipFieldsGoToTheirItemsNotTheChannel() throws Exception {
		// Title and description appear both in the channel and in the first item, so the
		// assertions below check that each value lands in the element that encloses it; the media
		// values come from attributes, not text.
		parse("<rss xmlns:media='http://search.yahoo.com/mrss/'><channel><title>NYE</title><description>About</description>"
				+ "<item><title>Clip one</title><description>First</description><link>http://c1</link><guid>g1</guid>"
				+ "<media:thumbnail url='http://t1'/><media:content duration='95' type='video/mp4' url='http://v1'/>"
				+ "<thumbnailLow>http://tl1</thumbnailLow><isRecorded>true</isRecorded><isMobileCompatible>false</isMobileCompatible></item>"
				+ "<item><title>Clip two</title><guid>g2</guid></item></channel></rss>",
				new LSXMLHandler(RuntimeEnvironment.getApplication()));
		assertEquals(1, Channel.getChannelList().size());
		assertEquals("NYE", Channel.getChannelList().get(0).getTitle());
		assertEquals("About", Channel.getChannelList().get(0).getDescription());
		assertEquals(2, Item.getItemList().size());
		Item one = Item.getItemList().get(0);
		// Joins the eleven fields with bars so one failing assertion shows every value at once.
		assertEquals("Clip one|First|http://c1|g1|http://t1|95|video/mp4|http://v1|http://tl1|true|false",
				one.getTitle() + "|" + one.getDescription() + "|" + one.getLink() + "|" + one.getGuid() + "|"
						+ one.getMediaThumbnailurl() + "|" + one.getMediaContentDuration() + "|" + one.getMediaContentType()
						+ "|" + one.getMediaContent() + "|" + one.getThumbnailLow() + "|" + one.getIsRecorded() + "|"
						+ one.getIsMobileCompatible());
		assertEquals("Clip two", Item.getItemList().get(1).getTitle());
		assertEquals("g2", Item.getItemList().get(1).getGuid());
		// A null Context is passed here, so the handler must cope without one for a feed with no
		// items; SAX may hand the text around &amp; over in several characters() calls, which must
		// be joined back.
		parse("<rss><channel><title>Rock &amp; roll</title></channel></rss>", new LSXMLHandler(null));
		assertEquals("Rock & roll", Channel.getChannelList().get(0).getTitle());
	}

	@Test
	public void getstreamAnswerGivesTheAndroidUrl() throws Exception {
		// One LSVideoXML parses twice; the second answer has no id or iphoneUrl and must still
		// yield its own androidUrl with the escaped ampersand joined back.
		LSVideoXML video = new LSVideoXML();
		parse("<stream><id>g1</id><androidUrl>rtsp://clip/1</androidUrl><iphoneUrl>http://other</iphoneUrl></stream>", video);
		assertEquals("rtsp://clip/1", video.videoUrl);
		parse("<stream><androidUrl>rtsp://clip/1?a=1&amp;b=2</androidUrl></stream>", video);
		assertEquals("rtsp://clip/1?a=1&b=2", video.videoUrl);
	}
}
