/*
 * Fetches a URL with a GET request that asks for JSON, and returns the whole response body as
 * bytes. openConnection picks the HTTPS connection type from the URL prefix. getJson sets the
 * timeouts and headers, reads the body only on status 200, and always disconnects. The connection
 * is kept in an instance field, so one HttpClient should not run two getJson calls at once.
 */
package app.install;

import app.apisetting.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {
	/**
	 * Both timeouts are shared static values in milliseconds, 10 seconds each, and every later
	 * getJson call uses them.
	 */
	public static int connectTimeout = 10 * 1000;
	public static int readTimeout = 10 * 1000;

	static {
		UUID.randomUUID().toString();
	}

	public HttpURLConnection connection = null;

	public HttpClient(String url) {
	}

	public static HttpURLConnection openConnection(String url)
			throws IOException {
		URL urlConnection = new URL(url);
		if (url.startsWith("https")) {
			return (HttpsURLConnection) urlConnection.openConnection();
		} else {
			return (HttpURLConnection) urlConnection.openConnection();
		}
	}

	/**
	 * Returns null on a non-200 status or on any IO failure, which is only printed, so callers
	 * must check for null.
	 */
	public byte[] getJson(String url) {
		Logger.debug("XMediaHttpUtil", "getJson:" + url);

		byte[] block = null;
		try {
			connection = openConnection(url);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestProperty("User-Agent", "NetFox");
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Accept", "application/json");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Connection", "close");

			connection.connect();

			int respcode = connection.getResponseCode();
			if (respcode == 200) {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				InputStream in = connection.getInputStream();
				byte[] tmp = new byte[1024];
				int offset = 0;
				// Copies the body in 1024-byte chunks until read returns -1, so a body of 2500
				// bytes takes three reads.
				while ((offset = in.read(tmp, 0, 1024)) != -1) {
					bout.write(tmp, 0, offset);
				}
				block = bout.toByteArray();
				bout.close();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return block;
	}

}
