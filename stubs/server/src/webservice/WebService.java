/*
 * Stands in for the restaurant's XML web service, which can't be had here: a small working
 * replacement (the JDK's HTTP server) that computes every answer from the content in a data folder
 * and the request's parameters, and serves the images that content names. The data folder holds one
 * XML file per table, <Table>.xml, in the shape of the answers (<ArrayOfX><X><Field>value</Field>..</X>..),
 * each record with its modification date in <Modified> (never sent). Values may name the server's
 * address as {base} and days from today as {today+N} (M/d/yyyy) or {today+N:pattern}.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class WebService {
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?(?::([^}]*))?\\}");
	/** The sync modules: name (its method is Fetch + name), root of the answer (none: the one table's array), tables. */
	private static final String[][] MODULES = {
			{ "UserInfo", null, "UserDetails" },
			{ "CustomCollection", null, "CustomCollection" },
			{ "BackgroundImages", "BackgroundImageCollection", "PageInfo", "ImageInfo" },
			{ "Locations", null, "LocationObject" },
			{ "Menu", "MenuCollection", "MenuType", "MenuCategory", "FoodItems", "foodCategoryRelation", "foodMenuRelation",
					"foodLocationRelation", "SearchKeyword", "keywordItemRelation", "FoodItempairings", "WikiInfo", "foodcomment" },
			{ "Offers", "OffersCollection", "Offer", "OfferType", "eventlocationrelation", "EventDateRelation" },
			{ "Articles", null, "Article" } };

	private final File data;
	/** Accounts (e-mail in lower case to password), seeded from Account.xml. */
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	/** The location each business's user chose last, which its UserDetails answer as DefaultLocation. */
	private final Map<String, String> selectedLocations = new ConcurrentHashMap<String, String>();
	private HttpServer server;
	private String base;

	public WebService(File data) {
		this.data = data;
	}

	/** Starts answering on localhost at the port (0: any free one) and returns the port. */
	public int start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://localhost:" + server.getAddress().getPort() + "/";
		for (Record account : read("Account"))
			passwords.put(account.field("Email").toLowerCase(), account.field("Password"));
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: port (8080), data folder (stubs/server/data). */
	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 1 ? args[1] : "stubs/server/data");
		int port = new WebService(folder).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Web service stand-in at http://localhost:" + port + "/ with the content of " + folder);
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> params = params(exchange);
			byte[] body = null;
			String type = "image/png";
			if (path.startsWith("images/") && image(path.substring(7)).isFile())
				body = Files.readAllBytes(image(path.substring(7)).toPath());
			else if (path.equals("crop") && image(params.get("img")).isFile())
				body = crop(params);
			else {
				String xml = answer(path, params);
				body = xml == null ? null : ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
				type = "text/xml; charset=utf-8";
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", type);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** The query's and the form's parameters; values that are not URL-encoded are taken as they are. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			String value = pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (IllegalArgumentException e) {
				// a raw '%' that starts no escape: the value is kept as it came
			}
			params.put(pair.substring(0, eq), value);
		}
		return params;
	}

	/** The XML answer of a web method, or null when there is no such method. */
	private String answer(String method, Map<String, String> p) throws Exception {
		String email = p.getOrDefault("Email", "").trim().toLowerCase();
		if (method.equals("GetModifiedTable")) {
			StringBuilder names = new StringBuilder();
			for (String[] module : MODULES) {
				boolean changed = false;
				for (int t = 2; t < module.length; t++)
					changed |= !select(p, module[t], "Modified", p.get("LastModDate")).isEmpty();
				if (changed)
					names.append(names.length() > 0 ? "," : "").append(module[0]);
			}
			return "<ModifiedModules><ModulesModified>" + names + "</ModulesModified><serverdate>"
					+ LocalDateTime.now().format(DATE) + "</serverdate></ModifiedModules>";
		}
		for (String[] module : MODULES) {
			if (!method.equals("Fetch" + module[0]))
				continue;
			StringBuilder xml = new StringBuilder();
			for (int t = 2; t < module.length; t++)
				xml.append(array(select(p, module[t], "Modified", "")));
			return module[1] == null ? xml.toString() : element(module[1], xml);
		}
		switch (method) {
		case "MediaPhotoLibrary":
		case "MediaPhotoLibraryByCat":
			return media(p, "Photo", "MediaPhotoGallery", "FansMedia");
		case "MediaVideoLibrary":
		case "MediaVideoLibraryByCat":
			return media(p, "Video", "MediaVideoGallery", "FoodItemMedia");
		case "FetchMediaCategories":
			// the general media's categories, in the order of their first media
			Map<String, String> categories = new LinkedHashMap<String, String>();
			for (Record media : select(p, "GeneralMedia", "Modified", p.get("ModDate")))
				categories.putIfAbsent(media.field("CatName"), media.field("CatOrder"));
			StringBuilder xml = new StringBuilder();
			for (Map.Entry<String, String> category : categories.entrySet())
				xml.append(element("MediaCategory", element("CatOrder", escape(category.getValue())) + element("CatName", escape(category.getKey()))));
			return element("ArrayOfMediaCategory", xml);
		case "FoodItemMoreImages":
			StringBuilder images = new StringBuilder();
			for (Record image : select(p, "FoodItemImages", "Modified", "", "ItemId", p.get("FoodItemId")))
				images.append(element("string", escape(image.field("ImageString"))));
			return element("FoodItemImages", element("ItemId", escape(p.getOrDefault("FoodItemId", ""))) + element("ImageList", images));
		case "PushAndAlertMessagesV2":
			return array(select(p, "PushAlertMessage", "CreationDate", p.get("LastSyncDate")));
		case "FetchSocializer":
			return array(select(p, "Socializer", "Modified", ""));
		case "UserLogin":
			return result(business(p) && p.getOrDefault("Password", "").equals(passwords.get(email)));
		case "RegisterUser":
			return result(business(p) && email.length() > 0 && passwords.putIfAbsent(email, p.getOrDefault("Password", "")) == null);
		case "ForgotPassword":
			return result(business(p) && passwords.containsKey(email));
		case "SetSelectedLocation":
			String locId = p.getOrDefault("LocId", "");
			boolean known = locId.length() > 0 && !select(p, "LocationObject", "Modified", "", "LocationId", locId).isEmpty();
			if (known)
				selectedLocations.put(p.get("UserId"), locId);
			return result(known);
		default:
			return null;
		}
	}

	/**
	 * A media library: general and location media of the kind (Photo or Video) and the third
	 * gallery, narrowed to the category (catName) and the location (LocId) when they are given.
	 */
	private String media(Map<String, String> p, String kind, String root, String third) throws Exception {
		String since = p.get("LastModDate"), category = p.getOrDefault("catName", ""), location = p.getOrDefault("LocId", "");
		return element(root, array(select(p, "GeneralMedia", "Modified", since, "MediaType", kind, "CatName", category, "LocId", location))
				+ array(select(p, "LocationMedia", "Modified", since, "MediaType", kind, "CatName", category, "LocId", location))
				+ array(select(p, third, "Modified", since, "CatName", category, "LocId", location)));
	}

	private static String result(boolean result) {
		return element("MyResult", element("Result", String.valueOf(result)));
	}

	/** True when the request's UserId is the business whose content this is. */
	private boolean business(Map<String, String> p) throws Exception {
		Table users = read("UserDetails");
		return !users.isEmpty() && users.get(0).field("UserId").equals(p.get("UserId"));
	}

	/**
	 * The records of the asked business whose date field lies after since (any, when since is
	 * empty) and whose fields equal the criteria (pairs of field and value; an empty value asks
	 * nothing).
	 */
	private Table select(Map<String, String> p, String table, String dateField, String since, String... criteria) throws Exception {
		Table all = read(table), result = new Table(all.root);
		boolean business = business(p);
		for (Record record : all) {
			boolean match = business && after(record.field(dateField), since);
			for (int i = 0; i < criteria.length; i += 2)
				match &= criteria[i + 1].isEmpty() || criteria[i + 1].equalsIgnoreCase(record.field(criteria[i]));
			if (match)
				result.add(record);
		}
		return result;
	}

	private static boolean after(String date, String since) {
		if (since == null || since.trim().isEmpty())
			return true;
		try {
			return LocalDateTime.parse(date, DATE).isAfter(LocalDateTime.parse(since.trim(), DATE));
		} catch (Exception e) {
			return false;
		}
	}

	/** A table's file (none: no records), with the tokens in its values worked out. */
	private Table read(String table) throws Exception {
		File file = new File(data, table + ".xml");
		if (!file.isFile())
			return new Table("ArrayOf" + table);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		Table records = new Table(root.getTagName());
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element))
				continue;
			Record record = new Record(((Element) node).getTagName());
			NodeList fields = node.getChildNodes();
			for (int i = 0; i < fields.getLength(); i++)
				if (fields.item(i) instanceof Element)
					record.put(((Element) fields.item(i)).getTagName(), expand(fields.item(i).getTextContent().trim()));
			if (table.equals("UserDetails") && selectedLocations.containsKey(record.field("UserId")))
				record.put("DefaultLocation", selectedLocations.get(record.field("UserId")));
			records.add(record);
		}
		return records;
	}

	private String expand(String value) {
		Matcher today = TODAY.matcher(value.replace("{base}", base));
		StringBuffer result = new StringBuffer();
		while (today.find()) {
			LocalDate day = LocalDate.now().plusDays(today.group(1) == null ? 0 : Integer.parseInt(today.group(1)));
			String pattern = today.group(2) == null ? "M/d/yyyy" : today.group(2);
			today.appendReplacement(result, Matcher.quoteReplacement(day.format(DateTimeFormatter.ofPattern(pattern))));
		}
		today.appendTail(result);
		return result.toString();
	}

	private static String array(Table table) {
		StringBuilder xml = new StringBuilder();
		for (Record record : table) {
			StringBuilder fields = new StringBuilder();
			for (Map.Entry<String, String> field : record.entrySet())
				if (!field.getKey().equals("Modified"))
					fields.append(element(field.getKey(), escape(field.getValue())));
			xml.append(element(record.name, fields));
		}
		return element(table.root, xml);
	}

	private static String element(String name, CharSequence content) {
		return "<" + name + ">" + content + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private File image(String name) {
		return new File(new File(data, "images"), name == null ? "" : name);
	}

	/** The image scaled by percent, or to w x h (a missing or 0 size keeps the image's own). */
	private byte[] crop(Map<String, String> p) throws IOException {
		BufferedImage image = ImageIO.read(image(p.get("img")));
		int percent = number(p.get("percent"));
		int width = percent > 0 ? image.getWidth() * percent / 100 : number(p.get("w"));
		int height = percent > 0 ? image.getHeight() * percent / 100 : number(p.get("h"));
		BufferedImage scaled = new BufferedImage(width > 0 ? width : image.getWidth(), height > 0 ? height : image.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(scaled, "png", png);
		return png.toByteArray();
	}

	/** The number a value starts with ("100|50" gives 100); 0 when none. */
	private static int number(String value) {
		Matcher digits = Pattern.compile("^\\d+").matcher(value == null ? "" : value.trim());
		return digits.find() ? Integer.parseInt(digits.group()) : 0;
	}

	private static class Record extends LinkedHashMap<String, String> {
		final String name;

		Record(String name) {
			this.name = name;
		}

		String field(String key) {
			return getOrDefault(key, "");
		}
	}

	private static class Table extends ArrayList<Record> {
		final String root;

		Table(String root) {
			this.root = root;
		}
	}
}
