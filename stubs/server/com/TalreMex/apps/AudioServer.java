/*
 * Stand-in for the audio server that the playlist's remote items are on (test scope, HTTP on this
 * machine, started in-process). It serves the files of one folder with a content type by their
 * extension, a finite stream of one of them at /stream, and /7.html, the Shoutcast v1 statistics
 * of that stream computed from its own counters.
 */
package com.TalreMex.apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public final class AudioServer {
	/** The port that the sample playlist's remote items name. */
	public static final int PLAYLIST_PORT = 18043;

	public int bitrate = 128;
	public int maxListeners = 32;
	/** How many times the stream sends its file, one kilobyte every 50 ms. */
	public int streamRepeats = 4;

	private final HttpServer server;
	private final File folder;
	private final String streamed;
	private int currentListeners;
	private int peakListeners;
	private final Set<String> uniqueListeners = new HashSet<>();

	public AudioServer(int port, File folder, String streamed) throws IOException {
		this.folder = folder;
		this.streamed = streamed;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		try {
			if (path.equals("7.html")) {
				String body;
				synchronized (this) {
					body = currentListeners + ",1," + peakListeners + "," + maxListeners + ","
							+ uniqueListeners.size() + "," + bitrate + "," + streamed;
				}
				send(exchange, "text/html", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("stream")) {
				stream(exchange);
			} else {
				File file = new File(folder, path);
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					String type = URLConnection.guessContentTypeFromName(path);
					send(exchange, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
				}
			}
		} finally {
			exchange.close();
		}
	}

	private void send(HttpExchange exchange, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, data.length);
		exchange.getResponseBody().write(data);
	}

	private void stream(HttpExchange exchange) throws IOException {
		byte[] data = Files.readAllBytes(new File(folder, streamed).toPath());
		synchronized (this) {
			peakListeners = Math.max(peakListeners, ++currentListeners);
			uniqueListeners.add(exchange.getRemoteAddress().getAddress().getHostAddress());
		}
		try {
			exchange.getResponseHeaders().set("Content-Type", "audio/wav");
			exchange.sendResponseHeaders(200, 0);
			OutputStream out = exchange.getResponseBody();
			for (int repeat = 0; repeat < streamRepeats; repeat++) {
				for (int offset = 0; offset < data.length; offset += 1024) {
					out.write(data, offset, Math.min(1024, data.length - offset));
					out.flush();
					Thread.sleep(50);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			synchronized (this) {
				currentListeners--;
			}
		}
	}
}
