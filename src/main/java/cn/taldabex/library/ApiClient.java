/*
 * Talks to the backend through a request-then-read protocol. A stateful request stores the method
 * token and the raw reply text. The reader methods then parse that text into model lists, and
 * several of them also save the JSON array in UserDataPrefs so the getCached methods can rebuild
 * the same models later. The one-shot get and post methods return the parsed JSON object directly
 * and leave that state alone. Each call opens its own HTTP client, so calls share only the stored
 * reply, which the next stateful request overwrites; a reader must run before the next such
 * request.
 */
package cn.taldabex.library;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.mitadex.music_dq.R;
import cn.taldabex.model.Article;
import cn.taldabex.model.Banner;
import cn.taldabex.model.Book;
import cn.taldabex.model.Channel;
import cn.taldabex.model.Chapter;
import cn.taldabex.model.Playback;
import cn.taldabex.model.Progress;
import cn.taldabex.model.Setting;
import cn.taldabex.model.Show;
import cn.taldabex.model.Song;

/**
 * The app's client for its backend. A request goes to the base URL (string api_base_url, ending in
 * "act=") plus the method token, which may already carry "&k=v" pairs. The extra argument of the
 * GET calls is "NO" (nothing), a raw "&k=v" tail, or an id sent as "&id=". The post variants send
 * their MultipartEntity (none when null) to base + token and answer the reply as a JSON object.
 * The request methods with a String extra keep the answer, and the readers below parse it; the
 * list readers also cache the list in the prefs under the keys SettingCacheClearTask clears.
 */
public class ApiClient {
	/**
	 * Upper-case hex digits for the %XX escapes that escape writes.
	 */
	private static final String HEX = "0123456789ABCDEF";
	/** Prefs key, per screen class, naming the list cache that getCachedList reads for it. */
	private static final String LIST_MARK = "CachedList:";

	/**
	 * Its class name keys the per-screen list mark, so a client belongs to the screen that made
	 * it.
	 */
	private final Context context;
	private final UserDataPrefs prefs;
	private final String baseUrl;
	/** Method token and raw answer of the last request, read by the readers. */
	private String method;
	private String response;

	public ApiClient(Context context) {
		this.context = context;
		this.prefs = new UserDataPrefs(context);
		this.baseUrl = context.getString(R.string.api_base_url);
	}

	/** Base + token + extra, escaped where a URL cannot carry the raw text. */
	String url(String method, String extra) {
		String url = baseUrl + method;
		// Null or "NO" adds nothing. An extra that starts with & is a ready query tail, and
		// anything else is taken as an id, so url("GetSpecialById", "12") gives base +
		// "GetSpecialById&id=12".
		if (extra != null && !extra.equals("NO")) {
			url += extra.startsWith("&") ? extra : "&id=" + extra;
		}
		// The whole URL, base included, goes through escape, so %XX sequences already in it
		// survive, but a lone % becomes %25.
		return escape(url);
	}

	/** Percent-encodes (UTF-8) spaces, Chinese and other characters a URL cannot hold; keeps &, = and %XX. */
	static String escape(String url) {
		byte[] bytes;
		try {
			// Working on UTF-8 bytes makes each non-ASCII character come out as its multi-byte
			// escape: é (bytes C3 A9) becomes %C3%A9.
			bytes = url.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			char c = (char) b;
			// A % counts as an existing escape only when two hex digits follow it: "%41" is
			// copied, while "%zz", or a % in the last two positions, becomes "%25".
			boolean escaped = c == '%' && i + 2 < bytes.length
					&& Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0;
			// Bytes of 0x80 and above always take the else branch, which is how multi-byte
			// characters get encoded; a space (0x20) is also outside the set and becomes %20.
			if (b < 0x80 && (Character.isLetterOrDigit(c) || "-._~!$&'()*+,;=:@/?".indexOf(c) >= 0 || escaped)) {
				sb.append(c);
			} else {
				// High nibble, then low nibble: byte 0x20 gives "%20".
				sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
			}
		}
		return sb.toString();
	}

