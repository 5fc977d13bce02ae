/*
 * Parses small dnstools XML answers with CityLocationHandler and checks the city names it gathers,
 * in document order, skipping region and ip. The result sits in a static bean, so each parse must
 * start a fresh list: Boston and Quincy must not carry over into Denver's answer.
 */
package com.ixletro.xmlhandler;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class CityLocationHandlerTest {

	private static Object cities(String xml) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),
				new CityLocationHandler());
		return CityLocationHandler.getCityLocationParserBean().getCityName();
	}

	@Test
	public void eachAnswerGivesItsOwnCitiesInOrder() throws Exception {
		assertEquals(Arrays.asList("Boston", "Quincy"),
				cities("<dnstools><city>Boston</city><region>MA</region><city>Quincy</city></dnstools>"));
		assertEquals(Arrays.asList("Denver"), cities("<dnstools><ip>1</ip><city>Denver</city></dnstools>"));
	}
}
