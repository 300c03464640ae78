/*
 * A plain stand-in for the three feed servers that WordSaga.loadRss reads, which aren't here: a
 * small HTTP server on 127.0.0.1 that serves the RSS 2.0 files kept beside it in stubs/desktop/feeds.
 * The start points the JVM's http.proxyHost and http.proxyPort at it, so the game's own feed URLs
 * reach it unchanged (a proxied request line carries the whole URL).
 */
package com.melmedex.wordsaga.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FeedServer {
	/** Host and path of each feed URL in WordSaga.loadRss, and the file that stands for it. */
	private static final Map<String, String> FEEDS = new HashMap<String, String>();
	static {
		FEEDS.put("mashable.com/rss/", "news.xml");
		FEEDS.put("rss.nytimes.com/services/xml/rss/nyt/Travel.xml", "travel.xml");
		FEEDS.put("www.gamespot.com/feeds/news/", "game.xml");
	}

	/** Starts the server on a free loopback port and routes the JVM's http:// requests to it. */
	public static HttpServer start(final File DIR) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange EXCHANGE) throws IOException {
				URI uri = EXCHANGE.getRequestURI();
				String name = FEEDS.get(uri.getHost() + uri.getPath());
				File file = name == null ? null : new File(DIR, name);
				byte[] body = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
				System.out.println("Feed stand-in: " + uri + (file == null ? " -> 404" : " -> " + name));
				EXCHANGE.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
				EXCHANGE.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				OutputStream out = EXCHANGE.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
