/*
 * Sends signed HTTP POST requests to the DMS server, either as a JSON body or as one multipart
 * file upload, and returns the raw response bytes, or null on failure. Both post methods open a
 * connection through getHttpConn and then call addRequestRequestProperty. That method gathers the
 * settings held in DMSApiUtil, a fresh timestamp and a random request token into a sorted map. It
 * signs them with getHeaderSign, which for JSON also includes a body hash from switchBody, and
 * writes them as X- headers. JSON posts that get a non-200 reply are retried once against the
 * spare address from DMSApiManager.
 */
package com.tellato.xmedia.requester;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellato.xmedia.acpi.DMSApiManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * HttpUtil.
 */

public class DMSHttpUtil {
    public static final String TAG = "XMediaHttpUtil";
    public static final String CONTENT_TYPE = "multipart/form-data";
    public static final String PREFIX = "--";
    public static final String LINE_END = "\r\n";
    /**
     * Generated once when the class loads, so every upload in the process uses the same boundary.
     * The Content-Type header, the part opener and the closing marker all refer to it.
     */
    public static final String BOUNDARY = UUID.randomUUID().toString();
    public static final int CONNECT_TIMEOUT = 10000;
    /**
     * This field is static, so the two-argument constructor overwrites it for every instance,
     * including ones already created. postJsonToServer reads it, while postFileToServer does not.
     */
    public static int sConnectTimeout = CONNECT_TIMEOUT;
    public static final int HTTP_FAIL = -1;
    public static final int HTTP_SUCCESS = 0;
    /**
     * Only getNetFileSize assigns this field. The post methods use local connections instead.
     */
    public HttpURLConnection mHttpURLConnection = null;
    /**
     * A value of 0 means an HttpURLConnection read never times out. The no-argument constructor
     * leaves it at 0.
     */
    private int mReadTimeout = 0;

    public DMSHttpUtil(int time, int readTimeout) {
        sConnectTimeout = time;
        mReadTimeout = readTimeout;
    }

    public DMSHttpUtil() {

    }

    /**
     * Both branches return the same opened but not yet connected object. The https branch only
     * views it as HttpsURLConnection. Callers can still set the method and headers afterwards.
     */
    public static HttpURLConnection getHttpConn(String urlString) throws IOException {
        URL url = new URL(urlString);
        if (urlString.startsWith("https")) {
            return (HttpsURLConnection) url.openConnection();
        } else {
            return (HttpURLConnection) url.openConnection();
        }
    }


