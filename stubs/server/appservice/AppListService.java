/*
 * Stand-in for the app-list SOAP service and its click counter, which can't be had here. The apps
 * come from apps.tsv beside this file (list name, package, app name); each listed package's icon is
 * the placeholder icon.png. It runs on its own, from the project root:
 *     java stubs/server/appservice/AppListService.java PORT
 * or in a test's process. The app's hosts reach it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT). See README.md.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppListService {

	static final String DIR = "stubs/server/appservice/";
	static final String ICONS = "/applist/icons/";
	static final Pattern METHOD = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)(?:[^>]*?\\sxmlns=\"([^\"]*)\")?[^>]*>");
	static final Pattern PARAM = Pattern.compile("<(?:\\w+:)?(\\w+)>([^<]*)</");

	/** List name to its apps, each a package and an app name, in the file's order. */
	final Map<String, List<String[]>> lists = new LinkedHashMap<>();
	final Map<String, Integer> clicks = new ConcurrentHashMap<>();
	final byte[] icon;
	final HttpServer server;

	public AppListService(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get(DIR + "apps.tsv"))) {
			String[] app = line.split("\t");
			if (app.length == 3) {
				lists.computeIfAbsent(app[0], name -> new ArrayList<>()).add(new String[] {app[1], app[2]});
			}
		}
		icon = Files.readAllBytes(Paths.get(DIR + "icon.png"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new AppListService(Integer.parseInt(args[0]));
		System.out.println("app-list service on port " + args[0]);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** How many taps were reported for this from, to and type. */
	public int clicks(String packagefrom, String packageto, String type) {
		return clicks.getOrDefault(packagefrom + " " + packageto + " " + type, 0);
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(ICONS) && path.endsWith(".png")) {
			String pkg = path.substring(ICONS.length(), path.length() - 4);
			boolean listed = lists.values().stream().flatMap(List::stream).anyMatch(app -> app[0].equals(pkg));
			answer(exchange, listed ? 200 : 404, "image/png", listed ? icon : new byte[0]);
			return;
		}
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher method = METHOD.matcher(request);
		if (!method.find()) {
			fault(exchange, "no SOAP request");
			return;
		}
		Map<String, String> params = new LinkedHashMap<>();
		Matcher param = PARAM.matcher(request.substring(method.end()));
		while (param.find()) {
			params.put(param.group(1), unescape(param.group(2)));
		}
		String name = method.group(1);
		StringBuilder result = new StringBuilder();
		switch (name) {
			case "get_app_package_list":
			case "get_app_name_list":
				int column = name.equals("get_app_package_list") ? 0 : 1;
				for (String[] app : lists.getOrDefault(params.get("apppackagename"), List.of())) {
					result.append("<string>").append(escape(app[column])).append("</string>");
				}
				break;
			case "clickcount_bypackagename":
				String key = params.get("packagefrom") + " " + params.get("packageto") + " " + params.get("type");
				result.append(clicks.merge(key, 1, Integer::sum));
				break;
			default:
				fault(exchange, "Unknown method " + name);
				return;
		}
		String ns = method.group(2) == null ? "" : " xmlns=\"" + method.group(2) + "\"";
		soap(exchange, 200, "<" + name + "Response" + ns + "><" + name + "Result>" + result
				+ "</" + name + "Result></" + name + "Response>");
	}

	static void fault(HttpExchange exchange, String message) throws IOException {
		soap(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault>");
	}

	static void soap(HttpExchange exchange, int status, String body) throws IOException {
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
		answer(exchange, status, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
	}

	static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}
}
