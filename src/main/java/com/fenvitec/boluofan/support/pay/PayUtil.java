/*
 * Turns an XML order string into a filled payment request bean, with one method per bean type.
 * Each method reads events from a platform XmlPullParser over the string. It matches each start
 * tag's name against a fixed set, ignoring case, and copies that element's text into the matching
 * setter. Tags outside the set are passed over. Null or empty input yields null, and a parse or
 * read error ends the loop but still returns the bean with the fields set before it.
 */
package com.fenvitec.boluofan.support.pay;

import android.text.TextUtils;
import android.util.Xml;

import com.fenvitec.boluofan.newbean.pay.QQPayRequestBean;
import com.fenvitec.boluofan.newbean.pay.WXPayRequestBean;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayUtil {

	public static WXPayRequestBean parseWXPayOrderInfo(String data) {
		WXPayRequestBean mPayRequest = null;
		// Only null or empty input returns null; any other string, even one that is not XML, gets
		// a non-null bean back.
		if (TextUtils.isEmpty(data)) {
			return mPayRequest;
		}

		mPayRequest = new WXPayRequestBean();
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(new StringReader(data));
			int event = parser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = "";
				String text = "";

				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						nodeName = parser.getName();
						if (nodeName.equalsIgnoreCase("appid")) {
							// nextText reads the element's text and leaves the parser on that
							// element's end tag, so the next() at the bottom of the loop steps
							// past it; an element holding child elements makes nextText throw,
							// which ends parsing.
							text = parser.nextText();
							mPayRequest.setAppId(text);

						} else if (nodeName.equalsIgnoreCase("noncestr")) {
							text = parser.nextText();
							mPayRequest.setNonceStr(text);
						} else if (nodeName.equalsIgnoreCase("package")) {
							text = parser.nextText();
							mPayRequest.setPackageValue(text);
						} else if (nodeName.equalsIgnoreCase("partnerid")) {
							text = parser.nextText();
							mPayRequest.setPartnerId(text);
						} else if (nodeName.equalsIgnoreCase("sign")) {
							text = parser.nextText();
							mPayRequest.setSign(text);
						} else if (nodeName.equalsIgnoreCase("prepayid")) {
							text = parser.nextText();
							mPayRequest.setPrepayId(text);
						} else if (nodeName.equalsIgnoreCase("timestamp")) {
							text = parser.nextText();
							mPayRequest.setTimeStamp(text);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				// Advancing here is what ends the loop, once next() reports END_DOCUMENT after the
				// last tag.
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mPayRequest;
	}

	public static QQPayRequestBean parseQQPayOrderInfo(String data) {
		QQPayRequestBean mPayRequest = null;
		if (TextUtils.isEmpty(data)) {
			return mPayRequest;
		}

		mPayRequest = new QQPayRequestBean();
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(new StringReader(data));
			int event = parser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = "";
				String text = "";

				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						nodeName = parser.getName();
						// The same appid tag rule as the method above; matching ignores case, so
						// <AppId> and <appid> both land here.
						if (nodeName.equalsIgnoreCase("appid")) {
							text = parser.nextText();
							mPayRequest.setAppId(text);
						} else if (nodeName.equalsIgnoreCase("bargainorId")) {
							text = parser.nextText();
							mPayRequest.setBargainorId(text);

						} else if (nodeName.equalsIgnoreCase("pubAcc")) {
							text = parser.nextText();
							mPayRequest.setPubAcc(text);
						} else if (nodeName.equalsIgnoreCase("sig")) {
							text = parser.nextText();
							mPayRequest.setSig(text);

						} else if (nodeName.equalsIgnoreCase("sigType")) {
							text = parser.nextText();
							mPayRequest.setSigType(text);
						} else if (nodeName.equalsIgnoreCase("timeStamp")) {
							text = parser.nextText();
							try {
								// The time stamp is stored as a long: text such as 1500000000
								// parses, while non-numeric or empty text is logged, leaves the
								// bean's time stamp unset and lets parsing go on with the next
								// tag.
								mPayRequest.setTimeStamp(Long.parseLong(text));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else if (nodeName.equalsIgnoreCase("tokenId")) {
							text = parser.nextText();
							mPayRequest.setTokenId(text);
						} else if (nodeName.equalsIgnoreCase("nonce")) {
							text = parser.nextText();
							mPayRequest.setNonce(text);
						} else if (nodeName.equalsIgnoreCase("serialNumber")) {
							text = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mPayRequest;
	}
}
