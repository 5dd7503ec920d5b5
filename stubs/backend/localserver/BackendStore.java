package localserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's store: the content of the data file (see BackendServer) and what the app
 * writes, with the answer of every api.php method. Accessors let tests check the stored state.
 */
public class BackendStore {
	private static final int PAGE_SIZE = 10;
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** An uploaded file with the form fields sent beside it. */
	public static class Upload {
		public String from, id, field, fileName;
		public byte[] data;
	}

	private final JSONObject data;
	private final List<Map<String, String>> wishes = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> signUps = new ArrayList<Map<String, String>>();
	private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	private final Map<String, Map<String, String>> reminders = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
	private final List<Upload> uploads = new ArrayList<Upload>();
	private final Map<String, Integer> downloads = new LinkedHashMap<String, Integer>();
	private final Random random = new Random();
	/** Base URL of /files/ for the current request; file names in the data are resolved against it. */
	private String filesUrl;

	public BackendStore(File dataJson) throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataJson.toPath()), StandardCharsets.UTF_8));
			JSONArray initial = list("wishes");
			for (int i = 0; i < initial.length(); i++) {
				JSONObject wish = initial.getJSONObject(i);
				addWish(wish.optString("name"), wish.optString("type"), wish.optString("content"), wish.optString("phone"));
			}
		} catch (JSONException e) {
			throw new IOException("bad data file " + dataJson, e);
		}
	}

	/* Accessors for tests. */

	public synchronized List<Map<String, String>> wishes() { return new ArrayList<Map<String, String>>(wishes); }
	public synchronized List<Map<String, String>> feedback() { return new ArrayList<Map<String, String>>(feedback); }
	public synchronized List<Map<String, String>> signUps() { return new ArrayList<Map<String, String>>(signUps); }
	/** The SMS code last sent to the phone, null when none. */
	public synchronized String smsCode(String phone) { return smsCodes.get(phone); }
	/** The reminder saved for the token: f_hour, f_minute, f_cycle, f_close_notice. */
	public synchronized Map<String, String> reminder(String token) { return reminders.get(token); }
	/** The last identity/update record of the device (user id) code, with "method" naming the call. */
	public synchronized Map<String, String> device(String code) { return devices.get(code); }
	public synchronized List<Upload> uploads() { return new ArrayList<Upload>(uploads); }
	public synchronized int downloads(String appId) { return downloads.containsKey(appId) ? downloads.get(appId) : 0; }

	/**
	 * Answers one api.php call: a JSONObject, a String (plain text or HTML), or null for "not found".
	 */
	public synchronized Object answer(String act, Map<String, String> p, Map<String, Upload> files, String filesUrl)
			throws JSONException {
		this.filesUrl = filesUrl;
		String id = p.containsKey("id") ? p.get("id") : "";
		switch (act) {
		case "config":
		case "dq_config":
			return config();
		case "about":
			return data.optString("about");
		case "dq_GetAdment":
			return ok().putOpt("info", bottomAd(intParam(p, "province")));
		case "GetAdById": {
			JSONObject ad = find("ads", id);
			return ad == null ? error("广告不存在") : ok().put("info", adItem(ad).put("f_url", url(ad.optString("url"))));
		}
		case "GetSpecialList": {
			JSONArray albums = new JSONArray();
			for (JSONObject album : each("albums")) {
				albums.put(album(album));
			}
			return ok().put("info", albums);
		}
		case "GetSpecialById": {
			JSONObject album = find("albums", id);
			if (album == null) {
				return error("专辑不存在");
			}
			JSONArray songs = new JSONArray();
			for (JSONObject song : each(album.optJSONArray("songs"))) {
				songs.put(song(song));
			}
			return ok().put("info", album(album)).put("list", songs);
		}
		case "search":
			return ok().put("info", search(p.containsKey("wd") ? p.get("wd") : ""));
		case "GetMusicURL": {
			JSONObject song = findSong(id);
			return song == null ? null : url(song.optString("file"));
		}
		case "GetZSinfo":
			return home();
		case "dq_GetZSInfoById":
		case "GetZSInfoByIdNew": {
			JSONObject article = find("articles", id);
			return article == null ? error("文章不存在") : ok().put("sHTML", article.optString("html"));
		}
		case "GetWeeklyById": {
			JSONObject page = find("weekly", id);
			return page == null ? error("内容不存在") : ok().put("html", page.optString("html"));
		}
		case "GetArticleByTid":
			return articles(p.get("tid"), intParam(p, "p"));
		case "GetWeekly0428":
			return weekly();
		case "GetPhotoCollectById":
			return photos(id);
		case "GetHDinfo":
			return events();
		case "GetHDinfoById": {
			JSONObject event = find("events", id);
			return event == null ? error("活动不存在") : ok().put("info", new JSONObject().put("f_id", event.opt("id"))
					.put("f_title", event.optString("title")).put("f_content", event.optString("html"))
					.put("f_is_address", event.optString("is_address", "0")));
		}
		case "baoming":
			return signUp(id, p);
		case "wishconfig":
			return wishConfig();
		case "wishwrite":
			return writeWish(p);
		case "wishget": {
			JSONArray list = new JSONArray();
			for (int i = wishes.size() - 1; i >= 0; i--) {
				Map<String, String> wish = wishes.get(i);
				list.put(new JSONObject().put("f_id", Integer.parseInt(wish.get("id"))).put("f_content", wish.get("content"))
						.put("f_type", wish.get("type")).put("f_name", wish.get("name")));
			}
			return ok().put("info", list);
		}
		case "wishgetid":
			return wishPage(id);
		case "GetTools": {
			JSONArray tools = new JSONArray();
			for (JSONObject tool : each("tools")) {
				tools.put(new JSONObject().put("f_id", tool.optInt("id")).put("f_title", tool.optString("title"))
						.put("f_description", tool.optString("description")).put("f_picurl", url(tool.optString("icon"))));
			}
			return ok().put("info", tools);
		}
		case "GetToolsInfo":
			return tool(p);
		case "GetCommendImg": {
			JSONArray apps = new JSONArray();
			for (JSONObject app : each("apps")) {
				apps.put(new JSONObject().put("f_id", app.optInt("id")).put("f_name", app.optString("name"))
						.put("f_description", app.optString("description")).put("f_picurl", url(app.optString("icon")))
						.put("f_downurl", url(app.optString("apk"))));
			}
			return ok().put("info", apps);
		}
		case "AppGetById": {
			JSONObject app = find("apps", id);
			return app == null ? error("应用不存在") : ok().put("info", new JSONObject().put("downurl", url(app.optString("apk")))
					.put("name", app.optString("name")).put("picurl", url(app.optString("icon"))));
		}
		case "AppSetDownById":
			downloads.put(id, downloads(id) + 1);
			return ok().put("count", downloads(id));
		case "GetAppDownHtml": {
			JSONObject app = find("apps", id);
			if (app == null) {
				return error("应用不存在");
			}
			String html = app.optString("html");
			if (html.isEmpty()) {
				html = "<html><body><h3>" + escape(app.optString("name")) + "</h3><p>" + escape(app.optString("description"))
						+ "</p><a href=\"" + url(app.optString("apk")) + "\">下载</a></body></html>";
			}
			return ok().put("sHTML", html);
		}
		case "GetShareInfo":
			return share(p.containsKey("from") ? p.get("from") : "", id);
		case "Suggest": {
			String content = p.containsKey("content") ? p.get("content").trim() : "";
			if (content.isEmpty()) {
				return error("反馈内容不能为空");
			}
			feedback.add(record(p, "mail", "content", "from"));
			return ok().put("msg", "感谢您的反馈，我们会尽快处理");
		}
		case "dq_crontab": {
			String token = p.get("token");
			if (token == null || token.isEmpty() || token.equals("none")) {
				return error("缺少用户标识");
			}
			Map<String, String> reminder = new LinkedHashMap<String, String>();
			reminder.put("f_hour", p.get("hour"));
			reminder.put("f_minute", p.get("m"));
			reminder.put("f_cycle", p.get("cycle"));
			reminder.put("f_close_notice", p.get("close"));
			reminders.put(token, reminder);
			return ok().put("msg", "提醒设置成功");
		}
		case "dq_crontabget": {
			Map<String, String> reminder = reminders.get(p.get("token"));
			return reminder == null ? error("尚未设置提醒") : ok().put("info", new JSONObject(reminder));
		}
		case "dq_identity":
		case "dq_lastupdate": {
			String code = p.containsKey("code") ? p.get("code") : "";
			Map<String, String> device = record(p, "jpush", "type", "code", "province", "city", "yuchan", "channel_id");
			device.put("method", act);
			devices.put(code, device);
			return ok();
		}
		case "webupload":
			return upload(p, files.get("cFileName"));
		default:
			return null;
		}
	}

	/** An uploaded file by its index in uploads(), for the /files/upload/ path. */
	synchronized Upload upload(int index) {
		return index >= 0 && index < uploads.size() ? uploads.get(index) : null;
	}

	/* Content look-ups. */

	private JSONObject config() throws JSONException {
		JSONObject config = data.optJSONObject("config");
		JSONObject answer = ok();
		if (config != null) {
			for (Iterator<String> keys = config.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = config.get(key);
				answer.put(key, key.endsWith("url") && value instanceof String ? url((String) value) : value);
			}
		}
		return answer;
	}

	/** The first ad for the bottom bar (one without a category) shown in the province (0 = everywhere). */
	private JSONObject bottomAd(int province) throws JSONException {
		for (JSONObject ad : each("ads")) {
			int only = ad.optInt("province");
			if (!ad.has("tid") && (only == 0 || only == province)) {
				return adItem(ad);
			}
		}
		return null;
	}

	private JSONObject adItem(JSONObject ad) throws JSONException {
		return new JSONObject().put("f_id", ad.opt("id")).put("f_from", ad.optString("from"))
				.put("f_art_id", ad.optString("art_id")).put("f_picurl", url(ad.optString("picurl")))
				.put("f_title", ad.optString("title"));
	}

	private JSONObject album(JSONObject album) throws JSONException {
		JSONArray songs = album.optJSONArray("songs");
		return new JSONObject().put("f_id", album.optInt("id")).put("f_name", album.optString("name"))
				.put("f_description", album.optString("description")).put("f_picurl", url(album.optString("cover")))
				.put("f_count", songs == null ? 0 : songs.length());
	}

	private JSONObject song(JSONObject song) throws JSONException {
		return new JSONObject().put("f_id", song.optInt("id")).put("f_name", song.optString("name"))
				.put("f_time", song.optString("time"));
	}

	private JSONObject findSong(String id) throws JSONException {
		for (JSONObject album : each("albums")) {
			JSONObject song = find(album.optJSONArray("songs"), id);
			if (song != null) {
				return song;
			}
		}
		return null;
	}

	/** Songs whose name (or album name) holds every word of the text. */
	private JSONArray search(String text) throws JSONException {
		String[] words = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
		JSONArray found = new JSONArray();
		for (JSONObject album : each("albums")) {
			for (JSONObject song : each(album.optJSONArray("songs"))) {
				String name = (song.optString("name") + " " + album.optString("name")).toLowerCase(Locale.ROOT);
				boolean all = true;
				for (String word : words) {
					all &= name.contains(word);
				}
				if (all) {
					found.put(song(song));
				}
			}
		}
		return found;
	}

	/** Knowledge home: banner ("flash") and list ("info") of home, titles taken from the items they name. */
	private JSONObject home() throws JSONException {
		JSONObject home = data.optJSONObject("home");
		JSONArray flash = new JSONArray();
		JSONArray list = new JSONArray();
		for (JSONObject entry : each(home == null ? null : home.optJSONArray("flash"))) {
			flash.put(new JSONObject().put("f_from", entry.optString("from")).put("f_type", entry.optString("type"))
					.put("f_art_id", entry.optString("id")).put("f_title", title(entry))
					.put("f_picurl", url(entry.optString("picurl"))));
		}
		for (JSONObject entry : each(home == null ? null : home.optJSONArray("list"))) {
			list.put(new JSONObject().put("f_id", entry.optString("id")).put("f_title", title(entry))
					.put("f_type", entry.optString("type")).put("f_from", entry.optString("from"))
					.put("f_isweekly", entry.optBoolean("weekly") ? 1 : 0));
		}
		// A home without banners in the data sends no "flash".
		return ok().putOpt("flash", home != null && home.has("flash") ? flash : null).put("info", list);
	}

	/** The entry's own title, else that of the event ("1"), ad ("3"), weekly page or article it names. */
	private String title(JSONObject entry) throws JSONException {
		if (entry.has("title")) {
			return entry.getString("title");
		}
		String type = entry.optString("type");
		String list = type.equals("1") ? "events" : type.equals("3") ? "ads" : entry.optBoolean("weekly") ? "weekly" : "articles";
		JSONObject item = find(list, entry.optString("id"));
		return item == null ? "" : item.optString("title");
	}

	/** One page (from 0) of a category's articles (an empty page has no "info"), the page count and the category's ad. */
	private JSONObject articles(String tid, int page) throws JSONException {
		List<JSONObject> inCategory = new ArrayList<JSONObject>();
		for (JSONObject article : each("articles")) {
			if (article.optString("tid").equals(tid)) {
				inCategory.add(article);
			}
		}
		JSONArray info = new JSONArray();
		for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(inCategory.size(), (page + 1) * PAGE_SIZE); i++) {
			JSONObject article = inCategory.get(i);
			info.put(new JSONObject().put("f_id", article.optInt("id")).put("f_title", article.optString("title"))
					.put("f_picurl", url(article.optString("picurl"))));
		}
		JSONObject answer = ok().putOpt("info", info.length() == 0 ? null : info).put("total", (inCategory.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		for (JSONObject ad : each("ads")) {
			if (ad.optString("tid").equals(tid)) {
				answer.put("adment", adItem(ad));
				break;
			}
		}
		return answer;
	}

	/** Weekly pages in three stages: weeks 1-12, 13-27 and 28 on. */
	private JSONObject weekly() throws JSONException {
		JSONArray[] stages = { new JSONArray(), new JSONArray(), new JSONArray() };
		for (JSONObject page : each("weekly")) {
			int week = page.optInt("week");
			stages[week <= 12 ? 0 : week <= 27 ? 1 : 2].put(new JSONObject().put("f_id", page.optInt("id"))
					.put("f_title", page.optString("title")));
		}
		return ok().put("info", new JSONArray().put(stages[0]).put(stages[1]).put(stages[2]));
	}

	/** A photo collection by id: pictures and its songs. */
	private JSONObject photos(String id) throws JSONException {
		JSONObject collection = find("photos", id);
		if (collection == null) {
			return error("图集不存在");
		}
		JSONArray items = new JSONArray();
		for (JSONObject item : each(collection.optJSONArray("items"))) {
			items.put(new JSONObject().put("f_text", item.optString("text")).put("f_picurl", url(item.optString("picurl"))));
		}
		JSONArray music = new JSONArray();
		JSONArray songs = collection.optJSONArray("songs");
		for (int i = 0; songs != null && i < songs.length(); i++) {
			JSONObject song = findSong(songs.optString(i));
			if (song != null) {
				music.put(new JSONObject().put("f_id", song.optInt("id")).put("f_name", song.optString("name"))
						.put("f_music_size", song.optString("time")));
			}
		}
		return ok().put("f_item", items).put("f_music", music).put("mode", collection.optInt("mode"));
	}

	/** Events list ("info") and the banners of those that have a picture ("flash"). */
	private JSONObject events() throws JSONException {
		JSONArray info = new JSONArray();
		JSONArray flash = new JSONArray();
		for (JSONObject event : each("events")) {
			info.put(new JSONObject().put("f_id", event.optInt("id")).put("f_title", event.optString("title"))
					.put("f_address", event.optString("address")).put("f_time", event.optString("time"))
					.put("f_type", "1"));
			if (!event.optString("picurl").isEmpty()) {
				flash.put(new JSONObject().put("f_art_id", event.optString("id")).put("f_title", event.optString("title"))
						.put("f_picurl", url(event.optString("picurl"))).put("f_type", "1").put("f_from", "F"));
			}
		}
		return ok().put("info", info).put("flash", flash);
	}

	/** The share text for (from, id), else the one for the whole kind (no id), else an error. */
	private JSONObject share(String from, String id) throws JSONException {
		JSONObject fallback = null;
		for (JSONObject share : each("shares")) {
			if (share.optString("from").equals(from)) {
				if (share.optString("id").equals(id)) {
					fallback = share;
					break;
				}
				if (share.optString("id").isEmpty()) {
					fallback = share;
				}
			}
		}
		if (fallback == null) {
			return error("没有可分享的内容");
		}
		return ok().put("info", new JSONObject().put("title", fallback.optString("title"))
				.put("content", fallback.optString("content")).put("url", url(fallback.optString("url")))
				.put("picurl", url(fallback.optString("picurl"))));
	}

	/* What the app writes. */

	/** baoming: "sendsmsmore" keeps a new code for the phone, "validatemore" checks it and stores the sign-up. */
	private JSONObject signUp(String step, Map<String, String> p) throws JSONException {
		String phone = p.containsKey("phone") ? p.get("phone").trim() : "";
		if (!phone.matches("1\\d{10}")) {
			return error("请填写正确的手机号码");
		}
		if (find("events", p.get("topicid")) == null) {
			return error("活动不存在");
		}
		if (step.equals("sendsmsmore")) {
			smsCodes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
			return ok().put("smssent", 1).put("msg", "验证码已发送");
		}
		if (step.equals("validatemore")) {
			String code = smsCodes.get(phone);
			if (code == null || !code.equals(p.get("checknum"))) {
				return error("验证码错误");
			}
			smsCodes.remove(phone);
			signUps.add(record(p, "topicid", "phone", "name", "expected", "address", "channel", "code", "from"));
			return ok().put("msg", "报名成功");
		}
		return error("未知操作");
	}

	private JSONObject wishConfig() throws JSONException {
		JSONObject init = new JSONObject();
		JSONObject childs = new JSONObject();
		for (JSONObject type : each("wishtypes")) {
			init.put(type.optString("key"), type.optString("name"));
			childs.put(type.optString("key"), type.optJSONArray("childs") == null ? new JSONArray() : type.optJSONArray("childs"));
		}
		return ok().put("type", new JSONObject().put("init", init).put("childs", childs));
	}

	private JSONObject writeWish(Map<String, String> p) throws JSONException {
		String content = p.containsKey("content") ? p.get("content").trim() : "";
		if (content.isEmpty()) {
			return error("愿望内容不能为空");
		}
		addWish(p.get("name"), p.get("type"), content, p.get("phone"));
		return ok().put("msg", "愿望发布成功");
	}

	private void addWish(String name, String type, String content, String phone) {
		Map<String, String> wish = new LinkedHashMap<String, String>();
		wish.put("id", String.valueOf(wishes.size() + 1));
		wish.put("name", name);
		wish.put("type", type);
		wish.put("content", content);
		wish.put("phone", phone);
		wishes.add(wish);
	}

	private JSONObject wishPage(String id) throws JSONException {
		for (Map<String, String> wish : wishes) {
			if (wish.get("id").equals(id)) {
				return ok().put("sHTML", "<html><body><h3>" + escape(wish.get("type")) + "</h3><p>" + escape(wish.get("content"))
						+ "</p><p>" + escape(wish.get("name")) + "</p></body></html>");
			}
		}
		return error("愿望不存在");
	}

	private JSONObject upload(Map<String, String> p, Upload file) throws JSONException {
		if (file == null || file.data.length == 0) {
			return error("没有收到文件");
		}
		file.from = p.get("from");
		file.id = p.get("id");
		file.field = p.get("field");
		uploads.add(file);
		return ok().put("msg", "上传成功").put("from", file.from).put("id", file.id).put("field", file.field)
				.put("url", filesUrl + "upload/" + (uploads.size() - 1));
	}

	/* GetToolsInfo: the answers computed from the parameters. */

	private JSONObject tool(Map<String, String> p) throws JSONException {
		String code = p.containsKey("code") ? p.get("code") : "";
		switch (code) {
		case "expect": {
			// Naegele's rule: last period + 1 year - 3 months + 7 days, moved by the cycle's difference from 4 weeks.
			LocalDate lastPeriod = date(p.get("date"));
			int cycle = number(p.get("mweek"));
			if (lastPeriod == null || cycle < 3 || cycle > 5) {
				return ok().put("ycq", "请选择末次月经日期和月经周期");
			}
			LocalDate due = lastPeriod.plusYears(1).minusMonths(3).plusDays(7 + (cycle - 4) * 7);
			return ok().put("ycq", "您的预产期是：" + due.format(DAY));
		}
		case "fenmian": {
			// At week w on the given date, delivery is due at the end of week 40.
			LocalDate day = date(p.get("date"));
			int week = number(p.get("mweek"));
			if (day == null || week < 1 || week > 42) {
				return ok().put("fmq", "请填写孕周(1-42)并选择日期");
			}
			return ok().put("fmq", "预计分娩日期：" + day.plusWeeks(40 - week).format(DAY));
		}
		case "babyweight": {
			// Hadlock (BPD, AC, FL in cm): log10(grams) = 1.335 - 0.0034 AC FL + 0.0316 BPD + 0.0457 AC + 0.1623 FL.
			try {
				double bpd = Double.parseDouble(p.get("BPD").trim());
				double ac = Double.parseDouble(p.get("AC").trim());
				double fl = Double.parseDouble(p.get("FL").trim());
				double grams = Math.pow(10, 1.335 - 0.0034 * ac * fl + 0.0316 * bpd + 0.0457 * ac + 0.1623 * fl);
				return ok().put("value", String.format(Locale.ROOT, "%.2f", grams / 500));
			} catch (RuntimeException e) {
				return ok().put("value", "请填写正确的数值");
			}
		}
		case "xuexing":
			return ok().put("msg", bloodTypes(p.get("xx1"), p.get("xx2")));
		default:
			return error("未知工具");
		}
	}

	/** The ABO types a child of parents with these types can have, from their possible alleles. */
	static String bloodTypes(String first, String second) {
		String[] one = alleles(first);
		String[] two = alleles(second);
		if (one == null || two == null) {
			return "请选择父母的血型";
		}
		Set<String> possible = new LinkedHashSet<String>();
		for (String a : one) {
			for (String b : two) {
				String pair = a + b;
				possible.add(pair.contains("A") && pair.contains("B") ? "AB" : pair.contains("A") ? "A" : pair.contains("B") ? "B" : "O");
			}
		}
		StringBuilder can = new StringBuilder();
		StringBuilder cannot = new StringBuilder();
		for (String type : new String[] { "A", "B", "AB", "O" }) {
			StringBuilder to = possible.contains(type) ? can : cannot;
			to.append(to.length() == 0 ? "" : "、").append(type);
		}
		return "孩子可能的血型：" + can + (cannot.length() == 0 ? "" : "；不可能的血型：" + cannot);
	}

	private static String[] alleles(String type) {
		type = type == null ? "" : type.trim().toUpperCase(Locale.ROOT);
		switch (type) {
		case "A": return new String[] { "A", "O" };
		case "B": return new String[] { "B", "O" };
		case "AB": return new String[] { "A", "B" };
		case "O": return new String[] { "O" };
		default: return null;
		}
	}

	/** A "y-M-d" date, or null. */
	private static LocalDate date(String text) {
		try {
			String[] parts = text.trim().split("-");
			return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The leading number of a text like "4周", or -1. */
	private static int number(String text) {
		String digits = text == null ? "" : text.trim().replaceAll("^(\\d+).*$", "$1");
		return digits.matches("\\d+") ? Integer.parseInt(digits) : -1;
	}

	/* Helpers. */

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("error", 0);
	}

	private static JSONObject error(String msg) throws JSONException {
		return new JSONObject().put("error", 1).put("msg", msg);
	}

	private static int intParam(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Map<String, String> record(Map<String, String> p, String... keys) {
		Map<String, String> record = new LinkedHashMap<String, String>();
		for (String key : keys) {
			record.put(key, p.containsKey(key) ? p.get(key).trim() : "");
		}
		return record;
	}

	/** A file name of the data as a URL under /files/; full URLs and "" stay as they are. */
	private String url(String value) {
		return value.isEmpty() || value.contains("://") ? value : filesUrl + value;
	}

	private JSONArray list(String name) {
		JSONArray list = data.optJSONArray(name);
		return list == null ? new JSONArray() : list;
	}

	private List<JSONObject> each(String name) {
		return each(list(name));
	}

	private static List<JSONObject> each(JSONArray array) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.optJSONObject(i));
		}
		return items;
	}

	private JSONObject find(String name, String id) {
		return find(list(name), id);
	}

	private static JSONObject find(JSONArray array, String id) {
		for (JSONObject item : each(array)) {
			if (id != null && item.optString("id").equals(id.trim())) {
				return item;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
