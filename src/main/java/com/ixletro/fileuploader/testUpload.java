/*
 * Sends one file to the upload endpoint in a single blocking call. It builds a multipart body with
 * MultipartEntityBuilder and writes it over a POST HttpURLConnection. The whole response is read
 * into memory. Network failures and HTTP error answers reach the caller as IOException.
 */
package com.ixletro.fileuploader;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a photo to the app's photo server.
 */
public class testUpload
{
	private static final String UPLOAD_URL = "http://photos.example/upload";

	/**
	 * Posts the file as multipart form data (field "file", with "kind" 0 for gallery, 1 for
	 * camera) and returns the server's id of it: the answer's body, trimmed.
	 */
	public String uploadFile(String path, int kind) throws IOException
	{
		HttpEntity entity = MultipartEntityBuilder.create()
				.addBinaryBody("file", new File(path))
				.addTextBody("kind", String.valueOf(kind))
				.build();
		HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// The entity's content type carries the multipart boundary, so the header has to come from
		// it and not from a fixed string.
		connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
		OutputStream out = connection.getOutputStream();
		entity.writeTo(out);
		out.close();

		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		// Reads 1 KB chunks until -1, so an answer of any length is collected.
		while ((count = in.read(buffer)) != -1)
			answer.write(buffer, 0, count);
		in.close();
		// Trimmed so a trailing newline from the server does not become part of the id.
		return answer.toString("UTF-8").trim();
	}
}
