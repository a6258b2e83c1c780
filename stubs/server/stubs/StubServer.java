/*
 * Stand-in for every server the app calls: Google Finance (www.google.com/finance), the app's own
 * backend (api_url) and the Youmi ad server (gw.youmi.net). One small HTTP server on a free port of
 * 127.0.0.1; the JVM reaches it through http.proxyHost/http.proxyPort, so the code's URLs stay as
 * they are. Each path is answered by the route class named below.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.StreamUtils;

public final class StubServer {
	/** Answers one request; null means 404. */
	public interface Route {
		byte[] handle(Map<String, String> query, byte[] body) throws IOException;
	}

	private static HttpServer server;

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", StubServer::serve);
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	static Route route(String host, String path, Map<String, String> query) {
		if ("gw.youmi.net".equals(host)) {
			return path.endsWith("/reqad") ? YoumiStub::request : path.endsWith("/clkad") ? YoumiStub::click : null;
		}
		if (!"www.google.com".equals(host)) {
			return BackendStub::handle;
		}
		switch (path) {
		case "/finance/info":
			return QuoteStub::info;
		case "/finance/getprices":
			return "c".equals(query.get("f")) ? QuoteStub::marketHours : HistoryStub::prices;
		case "/finance/match":
			return MatchStub::match;
		case "/finance/company_news":
			return NewsStub::news;
		case "/finance":
			return ScreenerStub::screen;
		default:
			return null;
		}
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			Map<String, String> query = parseQuery(uri.getRawQuery());
			Route route = route(host, uri.getPath(), query);
			byte[] reply = route == null ? null : route.handle(query, StreamUtils.readAll(exchange.getRequestBody()));
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		} catch (RuntimeException | IOException ex) {
			ex.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** Decodes "a=1&b=x%20y" into a map; a key given twice keeps its last value. */
	public static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String part : raw.split("&")) {
				if (part.length() == 0) {
					continue;
				}
				int eq = part.indexOf('=');
				String key = eq < 0 ? part : part.substring(0, eq);
				String value = eq < 0 ? "" : part.substring(eq + 1);
				query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return query;
	}

	/** A JSON string literal of text, for the routes that answer JSON. */
	static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
