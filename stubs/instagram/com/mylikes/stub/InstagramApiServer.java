// Stand-in for Instagram's API, which can't be reached here: an HTTP server on this machine that
// computes every response the app asks for from data/api.json and serves the pictures beside it.
package com.mylikes.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramApiServer {

	private static final Path DATA = Paths.get("stubs/instagram/data");

	private final JSONObject data;
	private final HttpServer server;
	private final String base;
	/** The path and query of each request, oldest first. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Starts on a free port of 127.0.0.1 and points the app at it through its instagram.api setting.
	 */
	public InstagramApiServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(DATA.resolve("api.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("instagram.api", base + "/v1");
	}

	public String accessToken() throws JSONException {
		return data.getString("access_token");
	}

	public String selfId() throws JSONException {
		return data.getString("self");
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestURI().toString());
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		try {
			if (path.startsWith("/pictures/")) {
				// Successful replies carry only "data", where the Instagram API's envelope also
				// holds "meta" with code 200 and, for lists, "pagination", so nothing served here
				// is ever paged.
				send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve(path.substring(10)).normalize()));
			} else if (!accessToken().equals(query.get("access_token"))) {
				reply(exchange, 400, new JSONObject().put("meta", new JSONObject().put("code", 400)
						.put("error_type", "OAuthAccessTokenException").put("error_message", "The access_token provided is invalid.")));
			} else {
				Object body = respond(path.split("/"), query);
				reply(exchange, body == null ? 404 : 200, new JSONObject().put("data", body == null ? JSONObject.NULL : body));
			}
		} catch (Exception e) {
			// Any failure, such as an unknown user id, media id or picture file, becomes a
			// plain-text 404 here, where the Instagram API answers errors with a JSON "meta"
			// object.
			send(exchange, 404, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The data of /v1/{parts[2]}/{parts[3]}/..., or null for a path the API doesn't have.
	 */
	private Object respond(String[] parts, Map<String, String> query) throws JSONException {
		JSONArray media = data.getJSONArray("media");
		String tail = String.join("/", Arrays.copyOfRange(parts, 3, parts.length));
		if (parts[2].equals("users") && tail.equals("self/media/recent")) {
			int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : media.length();
			JSONArray recent = new JSONArray();
			for (int i = 0; i < Math.min(count, media.length()); i++) {
				JSONObject m = media.getJSONObject(i);
				recent.put(new JSONObject().put("id", m.getString("id"))
						.put("user", user(selfId()))
						.put("likes", new JSONObject().put("count", m.getJSONArray("likes").length()))
						.put("images", new JSONObject().put("standard_resolution",
								new JSONObject().put("url", base + "/pictures/" + m.getString("picture")))));
			}
			return recent;
		}
		if (parts[2].equals("users") && tail.equals("self/media/liked")) {
			JSONArray liked = new JSONArray();
			for (int i = 0; i < data.getJSONArray("liked").length(); i++) {
				JSONObject l = data.getJSONArray("liked").getJSONObject(i);
				liked.put(new JSONObject().put("id", l.getString("id")).put("user", user(l.getString("user"))));
			}
			return liked;
		}
		if (parts[2].equals("users") && parts.length == 5) {
			String id = parts[3].equals("self") ? selfId() : parts[3];
			boolean self = id.equals(selfId());
			switch (parts[4]) {
			case "relationship":
				return new JSONObject()
						.put("outgoing_status", contains(data.getJSONArray("follows"), id) ? "follows" : "none")
						.put("incoming_status", contains(data.getJSONArray("followed_by"), id) ? "followed_by" : "none");
			case "follows":
				return users(self ? data.getJSONArray("follows") : new JSONArray());
			case "followed-by":
				return users(self ? data.getJSONArray("followed_by") : new JSONArray());
			default:
				return null;
			}
		}
		for (int i = 0; parts[2].equals("media") && parts.length == 5 && i < media.length(); i++) {
			JSONObject m = media.getJSONObject(i);
			if (!m.getString("id").equals(parts[3])) {
				continue;
			}
			if (parts[4].equals("likes")) {
				return users(m.getJSONArray("likes"));
			}
			JSONArray comments = new JSONArray();
			for (int k = 0; parts[4].equals("comments") && k < m.getJSONArray("comments").length(); k++) {
				JSONArray c = m.getJSONArray("comments").getJSONArray(k);
				comments.put(new JSONObject().put("id", m.getString("id") + "c" + k)
						.put("text", c.getString(1)).put("from", user(c.getString(0))));
			}
			return parts[4].equals("comments") ? comments : null;
		}
		return null;
	}

	private JSONArray users(JSONArray ids) throws JSONException {
		JSONArray users = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			users.put(user(ids.getString(i)));
		}
		return users;
	}

	private JSONObject user(String id) throws JSONException {
		JSONObject u = data.getJSONObject("users").getJSONObject(id);
		return new JSONObject().put("id", id).put("username", u.getString("username"))
				.put("full_name", u.getString("full_name"))
				.put("profile_picture", base + "/pictures/" + u.getString("picture"));
	}

	private static boolean contains(JSONArray ids, String id) throws JSONException {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getString(i).equals(id)) {
				return true;
			}
		}
		return false;
	}

	private void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
		send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
