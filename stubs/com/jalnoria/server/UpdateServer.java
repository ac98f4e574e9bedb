/*
 * Stand-in for the app's own update backend (utils.Config.SHOW_UPDATE and DOWN_APK), which cannot
 * be had here. It is told at its start which market names have the current build: a POST to
 * /show_update answers "true" for those and "false" for any other market_name, and
 * /download/app.apk serves the update file it is given. Written for this project, in stubs/.
 *
 * Run: java -cp target/classes com.jalnoria.server.UpdateServer <port> <update file> [market name ...]
 */
package com.jalnoria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UpdateServer {

	private final HttpServer server;

	public UpdateServer(int port, final File update, String... currentMarkets) throws IOException {
		final Set<String> current = new HashSet<String>(Arrays.asList(currentMarkets));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/show_update", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String market = null;
				for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
					String[] nameValue = pair.split("=", 2);
					if (nameValue.length == 2 && "market_name".equals(URLDecoder.decode(nameValue[0], "UTF-8"))) {
						market = URLDecoder.decode(nameValue[1], "UTF-8");
					}
				}
				reply(exchange, String.valueOf(current.contains(market)).getBytes("UTF-8"));
			}
		});
		server.createContext("/download/app.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, Files.readAllBytes(update.toPath()));
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		new UpdateServer(Integer.parseInt(args[0]), new File(args[1]), Arrays.copyOfRange(args, 2, args.length)).start();
	}
}
