package com.torbeRel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torbeRel.input.FeatureFlags;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the adaptation server, which can't be had: it serves the files of one folder on
 * this machine, at the address FeatureFlags.getServerUrl() names. Key profiles lie under
 * keymap/NAME_DESCRIPTOR, touch configs under keytrans/PACKAGE and the companion APK under
 * apk/PACKAGE.apk. Tests and runs start it.
 */
public class AdaptationServer {
	private final HttpServer server;

	public AdaptationServer(final File folder) throws IOException {
		URI address = URI.create(FeatureFlags.getServerUrl());
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] data = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, data.length);
					OutputStream body = exchange.getResponseBody();
					body.write(data);
					body.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
