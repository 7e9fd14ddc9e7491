// Stand-in for the Minecraft services host's skin endpoints, on 127.0.0.1: POST
// /minecraft/profile/skins (multipart: variant and a PNG file) and DELETE
// /minecraft/profile/skins/active. 401 for a wrong bearer token, 400 without a file part.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ServicesStandin {
	/** The account's active skin: its variant and PNG bytes, null while the default skin is worn. */
	public static volatile String activeVariant;
	public static volatile byte[] activeSkin;

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("[services] Listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, String token) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Replies in this stub are short plain text, where the real services host answers a
		// successful change with the profile as JSON.
		server.createContext("/minecraft/profile/skins", exchange -> {
			if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				reply(exchange, 401, "Unauthorized");
			} else if (exchange.getRequestURI().getPath().endsWith("/active") && "DELETE".equals(exchange.getRequestMethod())) {
				activeVariant = null;
				activeSkin = null;
				reply(exchange, 200, "Skin reset");
			} else if ("POST".equals(exchange.getRequestMethod())) {
				// Only multipart bodies are read in this stub; a JSON body that names a skin URL,
				// which the real service also accepts, finds no file part and gets 400.
				upload(exchange);
			} else {
				reply(exchange, 404, "Not found");
			}
		});
		server.start();
		return server;
	}

	private static void upload(HttpExchange exchange) throws IOException {
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = exchange.getRequestBody().readAllBytes();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String variant = null;
		byte[] file = null;
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (headers.contains("name=\"variant\"")) {
				variant = content;
			} else if (headers.contains("name=\"file\"")) {
				file = content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		if (file == null || file.length == 0) {
			reply(exchange, 400, "No skin file");
			return;
		}
		activeVariant = variant;
		activeSkin = file;
		System.out.println("[services] Skin uploaded: " + variant + ", " + file.length + " bytes");
		reply(exchange, 200, "Skin changed");
	}

	private static void reply(HttpExchange exchange, int status, String message) throws IOException {
		byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
