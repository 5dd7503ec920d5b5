package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend server: answers the api.php methods the app calls (?act=<method>,
 * the token before the first '&', other parameters in the query and/or a multipart or form body,
 * GET or POST) from a {@link BackendStore} loaded from a data file, serves the data's files under
 * /files/, and carries the bundled ad SDK's server stand-in (AdServerHandler) at /index.php/server2.
 * Listens on 127.0.0.1:8780, the port of the app's api_base_url.
 *
 * <p>Data file: one JSON object; every key is optional. File-valued fields (cover, file, picurl,
 * icon, apk, url, and config keys ending in "url") name a file under the files folder, or hold a
 * full URL. In an .m3u8 file, segment lines that are file names are served as /files/ URLs.
 * <pre>
 * config:    {version (app versionCode), downurl (apk), description, appdown_key, appdown_url,
 *             screen_name, screen_picurl, screen_from, screen_art_id, adbottom, dj}
 * about:     HTML of the about page
 * albums:    [{id, name, description, cover, songs: [{id, name, time ("mm:ss"), file}]}]  (song ids unique)
 * articles:  [{id, tid (category 15..32), title, picurl, html}]
 * weekly:    [{id, week (1..40), title, html}]
 * home:      {flash: [{from, type, id, picurl, title?}], list: [{from, type, id, weekly?, title?}]}
 *            (type "0"/"2" article, "1" event, "3" ad; a missing title is taken from the item named)
 * photos:    [{id, mode (1 = landscape), items: [{text, picurl}], songs: [song id]}]
 * events:    [{id, title, address, time, is_address (1 = address needed), picurl (banner), html}]
 * wishtypes: [{key, name, childs: [subtype name]}]
 * wishes:    [{name, type, content, phone}]   (initial wishes)
 * tools:     [{id, title, description, icon}]
 * apps:      [{id, name, description, icon, apk, html?}]
 * ads:       [{id, from, art_id, title, picurl, url, province? (0 = all), tid? (category ad)}]
 * shares:    [{from ("" = the app), id ("" = any of that kind), title, content, url, picurl}]
 * </pre>
 */
public class BackendServer {
	public static final int PORT = 8780;
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final HttpServer server;
	private final BackendStore store;
	private final File filesDir;

	/** Loads the data file, and serves it with the files folder until stop(). */
	public static BackendServer start(File dataJson, File filesDir) throws IOException {
		BackendServer backend = new BackendServer(new BackendStore(dataJson), filesDir);
		backend.server.start();
		return backend;
	}

	/** Runs the stand-in alone: BackendServer data.json filesDir. */
	public static void main(String[] args) throws IOException {
		start(new File(args[0]), new File(args[1]));
		System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/");
	}

	private BackendServer(BackendStore store, File filesDir) throws IOException {
		this.store = store;
		this.filesDir = filesDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/api.php", this::api);
		server.createContext("/files/", this::file);
		server.createContext("/index.php/server2", new AdServerHandler());
	}

	public BackendStore store() {
		return store;
	}

	public void stop() {
		server.stop(0);
	}

	private void api(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			Map<String, BackendStore.Upload> files = new LinkedHashMap<String, BackendStore.Upload>();
			parseQuery(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
			if (type != null && type.startsWith("multipart/") && boundary.find()) {
				parseMultipart(body, boundary.group(1), params, files);
			} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			String act = params.containsKey("act") ? params.get("act") : "";
			Object answer = store.answer(act, params, files, filesUrl(exchange));
			if (answer == null) {
				send(exchange, 404, "application/json", new JSONObject().put("error", 1).put("msg", "not found").toString());
			} else if (answer instanceof JSONObject) {
				send(exchange, 200, "application/json", answer.toString());
			} else {
				String text = (String) answer;
				send(exchange, 200, text.startsWith("<") ? "text/html" : "text/plain", text);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	/** /files/<name> from the files folder; /files/upload/<n> is the n-th uploaded file. */
	private void file(HttpExchange exchange) throws IOException {
		String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
		byte[] data = null;
		if (name.startsWith("upload/")) {
			BackendStore.Upload upload = store.upload(Integer.parseInt("0" + name.substring(7).replaceAll("\\D", "")));
			data = upload == null ? null : upload.data;
		} else if (!name.contains("..")) {
			File file = new File(filesDir, name);
			data = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		if (data == null) {
			send(exchange, 404, "text/plain", "not found");
			return;
		}
		if (name.endsWith(".m3u8")) {
			// Segment file names become URLs beside the playlist.
			String base = filesUrl(exchange) + (name.contains("/") ? name.substring(0, name.lastIndexOf('/') + 1) : "");
			StringBuilder list = new StringBuilder();
			for (String line : new String(data, StandardCharsets.UTF_8).split("\r?\n")) {
				list.append(line.isEmpty() || line.startsWith("#") || line.contains("://") ? line : base + line).append('\n');
			}
			data = list.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType(name));
		exchange.sendResponseHeaders(200, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "wav": return "audio/wav";
		case "mp3": return "audio/mpeg";
		case "m3u8": return "application/vnd.apple.mpegurl";
		case "ts": return "video/mp2t";
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "html": return "text/html; charset=utf-8";
		case "apk": return "application/vnd.android.package-archive";
		default: return "application/octet-stream";
		}
	}

	private static String filesUrl(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host == null ? "127.0.0.1:" + PORT : host) + "/files/";
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** k=v pairs split on '&', percent-decoded as UTF-8 ('+' is a space). */
	private static void parseQuery(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return text;
		}
	}

	/** multipart/form-data: text parts go to params (UTF-8), parts with a file name to files. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, BackendStore.Upload> files) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
			if (next < 0) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
			Matcher name = NAME.matcher(headers);
			Matcher fileName = FILE_NAME.matcher(headers);
			if (name.find()) {
				if (fileName.find()) {
					BackendStore.Upload upload = new BackendStore.Upload();
					upload.fileName = fileName.group(1);
					upload.data = content;
					files.put(name.group(1), upload);
				} else {
					params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
