/*
 * Reads an ad response whose outer layer is plain JSON holding resultCode, description and an
 * optional body. The body is Base64 text; it is decoded, RSA-decrypted, Base64-decoded again and
 * mapped by Gson onto ElementADInfo. A sign value in that body is copied into the static
 * ADXMediaApiUtil.sDeviceSign, which other code shares. Any failure gives null rather than an
 * exception.
 */
package com.tellato.xmedia.parser;

import android.text.TextUtils;

import app.crypto.rsa.Base64Decoder;
import app.crypto.rsa.RsaDecryptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADAPILogUtil;
import com.tellato.xmedia.requester.ADXMediaApiUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ADXMediaJsonParser {

	public static final String TAG = "XMediaJsonParser";

	/**
	 * Returns null when resultCode or description is absent or when any step throws. Returns the
	 * object without adDetail being set here when body is absent or empty.
	 */
	public ReturnADElement parseADReturn(byte[] res) {

		try {
			String txt = new String(res, "UTF-8");
			ADAPILogUtil.d(TAG, txt);
			ReturnADElement adReturn = new ReturnADElement();
			JSONObject jobj = new JSONObject(txt);
			if (!jobj.has("resultCode"))
				return null;
			// getInt throws JSONException for a non-numeric value such as "ok", and the outer
			// catch turns that into null.
			adReturn.resultCode = jobj.getInt("resultCode");

			if (!jobj.has("description"))
				return null;
			adReturn.description = jobj.getString("description");

			if (!jobj.has("body"))
				return adReturn;
			String body = jobj.getString("body");
			if (TextUtils.isEmpty(body))
				return adReturn;

			byte[] bDes = Base64Decoder.decode(body);

			// The decrypted output is Base64-decoded once more before it is read as UTF-8, so the
			// plaintext body is itself Base64 text.
			byte[] bRs = Base64Decoder.decode(RsaDecryptor.decrypt(bDes));
			String bodyTxt = new String(bRs, "UTF-8");
			ADAPILogUtil.d(TAG, bodyTxt);

			adReturn.adDetail = new ElementADInfo();

			Type t = new TypeToken<ElementADInfo>() {
			}.getType();
			Gson gson = new GsonBuilder().serializeNulls().create();
			ElementADInfo data = null;
			try {
				// If the decrypted text is malformed, data stays null and the response is still
				// returned, with resultCode and description set but a null adDetail.
				data = gson.fromJson(bodyTxt, t);
			} catch (JsonIOException | JsonSyntaxException e) {
				e.printStackTrace();
			}

			adReturn.adDetail = data;

			// 设备安全校验码
			if (adReturn.adDetail != null
					&& !TextUtils.isEmpty(adReturn.adDetail.sign)) {
				// Only a non-empty sign replaces the stored value, so a response without one keeps
				// the earlier device sign.
				ADXMediaApiUtil.sDeviceSign = adReturn.adDetail.sign;
			}

			return adReturn;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// This catch-all also covers Base64 and decryption errors, so a broken body makes the
			// whole result null even though resultCode already parsed.
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Runs the given parser on json and returns its element with an unchecked cast to T.
	 */
	private <T> T parseWithResult(String json, ADXMediaParser<?> parser) {
		parser.parse(json);
		return (T) parser.getElement();
	}

}
