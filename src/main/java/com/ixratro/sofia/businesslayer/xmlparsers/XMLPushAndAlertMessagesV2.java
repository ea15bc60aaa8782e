package com.ixratro.sofia.businesslayer.xmlparsers;

import com.ixratro.sofia.objects.PushAlertMessage;

import org.xml.sax.SAXException;

import java.util.Vector;

/** Reads the business's messages: <ArrayOfPushAlertMessage><PushAlertMessage>... */
public class XMLPushAndAlertMessagesV2 extends XMLObjectParser {
	/** The messages of the last parse; each parse starts it empty. */
	public static Vector<PushAlertMessage> vectPushAlertMessage = new Vector<PushAlertMessage>();

	public XMLPushAndAlertMessagesV2() {
		super(PushAlertMessage.class);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		vectPushAlertMessage = list(PushAlertMessage.class);
	}
}