    /**
     * Returns the Content-Length the server reports, -1 when it sends none, and 0 when the URL is
     * malformed or opening fails. getContentLength connects implicitly with the default GET
     * method.
     */
    public long getNetFileSize(String fileName) {
        int nFileLength;
        try {
            URL url = new URL(fileName);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            nFileLength = mHttpURLConnection.getContentLength();
            return nFileLength;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
        return 0;
    }

    /**
     * post json to server
     * @param urlPath server address
     * @param content request content
     * @return server response array
     */
    public  byte[] postJsonToServer(String urlPath, byte[] content) {
        // content must not be null, because it is logged here, outside the try. It must also be a
        // JSON object, because switchBody parses it as a map to build the body signature.
        DMSLogUtil.d(TAG, "postJson:" + urlPath);
        DMSLogUtil.d(TAG, "content:" + new String(content));
        HttpURLConnection conn = null;
        byte[] data = null;
        try {
            conn = getHttpConn(urlPath);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(sConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // The signing headers are added before connect(). The content is passed in so the
            // signature includes a bodySign over its fields.
            addRequestRequestProperty(conn, urlPath, content);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();
            OutputStream out = conn.getOutputStream();
            out.write(content);
            out.flush();
            out.close();
            DMSLogUtil.d(TAG, "responsecode==>" + conn.getResponseCode());
            // Only status 200 counts as success. Any other status goes to the spare-server branch,
            // and if that does not apply, data stays null.
            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream is = conn.getInputStream();
                byte[] byteBuffer = new byte[1024];
                int byteRead = -1;
                // Reads the response in chunks of up to 1024 bytes until read returns -1.
                while ((byteRead = is.read(byteBuffer, 0, byteBuffer.length)) !=
                    -1) {
                    bos.write(byteBuffer, 0, byteRead);
                }
                data = bos.toByteArray();
                bos.close();
                is.close();
            } else {
                // Both addresses are read fresh from DMSApiManager on each failure.
                String primaryApiUrl = DMSApiManager.newInstance().getAPIAddress();
                String spareApiUrl = DMSApiManager.newInstance().getSpareAPIAddress();

                // retry once against the spare server
                if (!urlPath.contains(spareApiUrl)) {
                    // Rewriting the base makes the URL contain the spare address, which stops any
                    // further retry. For example, a failed primary .../epg becomes spare .../epg,
                    // and if that also fails the call returns null. The first connection is only
                    // disconnected in finally, after the retry returns.
                    urlPath = urlPath.replace(primaryApiUrl, spareApiUrl);
                    return postJsonToServer(urlPath, content);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a timeout, is logged and leaves data null. No spare retry
            // happens on this path.
            e.printStackTrace();
            DMSLogUtil.d(TAG, "Exception:" + e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * post file to server
     * @param urlPath server address
     * @param filePath request content
     * @return server response array
     */
    public byte[] postFileToServer(String urlPath, String filePath) {
        // Writes one multipart part: the part header from setUploadParam, then the raw file bytes,
        // then the closing boundary. The connect timeout here is a fixed 10000 ms rather than
        // sConnectTimeout. There is no spare-server retry.
        DMSLogUtil.d(TAG, "postFile:" + urlPath);
        DMSLogUtil.d(TAG, "content:" + filePath);
        HttpURLConnection conn = null;
        byte[] data = null;
        try {
            conn = getHttpConn(urlPath);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(mReadTimeout);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "charset="
                + "UTF-8" + ";boundary=" + BOUNDARY);

            // Passing null content makes the signature end at X-apiKey with no bodySign, so the
            // file bytes are not covered by X-sign.
            addRequestRequestProperty(conn, urlPath, null);
            conn.connect();
            OutputStream out = conn.getOutputStream();
            // Only the last /-separated segment becomes the filename in the part header. For
            // example, dir/logs/a.txt gives a.txt.
            String[] path = filePath.split("/");
            setUploadParam(out, path[path.length - 1]);
            // The file is read into memory only after the part header has been written. If reading
            // fails, the request is closed without the closing boundary and null is returned.
            byte[] mediaData = getFileContent(filePath);
            if (mediaData == null) {
                out.close();
                conn.disconnect();
                return null;
            }
            out.write(mediaData);
            // CRLF ends the file data, then --BOUNDARY-- marks the end of the last part.
            byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            out.write(end_data);
            out.flush();
            out.close();
            DMSLogUtil.d(TAG, "responsecode==>" + conn.getResponseCode());

            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream is = conn.getInputStream();
                byte[] byteBuffer = new byte[1024];
                int byteRead = -1;
                while ((byteRead = is.read(byteBuffer, 0, byteBuffer.length)) !=
                    -1) {
                    bos.write(byteBuffer, 0, byteRead);
                }
                data = bos.toByteArray();
                bos.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            DMSLogUtil.d(TAG, "MalformedURLException==>" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            DMSLogUtil.d(TAG, "IOException==>" + e.toString() + "==>" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * Reads the whole file into a byte array, 1024 bytes at a time. A missing or unreadable file
     * returns null. The stream is closed in the body and again in finally; the second close has no
     * effect on a FileInputStream.
     */
    private byte[] getFileContent(String filePath) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] byteBuffer = new byte[1024];
            int byteRead = -1;
            while ((byteRead = in.read(byteBuffer)) != -1) {
                byteArrayOutputStream.write(byteBuffer, 0, byteRead);
            }
            in.close();
            return byteArrayOutputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Writes the opening boundary line and the part headers, then a blank line, so the bytes that
     * follow form the part body. A write failure is only logged, and the caller keeps writing.
     */
    private void setUploadParam(OutputStream out, String fileName) {
        StringBuffer sb = new StringBuffer();
        sb.append(PREFIX);
        sb.append(BOUNDARY);
        sb.append(LINE_END);
        sb.append("Content-Disposition:form-data; " + "name=\"userBehavior\"; " +
            "filename=\"" + fileName + "\"" + LINE_END);
        sb.append("Content-Type:" + CONTENT_TYPE + LINE_END);
        sb.append(LINE_END);
        try {
            out.write(sb.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sets every custom header. The timestamp and request token are computed once and
     * used both in the signed map and in the sent headers, so X-sign matches the values sent.
     * X-areaCode, X-deviceModel and X-launcher are sent but never enter the map, so they are not
     * signed.
     */
    private void addRequestRequestProperty(HttpURLConnection httpURLConnection, String urlPath,
                                           byte[] content) {
        // TreeMap keeps keys in String order, which fixes the pair order in the signed string:
        // X-apiId, X-deviceType, X-languageCode, X-mac, X-requestToken, X-tenantCode, X-timestamp,
        // X-token, X-version.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("X-token", DMSApiUtil.getUserToken());
        treeMap.put("X-version", DMSApiUtil.getAppVersion());
        treeMap.put("X-deviceType", DMSApiUtil.getDeviceType());
        treeMap.put("X-mac", DMSApiUtil.getDeviceMac());
        String lanaguage = DMSApiUtil.getLanaguage();
        treeMap.put("X-languageCode", lanaguage);
        long timeStamp = getCurrentTimestamp();
        treeMap.put("X-timestamp", String.valueOf(timeStamp));
        treeMap.put("X-tenantCode", DMSApiUtil.getTenantCode());
        treeMap.put("X-apiId", DMSApiUtil.getApiId());
        String token = getRequestToken();
        treeMap.put("X-requestToken", token);
        String apiPrimaryString = DMSApiManager.newInstance().getAPIAddress();
        String sub ="";
        // sub is the endpoint part of the URL, used as a log prefix and passed on for switchBody's
        // logs. For example, the primary base plus epg gives epg. When the primary base is absent,
        // the spare base is stripped instead.
        if(urlPath.contains(apiPrimaryString)) {
            sub = urlPath.replace(DMSApiManager.newInstance().getAPIAddress(), "");
        }else{
            sub = urlPath.replace(DMSApiManager.newInstance().getSpareAPIAddress(), "");
        }

        DMSLogUtil.d(TAG, sub + ": X-token:***");
        DMSLogUtil.d(TAG, sub + ": X-version:" + DMSApiUtil.getAppVersion());
        DMSLogUtil.d(TAG, sub + ": X-deviceType:" + DMSApiUtil.getDeviceType());
        DMSLogUtil.d(TAG, sub + ": X-mac:" + DMSApiUtil.getDeviceMac());
        DMSLogUtil.d(TAG, sub + ": X-areaCode:" + DMSApiUtil.getAreaCode());
        DMSLogUtil.d(TAG, sub + ": X-languageCode:" + lanaguage);
        DMSLogUtil.d(TAG, sub + ": X-deviceModel:" + DMSApiUtil.getDeviceModel());
        DMSLogUtil.d(TAG, sub + ": X-timestamp:" + timeStamp);
        DMSLogUtil.d(TAG, sub + ": X-tenantCode:" + DMSApiUtil.getTenantCode());
        DMSLogUtil.d(TAG, sub + ": X-apiId:" + DMSApiUtil.getApiId());
        DMSLogUtil.d(TAG, sub + ": X-requestToken:" + token);
        String xSignString = getHeaderSign(urlPath, sub, content, treeMap, DMSApiUtil.getApiKey());

        DMSLogUtil.d(TAG, sub + ": X-sign:" + xSignString);
        httpURLConnection.setRequestProperty("X-token", DMSApiUtil.getUserToken());
        httpURLConnection.setRequestProperty("X-version", DMSApiUtil.getAppVersion());
        httpURLConnection.setRequestProperty("X-deviceType", DMSApiUtil.getDeviceType());
        httpURLConnection.setRequestProperty("X-mac", DMSApiUtil.getDeviceMac());
        httpURLConnection.setRequestProperty("X-areaCode", DMSApiUtil.getAreaCode());
        httpURLConnection.setRequestProperty("X-languageCode", lanaguage);
        httpURLConnection.setRequestProperty("X-deviceModel", DMSApiUtil.getDeviceModel());
        httpURLConnection.setRequestProperty("X-timestamp", String.valueOf(timeStamp));
        httpURLConnection.setRequestProperty("X-tenantCode", DMSApiUtil.getTenantCode());
        httpURLConnection.setRequestProperty("X-apiId", DMSApiUtil.getApiId());
        httpURLConnection.setRequestProperty("X-requestToken", token);
        // X-launcher is always the constant Y.
        httpURLConnection.setRequestProperty("X-launcher", "Y");
        httpURLConnection.setRequestProperty("X-sign", xSignString);
        httpURLConnection.setRequestProperty("Connection", "close");

    }

    /**
     * The parameter named urlPath receives the endpoint suffix and is used only for logging in
     * switchBody. The signed path comes from the full url instead.
     */
    private String getHeaderSign(String url, String urlPath, byte[] content, TreeMap<String,
        String> treeMap,String apiKey) {
        // Only the URL path goes in, without scheme, host or query. For example, a URL ending in
        // /api/epg contributes /api/epg.
        String path = Uri.parse(url).getPath();
        StringBuffer message = new StringBuffer();
        message.append(path);
        message.append("?");
        // Pairs whose value is null or empty are skipped. Each kept pair ends with &, so the next
        // text follows directly; with no kept pairs, X-apiKey comes right after the ?.
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                message.append(key);
                message.append("=");
                message.append(value);
                message.append("&");
            }
        }

       // With a body, the string ends in &X-apiKey=KEY&bodySign=HASH; without one it ends at
       // X-apiKey=KEY. The API key is part of the hash input but is never sent as a header.
       if(null != content) {
           message.append("X-apiKey=");
           message.append(apiKey);
           message.append("&");
           message.append("bodySign=");
           String bodyMd5 = switchBody(urlPath, content);
           message.append(bodyMd5);
       }else{
           message.append("X-apiKey=");
           message.append(apiKey);
       }
        // X-sign is the MD5 of the whole string as uppercase hex.
        String messageMd5 = DMSMD5Util.md5DigestAsHex(message.toString().getBytes());
        messageMd5 = messageMd5.toUpperCase();
        return messageMd5;
    }

    /**
     * Parses the JSON body into a map and joins its top-level entries as key=value pairs separated
     * by &. It then returns the uppercase MD5 hex of that string. Nested objects and arrays enter
     * through their String.valueOf form.
     */
    private String switchBody(String urlPath, byte[] content) {
        Gson gson = new Gson();
        TreeMap searchTreeMap = new TreeMap<>();
        // Passing the TreeMap class makes Gson build a TreeMap, so entries come out in key order.
        // For example, {"b":"y","a":"x"} gives a=x&b=y.
        Map searchMap = gson.fromJson(new String(content), searchTreeMap.getClass());
        StringBuffer bodySb = new StringBuffer();
        for (Object item : searchMap.entrySet()) {
            {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                String value = String.valueOf(entry.getValue());
                // Gson parses whole numbers as doubles, drop the ".0" again
                String[] str = value.split("\\.");
                // Gson reads the JSON number 5 as the Double 5.0. The split gives two parts and .0
                // is removed, so the pair becomes key=5.
                if (str.length == 2) {
                    if(value.contains(".0")){
                        value = value.replace(".0","");
                    }
                }
                // Entries whose value text is empty are left out of the body string.
                if (!value.isEmpty()) {
                    bodySb.append(key);
                    bodySb.append("=");
                    bodySb.append(value);
                    bodySb.append("&");
                }
            }
        }
        String bodySbString = "";
        // Drops the trailing &. An object with no kept entries signs the empty string.
        bodySbString = bodySb.length() > 0 ? bodySb.toString().substring(0, bodySb.length() - 1) : "";
        DMSLogUtil.d(TAG, urlPath + ": bodySign:" + bodySbString);
        // The body string is logged both before and after hashing.
        bodySbString = DMSMD5Util.md5DigestAsHex(bodySbString.getBytes());
        bodySbString = bodySbString.toUpperCase();
        DMSLogUtil.d(TAG, urlPath + ": bodySign:" + bodySbString);
        return bodySbString;
    }


    /**
     * Formats the current time to whole seconds in GMT and parses it back, giving epoch
     * milliseconds with the sub-second part dropped. For example, 12:34:56.789 becomes the value
     * for 12:34:56.000. A parse failure yields 0, which is then sent and signed.
     */
    private long getCurrentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00"));
        String date = format.format(new Date());
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return d.getTime();
    }

    /**
     * Builds 32 characters, each picked with java.util.Random from 62 letters and digits. A new
     * token is made for every request and both signed and sent as X-requestToken.
     */
    private String getRequestToken() {
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        int length = 32;
        String chars = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        for (int i = 0; i < length; i++) {
            stringBuffer.append(chars.charAt(random.nextInt(chars.length())));
        }
        return stringBuffer.toString();
    }
}
