package com.ixratro.sofia.utilities.xmlparsers;

import android.content.Context;

import com.ixratro.sofia.businesslayer.xmlparsers.BaseParser;
import com.ixratro.sofia.common.AppUrls;

import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParserFactory;

/** Calls one method of the web service and parses its XML answer into the caller's handler. */
public class XMLParser {

	/**
	 * Posts params ("k=v&k=v", as the callers build them, not URL-encoded) to the service's
	 * address + method, and parses the answer namespace-aware, since every handler matches on the
	 * local name. Returns when the handler has had the whole answer; throws when the service can't
	 * be reached, answers other than 200 or sends what is no XML.
	 */
	public void parse(String method, String params, DefaultHandler handler, Context context) throws Exception {
		if (handler instanceof BaseParser)
			((BaseParser) handler).context = context;
		HttpURLConnection connection = (HttpURLConnection) new URL(AppUrls.SERVICE_URL + method).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(method + " answered " + connection.getResponseCode());
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			InputStream in = connection.getInputStream();
			try {
				factory.newSAXParser().parse(in, handler);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/** URL-encodes each value, so that a '+', '%' or space in it arrives as it was typed. */
	private static String encode(String params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			form.append(form.length() > 0 ? "&" : "");
			form.append(eq < 0 ? pair : pair.substring(0, eq + 1) + URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
		}
		return form.toString();
	}
}