	private String execute(HttpUriRequest request) throws IOException {
		// A fresh client for each call, shut down in the finally block, so no connection outlives
		// the request.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		// The client gets 5 s to connect and 10 s between reads; either timeout reaches the caller
		// as an IOException.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		try {
			HttpResponse reply = client.execute(request);
			int status = reply.getStatusLine().getStatusCode();
			// Only 200 counts as success; any other status is thrown as an HttpResponseException
			// that carries the code and reason phrase.
			if (status != 200) {
				throw new HttpResponseException(status, reply.getStatusLine().getReasonPhrase());
			}
			// The body is decoded as UTF-8 before anything parses it as JSON.
			return EntityUtils.toString(reply.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/* One-shot calls answering the reply's JSON object. */

	JSONObject post(String method, String extra, MultipartEntity entity) throws IOException, JSONException {
		// extra follows the same rules as url, and null sends the token alone; without an entity
		// the POST has no body.
		HttpPost post = new HttpPost(url(method, extra));
		if (entity != null) {
			post.setEntity(entity);
		}
		// A reply that is not a JSON object throws JSONException, and the reply text is not kept
		// for the readers.
		return new JSONObject(execute(post));
	}

	public JSONObject post(String method, MultipartEntity entity) throws IOException, JSONException {
		return post(method, null, entity);
	}

	/**
	 * Same request as post(method, entity); so are postMultipart, postForJson, submitJson and
	 * request(method, entity).
	 */
	public JSONObject postJson(String method, MultipartEntity entity) throws IOException, JSONException {
		return post(method, null, entity);
	}

	public JSONObject postMultipart(String method, MultipartEntity entity) throws IOException, JSONException {
		return post(method, null, entity);
	}

	public JSONObject postForJson(String method, MultipartEntity entity) throws IOException, JSONException {
		return post(method, null, entity);
	}

	public JSONObject submitJson(String method, MultipartEntity entity) throws IOException, JSONException {
		return post(method, null, entity);
	}

	public JSONObject request(String method, MultipartEntity entity) throws IOException, JSONException {
		return post(method, null, entity);
	}

	public JSONObject getJson(String method) throws IOException, JSONException {
		// A plain GET of the token with no extra, parsed straight into an object.
		return new JSONObject(execute(new HttpGet(url(method, null))));
	}

	public JSONObject request(String method) throws IOException, JSONException {
		return getJson(method);
	}

	/** GET with rawQuery appended as it is ("&k=v..."). */
	public JSONObject sendParams(String method, String rawQuery) throws IOException, JSONException {
		// The tail passes through escape, so & and = keep their meaning while spaces and non-ASCII
		// text are encoded.
		return new JSONObject(execute(new HttpGet(url(method, rawQuery))));
	}

	/* Stateful requests: the answer is kept for the readers. */

	public void request(String method, String extra) throws IOException, JSONException {
		// The token is kept for getResultList, which picks its model type from it.
		this.method = method;
		// Replaces the previous answer, so every reader called after this sees only this reply.
		response = execute(new HttpGet(url(method, extra)));
	}

	public void fetch(String method, String extra) throws IOException, JSONException {
		// fetch, submit, requestSetting, requestWithParam, requestById and fetchItems all just
		// call request(method, extra).
		request(method, extra);
	}

	public void submit(String method, String extra) throws IOException, JSONException {
		request(method, extra);
	}

	public void requestSetting(String method, String extra) throws IOException, JSONException {
		request(method, extra);
	}

	public void requestWithParam(String method, String id) throws IOException, JSONException {
		request(method, id);
	}

	public void requestById(String method, String id) throws IOException, JSONException {
		request(method, id);
	}

	public void fetchItems(String method, String extra) throws IOException, JSONException {
		request(method, extra);
	}

	/** The same request with the name/value pairs sent as parameters (the isRewrite variants). */
	public void requestWithParams(String method, String[][] pairs) throws IOException, JSONException {
		// Example: {{"page","2"},{"type","A"}} builds "&page=2&type=A", while null or empty pairs
		// send "NO", the bare token. Each pair needs at least two elements.
		StringBuilder tail = new StringBuilder();
		if (pairs != null) {
			for (String[] pair : pairs) {
				tail.append('&').append(pair[0]).append('=').append(pair[1]);
			}
		}
		request(method, tail.length() == 0 ? "NO" : tail.toString());
	}

	public void fetchListWithCookies(String method, String[][] pairs) throws IOException, JSONException {
		// fetchListWithCookies, fetchWithCookies and fetchRewritten send exactly what
		// requestWithParams sends.
		requestWithParams(method, pairs);
	}

	public void fetchWithCookies(String method, String[][] pairs) throws IOException, JSONException {
		requestWithParams(method, pairs);
	}

	public void fetchRewritten(String method, String[][] pairs) throws IOException, JSONException {
		requestWithParams(method, pairs);
	}

	/* Readers of the last answer. */

	private JSONObject json() throws JSONException {
		// The answer is parsed afresh on every reader call, so several readers can read the same
		// answer.
		return new JSONObject(response);
	}

	/** A string field of the answer, e.g. "fmq" of GetToolsInfo. */
	public String getValue(String key) throws JSONException {
		// getString throws JSONException when the key is missing.
		return json().getString(key);
	}

	/** The answer as it came, e.g. the song's download URL of GetMusicURL. */
	public String getResultString() {
		// Trimmed of surrounding whitespace; null until the first stateful request succeeds.
		return response == null ? null : response.trim();
	}

	public ArrayList<Song> parseKnowledgeList() throws JSONException {
		// getJSONArray throws when "info" is absent, so nothing is cached from an answer that
		// lacks it.
		return songs(cache("KnowledgeInfoList", json().getJSONArray("info")));
	}

	public ArrayList<Show> parseSlideList() throws JSONException {
		return shows(cache("KnowledgeFlashInfoList", json().getJSONArray("flash")));
	}

	public ArrayList<Playback> parseIndexList() throws JSONException {
		return playbacks(cache("AlbumInfoList", json().getJSONArray("info")));
	}

	public ArrayList<Book> getListData() throws JSONException {
		// Unlike cache, cacheList also records this key as the screen's last list, which
		// getCachedList follows.
		return books(cacheList("ActivityInfoList", json().getJSONArray("info")));
	}

	public ArrayList<Show> getAdList() throws JSONException {
		return shows(cache("ActivityFlashInfoList", json().getJSONArray("flash")));
	}

	public ArrayList<Channel> getApps() throws JSONException {
		return channels(cache("CommendAppList", json().getJSONArray("info")));
	}

	public ArrayList<Banner> getItems() throws JSONException {
		return banners(cache("ReceiveToolInfoList", json().getJSONArray("info")));
	}

	public ArrayList<Article> getResults() throws JSONException {
		// Not cached: getResults and getSongList build their list from this answer alone.
		return articles(json().getJSONArray("info"));
	}

	public ArrayList<Article> getSongList() throws JSONException {
		return articles(json().getJSONArray("list"));
	}

	/** Wishes (Chapter) after "wishget", otherwise the knowledge list (Song) of "GetZSinfo". */
	public ArrayList getResultList() throws JSONException {
		JSONArray info = json().getJSONArray("info");
		// Depends on the token of the last stateful request: one beginning with "wishget" yields
		// Chapters, and every other token yields Songs.
		if (method.startsWith("wishget")) {
			ArrayList<Chapter> list = new ArrayList<Chapter>();
			for (int i = 0; i < info.length(); i++) {
				JSONObject item = info.getJSONObject(i);
				Chapter wish = new Chapter();
				// The wish text goes in title, the type code in link and the numeric id in index;
				// missing fields become "" or 0.
				wish.setTitle(item.optString("f_content"));
				wish.setLink(item.optString("f_type"));
				wish.setIndex(item.optInt("f_id"));
				list.add(wish);
			}
			return list;
		}
		// Marks the knowledge cache as this screen's list as well as saving it.
		return songs(cacheList("KnowledgeInfoList", info));
	}

	/** Album of "GetSpecialById": name, description, song count and cover. */
	public Playback getAlbumInfo() throws JSONException {
		// getJSONObject throws if "info" is not an object, and optInt gives 0 for a missing id or
		// count.
		return playback(json().getJSONObject("info"));
	}

	/** Event of "GetHDinfoById". */
	public Book getDetail() throws JSONException {
		JSONObject info = json().getJSONObject("info");
		Book book = new Book();
		book.setTitle(info.optString("f_title"));
		book.setSubtitle(info.optString("f_id"));
		book.setSummary(info.optString("f_content"));
		book.setIsAddress(info.optString("f_is_address"));
		return book;
	}

	/** Page of an article ("sHTML") or, for a weekly page, "html". */
	public Song parseArticle(boolean isWeekly) throws JSONException {
		Song article = new Song();
		// The HTML text goes in title; the other fields stay unset.
		article.setTitle(json().getString(isWeekly ? "html" : "sHTML"));
		return article;
	}

	/** Sign-up answer: error (1 = failed), msg, and smssent (1 = code sent) while no code was asked yet. */
	public Progress getSignUpResult(boolean captchaNeeded) throws JSONException {
		JSONObject answer = json();
		Progress result = new Progress();
		// error goes in count, msg in label and smssent in done; when captchaNeeded is true, done
		// is always 0 whatever the answer says.
		result.setCount(answer.optInt("error"));
		result.setLabel(answer.optString("msg"));
		result.setDone(captchaNeeded ? 0 : answer.optInt("smssent"));
		return result;
	}

	/** App version of "dq_config": version code, download URL and description. */
	public Setting getSetting() throws JSONException {
		JSONObject answer = json();
		Setting setting = new Setting();
		// A missing version leaves name null, unlike the other fields, which become "".
		setting.setName(answer.optString("version", null));
		setting.setValue(answer.optString("downurl"));
		setting.setNote(answer.optString("description"));
		return setting;
	}

	/* Cached lists: null when nothing is cached. */

	public ArrayList<Song> getCachedKnowledgeList() throws JSONException {
		// Each getCached method parses what the matching reader saved. The mapping helpers return
		// null for a null array, which is how "nothing cached" reaches the caller.
		return songs(cached("KnowledgeInfoList"));
	}

	public ArrayList<Show> getCachedSlideList() throws JSONException {
		return shows(cached("KnowledgeFlashInfoList"));
	}

	public ArrayList<Playback> getCachedIndexList() throws JSONException {
		return playbacks(cached("AlbumInfoList"));
	}

	/** The list this screen loaded last: events (Book) or knowledge (Song). */
	public ArrayList getCachedList() throws JSONException {
		// The mark is keyed by the context's class, so a screen sees only the list it cached
		// itself.
		String key = prefs.getString(LIST_MARK + context.getClass().getName());
		if (key.equals("ActivityInfoList")) {
			return books(cached(key));
		}
		if (key.equals("KnowledgeInfoList")) {
			return songs(cached(key));
		}
		// Any other key gives null.
		return null;
	}

	public ArrayList<Show> getCachedAdList() throws JSONException {
		return shows(cached("ActivityFlashInfoList"));
	}

	public ArrayList<Channel> getCachedApps() throws JSONException {
		return channels(cached("CommendAppList"));
	}

	public ArrayList<Banner> loadItems() throws JSONException {
		return banners(cached("ReceiveToolInfoList"));
	}

	private JSONArray cache(String key, JSONArray list) {
		// Stores the list's JSON text under key and returns the same array, so a reader parses and
		// caches in one pass.
		prefs.putString(list.toString(), key);
		return list;
	}

	private JSONArray cacheList(String key, JSONArray list) {
		// Saves key as the value of this screen's mark before saving the list itself.
		prefs.putString(key, LIST_MARK + context.getClass().getName());
		return cache(key, list);
	}

	private JSONArray cached(String key) throws JSONException {
		String saved = prefs.getString(key);
		// The text "none" means nothing is saved and yields null; any other text that is not a
		// JSON array throws JSONException.
		return saved.equals("none") ? null : new JSONArray(saved);
	}

	/* Play list: title (song id), author (name), url (mm:ss) and content (download URL) of each song. */

	public void savePlaylist(ArrayList<?> list) {
		JSONArray saved = new JSONArray();
		try {
			for (Object entry : list) {
				// Every entry must be an Article; any other type throws ClassCastException, which
				// is not caught here.
				Article song = (Article) entry;
				// putOpt leaves out null fields, and readPlaylist's null defaults turn them back
				// into null.
				saved.put(new JSONObject().putOpt("title", song.getTitle()).putOpt("author", song.getAuthor())
						.putOpt("url", song.getUrl()).putOpt("content", song.getContent()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Replaces the previous play list as a whole; an empty list is stored as "[]", which
		// readPlaylist reads back as an empty list, not null.
		prefs.putString(saved.toString(), "playList");
	}

	public ArrayList<Article> readPlaylist() {
		String saved = prefs.getString("playList");
		if (saved.equals("none")) {
			return null;
		}
		try {
			JSONArray items = new JSONArray(saved);
			ArrayList<Article> list = new ArrayList<Article>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Article song = new Article();
				song.setTitle(item.optString("title", null));
				song.setAuthor(item.optString("author", null));
				song.setUrl(item.optString("url", null));
				// Content is copied only when it was stored; otherwise it stays as a new Article
				// has it.
				if (item.has("content")) {
					song.setContent(item.getString("content"));
				}
				list.add(song);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/* JSON items to models, as the screens read them. */

	/** Knowledge rows: album = title, artist = id, genre = type code, label = from code, explicit = weekly. */
	private static ArrayList<Song> songs(JSONArray items) {
		// A null array, meaning nothing is cached, gives null rather than an empty list.
		if (items == null) {
			return null;
		}
		ArrayList<Song> list = new ArrayList<Song>();
		for (int i = 0; i < items.length(); i++) {
			// Every entry must be a JSON object, since optJSONObject gives null for anything else.
			JSONObject item = items.optJSONObject(i);
			Song song = new Song();
			song.setAlbum(item.optString("f_title"));
			song.setArtist(item.optString("f_id"));
			song.setGenre(item.optString("f_type"));
			song.setLabel(item.optString("f_from"));
			// An entry is weekly only when f_isweekly is exactly 1; a missing field counts as 0.
			song.setExplicit(item.optInt("f_isweekly") == 1);
			list.add(song);
		}
		return list;
	}

	/** Slides and banners: rating = image, genre = title, region = id, tag = type code, name = from code. */
	private static ArrayList<Show> shows(JSONArray items) {
		if (items == null) {
			return null;
		}
		ArrayList<Show> list = new ArrayList<Show>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			Show show = new Show();
			show.setRating(item.optString("f_picurl"));
			show.setGenre(item.optString("f_title"));
			show.setRegion(item.optString("f_art_id"));
			show.setTag(item.optString("f_type"));
			show.setName(item.optString("f_from"));
			list.add(show);
		}
		return list;
	}

	/** Album: artist = name, album = description, genre = cover, position = id, length = song count. */
	private static Playback playback(JSONObject item) {
		Playback album = new Playback();
		album.setArtist(item.optString("f_name"));
		album.setAlbum(item.optString("f_description"));
		album.setGenre(item.optString("f_picurl"));
		// The numeric fields use optInt, so a missing or non-numeric id or count becomes 0.
		album.setPosition(item.optInt("f_id"));
		album.setLength(item.optInt("f_count"));
		return album;
	}

	private static ArrayList<Playback> playbacks(JSONArray items) {
		if (items == null) {
			return null;
		}
		ArrayList<Playback> list = new ArrayList<Playback>();
		for (int i = 0; i < items.length(); i++) {
			list.add(playback(items.optJSONObject(i)));
		}
		return list;
	}

	/** Songs: title = id, author = name, url = "mm:ss" duration. */
	private static ArrayList<Article> articles(JSONArray items) {
		// No null check here: the callers pass arrays from getJSONArray, which never returns null.
		ArrayList<Article> list = new ArrayList<Article>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			Article song = new Article();
			song.setTitle(item.optString("f_id"));
			song.setAuthor(item.optString("f_name"));
			song.setUrl(item.optString("f_time"));
			list.add(song);
		}
		return list;
	}

	/** Events: author = title, summary = address, publisher = time, date = type code, subtitle = id. */
	private static ArrayList<Book> books(JSONArray items) {
		if (items == null) {
			return null;
		}
		ArrayList<Book> list = new ArrayList<Book>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			Book event = new Book();
			event.setAuthor(item.optString("f_title"));
			event.setSummary(item.optString("f_address"));
			event.setPublisher(item.optString("f_time"));
			event.setDate(item.optString("f_type"));
			event.setSubtitle(item.optString("f_id"));
			list.add(event);
		}
		return list;
	}

	/** Recommended apps: name, logo = description, url = icon, desc = download link, number = app id. */
	private static ArrayList<Channel> channels(JSONArray items) {
		if (items == null) {
			return null;
		}
		ArrayList<Channel> list = new ArrayList<Channel>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			Channel app = new Channel();
			app.setName(item.optString("f_name"));
			app.setLogo(item.optString("f_description"));
			app.setUrl(item.optString("f_picurl"));
			app.setDesc(item.optString("f_downurl"));
			app.setNumber(item.optInt("f_id"));
			list.add(app);
		}
		return list;
	}

	/** Tools: title, url = description, image = icon ("" for a bundled one), id. */
	private static ArrayList<Banner> banners(JSONArray items) {
		if (items == null) {
			return null;
		}
		ArrayList<Banner> list = new ArrayList<Banner>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			Banner tool = new Banner();
			tool.setTitle(item.optString("f_title"));
			tool.setUrl(item.optString("f_description"));
			// An empty f_picurl stays "", the case the class comment gives for a bundled icon.
			tool.setImage(item.optString("f_picurl"));
			tool.setId(item.optInt("f_id"));
			list.add(tool);
		}
		return list;
	}
}
