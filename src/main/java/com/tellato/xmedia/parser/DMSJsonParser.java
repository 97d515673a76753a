/*
 * Decodes a DMS response from UTF-8 bytes, logs the text through DMSLogUtil and maps it with Gson
 * onto ReturnDMSElement. It returns null for malformed or empty JSON.
 */
package com.tellato.xmedia.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.requester.DMSLogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class DMSJsonParser {

	public static final String TAG = "DMSJsonParser";

	public ReturnDMSElement parseDMSReturn(byte[] res) {

		try {
			String txt = new String(res, "UTF-8");
			DMSLogUtil.d(TAG, txt);
			Type t = new TypeToken<ReturnDMSElement>() {
			}.getType();
			Gson gson = new GsonBuilder().serializeNulls().create();
			ReturnDMSElement data = null;
			try {
				data = gson.fromJson(txt, t);
			} catch (JsonIOException | JsonSyntaxException e) {
				e.printStackTrace();
				return null;
			}
			return data;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses json with the given DMSParser and returns its element cast to T without a type check.
	 */
	private <T> T parseWithResult(String json, DMSParser<?> parser) {
		parser.parse(json);
		return (T) parser.getElement();
	}

}
