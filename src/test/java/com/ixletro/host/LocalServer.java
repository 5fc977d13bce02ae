/*
 * Runs a JDK HttpServer with one catch-all context. Each request is first recorded in the public
 * requests list and then answered from the answers map by path alone, or with 404 and no body.
 * Tests chain answer calls before the app runs and use the server in try-with-resources, so close
 * frees port 80 for the next test.
 */
package com.ixletro.host;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: serves fixed answers by path on 127.0.0.1 port 80, which the hosts file of the
 * test run maps the code's server names to, and records each request it gets.
 */
public class LocalServer implements AutoCloseable {

	/** One request as received. */
	public static class Request {
		public String method, host, uri, body;
		public Map<String, List<String>> headers;
	}

	private final HttpServer server;
	private final Map<String, Object[]> answers = new HashMap<>();
	public final List<Request> requests = new ArrayList<>();

	public LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			Request request = new Request();
			request.method = exchange.getRequestMethod();
			request.host = exchange.getRequestHeaders().getFirst("Host");
			request.uri = exchange.getRequestURI().toString();
			request.headers = exchange.getRequestHeaders();
			request.body = read(exchange.getRequestBody());
			// The handler runs on the server's own thread, so additions lock the list that the
			// tests read afterwards.
			synchronized (requests) {
				requests.add(request);
			}
			// getPath drops the query, so a request for "/x?a=1" gets the answer stored for "/x".
			// A later answer for the same path replaces the earlier one.
			Object[] answer = answers.get(exchange.getRequestURI().getPath());
			int status = answer == null ? 404 : (Integer) answer[0];
			byte[] body = (answer == null ? "" : (String) answer[1]).getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer that no body follows. A length of 0 would mean a
			// chunked body instead.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** Answers requests for this path (any host, any query) with the status and body. */
	public LocalServer answer(String path, int status, String body) {
		answers.put(path, new Object[] { status, body });
		return this;
	}

	public LocalServer answer(String path, String body) {
		return answer(path, 200, body);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		// ISO-8859-1 maps each byte to one char, so any body survives as text for the tests to
		// compare.
		return bytes.toString(StandardCharsets.ISO_8859_1);
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
