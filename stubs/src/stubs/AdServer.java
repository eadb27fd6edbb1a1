/*
 * STAND-IN for the ad server (http://ads.example/4/<appId>/...), which can't be had here. The
 * emulator reaches it through its HTTP proxy setting: -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>. It serves a list of three banners with different weights and refresh
 * rates and statistics on, each banner's image (a blank PNG of another size than the banner, so
 * scaling shows), and prints the statistics it receives.
 *
 * Usage: java stubs.AdServer [port]   (default 8765)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class AdServer {

	/** id, company, weight, refresh rate (s), image width, image height, image colour */
	private static final Object[][] BANNERS = {
			{ 1, "Blue Kennel", 5, 10, 480, 75, 0x1e88e5 },
			{ 2, "Green Park", 3, 15, 160, 25, 0x43a047 },
			{ 3, "Red Ball", 1, 20, 300, 60, 0xe53935 } };

	private final HttpServer server;

	public AdServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/4/", this::list);
		server.createContext("/img/", this::image);
	}

	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static String bannerList() {
		StringBuilder json = new StringBuilder("{\"active\":true,\"statistics\":true,\"updateRate\":60,\"banners\":[");
		for (int i = 0; i < BANNERS.length; i++) {
			Object[] b = BANNERS[i];
			json.append(i > 0 ? "," : "").append("{\"id\":").append(b[0]).append(",\"company\":\"").append(b[1])
					.append("\",\"weight\":").append(b[2]).append(",\"refreshRate\":").append(b[3])
					.append(",\"imgSrc\":\"http://ads.example/img/").append(b[0])
					.append(".png\",\"link\":\"http://ads.example/click/").append(b[0]).append("\"}");
		}
		return json.append("]}").toString();
	}

	private void list(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/get")) {
			System.out.println("AdServer: banner list for " + path);
			reply(exchange, 200, "application/json", bannerList().getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/stat") && "POST".equals(exchange.getRequestMethod())) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("AdServer: statistics for " + path + ": " + body);
			reply(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
		} else {
			reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/img/".length());
		for (Object[] b : BANNERS) {
			if (name.equals(b[0] + ".png")) {
				BufferedImage image = new BufferedImage((Integer) b[4], (Integer) b[5], BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(new Color((Integer) b[6]));
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				reply(exchange, 200, "image/png", png.toByteArray());
				return;
			}
		}
		reply(exchange, 404, "text/plain", new byte[0]);
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		new AdServer(port).start();
		System.out.println("AdServer: listening on 127.0.0.1:" + port);
	}
}
