// Stand-in for the promo server, which cannot be had: it answers the home screen's list
// (http://apps.example/api/lockscreenfirsttop.php) and the themes screen's list
// (http://server.example/themes/lockscreenallthemes.php) with the JSON files beside it, whatever
// the method, and serves the icons in stubs/icons that those lists name. stubs/hosts points both
// hosts at 127.0.0.1. Run from the project's root, as root for port 80: java stubs/PromoServer.java
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoServer {

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args.length > 0 ? args[0] : "stubs");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Path file = null;
			if (path.equals("/api/lockscreenfirsttop.php")) {
				file = dir.resolve("lockscreenfirsttop.json");
			} else if (path.equals("/themes/lockscreenallthemes.php")) {
				file = dir.resolve("lockscreenallthemes.json");
			} else if (path.startsWith("/icons/")) {
				file = dir.resolve("icons").resolve(Paths.get(path).getFileName().toString());
			}
			exchange.getRequestBody().readAllBytes();
			if (file == null || !Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		System.out.println("PromoServer listening on 127.0.0.1:80");
	}
}
