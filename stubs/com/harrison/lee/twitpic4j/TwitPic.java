// Replacement for the twitpic4j client: posts a photo with the Twitter credentials and a message to
// TwitPic's upload-and-post API as multipart form data and reads its XML answer,
// <rsp stat="ok"><mediaid>..</mediaid><mediaurl>..</mediaurl>...</rsp> or
// <rsp stat="fail"><err code=".." msg=".."/></rsp>.
package com.harrison.lee.twitpic4j;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TwitPic {

	private static final String UPLOAD_AND_POST_URL = "http://twitpic.com/api/uploadAndPost";

	private final String username;

	private final String password;

	public TwitPic(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Throws when the upload fails or TwitPic refuses it.
	 */
	public TwitPicResponse uploadAndPost(byte[] image, String message) throws TwitPicException {
		final HttpEntity entity = MultipartEntityBuilder.create()
				.addBinaryBody("media", image, ContentType.create("image/jpeg"), "image.jpg")
				.addTextBody("username", username)
				.addTextBody("password", password)
				.addTextBody("message", message)
				.build();
		final Element rsp;
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_AND_POST_URL).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
			final OutputStream out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
			rsp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(connection.getInputStream()).getDocumentElement();
		} catch (Exception e) {
			throw new TwitPicException(e);
		}
		if (!"ok".equals(rsp.getAttribute("stat"))) {
			final Element err = (Element) rsp.getElementsByTagName("err").item(0);
			throw new TwitPicException(err == null ? "Upload refused" : err.getAttribute("code") + " " + err.getAttribute("msg"));
		}
		final TwitPicResponse response = new TwitPicResponse();
		response.put("stat", rsp.getAttribute("stat"));
		for (Node node = rsp.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				response.put(node.getNodeName(), node.getTextContent());
			}
		}
		return response;
	}
}
