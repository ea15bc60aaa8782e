package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.businesslayer.BaseBusinessLayer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Reads answers of the shape <ArrayOfX><X><Field>value</Field>..</X>..</ArrayOfX> for each class X
 * it is given: every X element becomes a new X whose public fields (String, int, Double) take the
 * text of the child elements of the same names. Other elements are passed over, so one answer may
 * wrap the arrays of several classes.
 */
public class XMLObjectParser extends BaseParser {
	private final Map<String, Class<?>> types = new HashMap<String, Class<?>>();
	private final Map<String, Vector<Object>> lists = new HashMap<String, Vector<Object>>();
	private final StringBuilder text = new StringBuilder();
	private Object current;
	private String currentName;

	public XMLObjectParser(Class<?>... classes) {
		for (Class<?> type : classes) {
			types.put(type.getSimpleName(), type);
			lists.put(type.getSimpleName(), new Vector<Object>());
		}
	}

	/** The objects of that class read so far (the same vector through the whole parse). */
	@SuppressWarnings("unchecked")
	public <E> Vector<E> list(Class<E> type) {
		return (Vector<E>) (Vector<?>) lists.get(type.getSimpleName());
	}

	@Override
	public void startDocument() throws SAXException {
		for (Vector<Object> list : lists.values())
			list.clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if (current == null && types.containsKey(localName)) {
			try {
				current = types.get(localName).newInstance();
			} catch (Exception e) {
				throw new SAXException(e);
			}
			currentName = localName;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (current == null)
			return;
		if (localName.equals(currentName)) {
			lists.get(currentName).add(current);
			current = null;
			return;
		}
		try {
			BaseBusinessLayer.setField(current, current.getClass().getField(localName), text.toString());
		} catch (NoSuchFieldException e) {
			// an element the class has no field for
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}
}
