package com.ixratro.sofia.utilities.xmlparsers;

/** Hands out the parser that calls the web service. */
public class ParserManager {

	public enum ParserType {
		ANDROID_SAX
	}

	public static XMLParser getParser(ParserType type) {
		return new XMLParser();
	}
}
