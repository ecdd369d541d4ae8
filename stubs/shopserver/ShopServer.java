// Stand-in for the shop's web back end at MyApp.HOST, which cannot be had here (see README).
// Plain HTTP on loopback; the app reaches it through the JVM's http.proxyHost/http.proxyPort (useAsProxy).
// interface/GetShinfo.php?id=N answers a JSON array of the shops in shops.tsv whose id is N;
// shapp/upload.php takes a multipart/form-data POST, stores each file under a folder for its id and
// answers how many files it got.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
	private static final String[] FIELDS = {"id", "sh_mc", "sh_tel", "sh_jianjie", "sh_dizhi"};

	private final List<String[]> shops = new ArrayList<>();
	private final File uploads;
	private final HttpServer server;

	/** Starts on a free loopback port; uploads are stored below the given folder. */
	public ShopServer(File uploads) throws IOException {
		this.uploads = uploads;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				ShopServer.class.getResourceAsStream("shops.tsv"), StandardCharsets.UTF_8))) {
			reader.readLine(); // the header: FIELDS
			for (String line; (line = reader.readLine()) != null;) {
				if (!line.isEmpty()) {
					shops.add(line.split("\t"));
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/interface/GetShinfo.php", this::shopInfo);
		server.createContext("/shapp/upload.php", this::upload);
		server.start();
	}

	/** Points this JVM's HTTP proxy at the server, so requests for MyApp.HOST reach it. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void shopInfo(HttpExchange exchange) throws IOException {
		String id = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("id=")) {
				id = URLDecoder.decode(pair.substring(3), "UTF-8");
			}
		}
		StringBuilder json = new StringBuilder("[");
		for (String[] shop : shops) {
			if (!shop[0].equals(id)) {
				continue;
			}
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 0; i < FIELDS.length; i++) {
				json.append(i > 0 ? "," : "").append(quote(FIELDS[i])).append(':').append(quote(shop[i]));
			}
			json.append('}');
		}
		answer(exchange, 200, json.append(']').toString());
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private void upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		// ISO-8859-1 keeps one char a byte, so the body can be cut as text and the files written back unchanged.
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String id = null;
		Map<String, byte[]> files = new LinkedHashMap<>();
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0 || !part.endsWith("\r\n")) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String data = part.substring(headEnd + 4, part.length() - 2);
			String fileName = attribute(head, "filename");
			if (fileName != null) {
				fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				files.put(new File(fileName).getName(), data.getBytes(StandardCharsets.ISO_8859_1));
			} else if ("id".equals(attribute(head, "name"))) {
				id = data;
			}
		}
		if (id == null) {
			answer(exchange, 400, "no id");
			return;
		}
		File folder = new File(uploads, id);
		folder.mkdirs();
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			Files.write(new File(folder, file.getKey()).toPath(), file.getValue());
		}
		answer(exchange, 200, String.valueOf(files.size()));
	}

	private static String attribute(String head, String name) {
		Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
