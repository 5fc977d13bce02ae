/*
 * Checks that TinyURL.createUrl percent-encodes the link into the url query, returns the reply
 * without its newline, and gives back the link unchanged once the server is closed.
 */
package com.ixletro.twitter;

import static org.junit.Assert.assertEquals;

import com.ixletro.host.LocalServer;

import org.junit.Test;

public class TinyURLTest {

	private static final String LINK = "http://photos.example/p/7?a=1";

	@Test
	public void shortensOrKeepsTheLinkWhenTinyUrlFails() throws Exception {
		try (LocalServer server = new LocalServer().answer("/api-create.php", "http://tinyurl.com/x1\n")) {
			assertEquals("http://tinyurl.com/x1", TinyURL.createUrl(LINK));
			assertEquals("/api-create.php?url=http%3A%2F%2Fphotos.example%2Fp%2F7%3Fa%3D1", server.requests.get(0).uri);
		}
		assertEquals(LINK, TinyURL.createUrl(LINK));
	}
}
