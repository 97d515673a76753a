/*
 * Sends signed HTTP requests to the API server and returns the raw response bytes, blocking the
 * calling thread, so callers must run it off the main thread. postJsonToServer and
 * postFileToServer each open a connection through getHttpConn, stamp headers with
 * addRequestRequestProperty, write the body, and read the response only on HTTP 200.
 * addRequestRequestProperty builds a sorted map from static fields of XMediaApiUtil, and
 * getHeaderSign joins it with the API key and, for JSON, a body digest from switchBody, then
 * hashes it to uppercase hex MD5. A failed JSON post is retried once against the spare address
 * from XMediaAPIManager.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellato.xmedia.acpi.XMediaAPIManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * 通过HTTP请求服务器的通用工具类
 * 该类不提供异步访问服务器功能,需自行启线程访问
 */
public class XMediaHttpUtil {

    public static final int HTTP_SUCCESS = 0;
    public static final int HTTP_FAIL = -1;

    public static final String TAG = "XMediaHttpUtil";

    public static final String LINE_END = "\r\n";
    public static final String PREFIX = "--";
    /**
     * Static, so the two-argument constructor changes the timeout for every instance; only
     * postJsonToServer reads it, while postFileToServer uses CONNECT_TIMEOUT.
     */
    public static int sConnectTimeout = 10000;

    /**
     * Generated once when the class loads, so every multipart upload in the process uses the same
     * boundary.
     */
    public static final String BOUNDARY;
    public static final String CONTENT_TYPE = "multipart/form-data";
    public static final int CONNECT_TIMEOUT = 10000;


    /**
     * getNetFileSize stores its connection here, so each call on an instance overwrites the
     * previous one.
     */
    public HttpURLConnection mHttpURLConnection = null;

    static {
        BOUNDARY = UUID.randomUUID().toString();
    }

    /**
     * The url argument is not used and no state is set.
     */
    public XMediaHttpUtil(String url) {
    }

    /**
     * count is not used; timeOut is written to the static field, not to this instance.
     */
    public XMediaHttpUtil(int timeOut, int count) {
        sConnectTimeout = timeOut;
    }

    /**
     * Both branches return the object from openConnection; the https cast only succeeds for https
     * URLs, and no TLS settings are applied. A malformed URL throws MalformedURLException, which
     * callers catch as an IOException.
     */
    public static HttpURLConnection getHttpConn(String url) throws IOException {
        URL urlObj = new URL(url);
        if (url.startsWith("https")) {
            return (HttpsURLConnection) urlObj.openConnection();
        } else {
            return (HttpURLConnection) urlObj.openConnection();
        }
    }

    /**
     * 通过Get请求网络文件大小获取
     */
    public long getNetFileSize(String urlString) {
        // Returns 0 on any exception; getContentLength reports -1 when the server gives no length,
        // so -1 can also come back. No method is set, so the request is the default GET.
        long size = 0;
        try {
            mHttpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
            size = mHttpURLConnection.getContentLength();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The finally block also runs on the early returns, so the connection is always
            // released.
            if (null != mHttpURLConnection) {
                mHttpURLConnection.disconnect();
            }
        }
        return size;
    }

    /**
     * 通过Post方式将json格式字符串提交给服务器
     */
    public byte[] postJsonToServer(String urlString, byte[] content) {
        HttpURLConnection postHttpURLConnection = null;
        byte[] resultBuffer = null;

        // Logs the full request body.
        APILogUtil.d(TAG, "postJson:" + urlString);
        APILogUtil.d(TAG, "content:" + new String(content));

        try {
            postHttpURLConnection = getHttpConn(urlString);
            postHttpURLConnection.setRequestMethod("POST");
            postHttpURLConnection.setConnectTimeout(sConnectTimeout);
            postHttpURLConnection.setDoOutput(true);
            postHttpURLConnection.setDoInput(true);
            // Headers must be set before connect(); the signature is computed over the same
            // content bytes that are written below.
            addRequestRequestProperty(postHttpURLConnection, urlString, content);
            postHttpURLConnection.setRequestProperty("connection", "keep-alive");
            postHttpURLConnection.setRequestProperty("Charsert", "UTF-8");
            postHttpURLConnection.setUseCaches(false);
            postHttpURLConnection.setRequestProperty("Accept", "application/json");
            postHttpURLConnection.setRequestProperty("Content-Type", "application/json");
            postHttpURLConnection.connect();
            OutputStream rawOutputStream = postHttpURLConnection.getOutputStream();
            rawOutputStream.write(content);
            rawOutputStream.flush();
            rawOutputStream.close();
            // Only 200 counts as success; every other status, including other 2xx codes, goes to
            // the spare-address branch.
            if (HttpURLConnection.HTTP_OK == postHttpURLConnection.getResponseCode()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                InputStream in;
                in = postHttpURLConnection.getInputStream();

                byte[] buffer = new byte[1024];
                int readCount;
                while ((readCount = in.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, readCount);
                }
                resultBuffer = outputStream.toByteArray();

                outputStream.close();
                in.close();
            } else {
                //失败走备用接口
                if (urlString.contains(XMediaAPIManager.newInstance().getSpareAPIAddress())) {
                    return null;
                } else {
                    // The recursive call's finally closes its own connection; this method's
                    // finally then closes the first one.
                    resultBuffer = postJsonToServer(urlString.replace(XMediaAPIManager.newInstance().getAPIAddress(), XMediaAPIManager.newInstance().getSpareAPIAddress()), content);
                    return resultBuffer;
                }
            }
        } catch (Exception e) {
            // Any exception, including a connect timeout, returns null without trying the spare
            // address.
            e.printStackTrace();
            APILogUtil.d(TAG, "Exception:" + e.toString());
            return null;
        } finally {
            if (postHttpURLConnection != null) {
                postHttpURLConnection.disconnect();
                postHttpURLConnection = null;
            }
        }
        return resultBuffer;
    }

    /**
     * 通过Post方式提交数据
     */
    public byte[] postFileToServer(String urlString, String fileName) {
        HttpURLConnection postHttpURLConnection = null;
        byte[] result = null;

        APILogUtil.d(TAG, "postFile:" + urlString);
        APILogUtil.d(TAG, "content:" + fileName);
        try {
            postHttpURLConnection = getHttpConn(urlString);
            postHttpURLConnection.setRequestMethod("POST");
            postHttpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            postHttpURLConnection.setDoInput(true);
            postHttpURLConnection.setDoOutput(true);
            postHttpURLConnection.setUseCaches(false);
            postHttpURLConnection.setRequestProperty("connection", "keep-alive");
            postHttpURLConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";charset=UTF-8" + ";boundary=" + BOUNDARY);
            // A null body means the signature carries no bodySign entry.
            addRequestRequestProperty(postHttpURLConnection, urlString, null);
            postHttpURLConnection.connect();

            OutputStream outputStream = postHttpURLConnection.getOutputStream();
            // Writes the part header first; an IOException there is only printed and the upload
            // continues.
            setUploadParam(outputStream, fileName);
            byte[] fileContent = getFileContent(fileName);
            // If the file cannot be read, the part header has already been sent and the method
            // returns null.
            if (null == fileContent) {
                outputStream.close();
                return null;
            }
            outputStream.write(fileContent);
            // Closing delimiter, CRLF then "--", BOUNDARY, "--", CRLF, which ends the single
            // multipart part.
            outputStream.write((LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());

            outputStream.flush();
            outputStream.close();
            // A non-200 status leaves result null; unlike JSON posts there is no spare-address
            // retry.
            if (HttpURLConnection.HTTP_OK == postHttpURLConnection.getResponseCode()) {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                InputStream in;
                in = postHttpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int readCount;
                while ((readCount = in.read(buffer, 0, buffer.length)) != -1) {
                    byteOut.write(buffer, 0, readCount);
                }
                result = byteOut.toByteArray();
                byteOut.close();
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        } finally {
            if (postHttpURLConnection != null) {
                postHttpURLConnection.disconnect();
                postHttpURLConnection = null;
            }
        }
        return result;
    }

    /**
     * 写文件到服务器
     *
     * @param out      服务器连接输出流
     * @param fileName 文件名称
     */
    private void setUploadParam(OutputStream out, String fileName) {
        StringBuffer sb = new StringBuffer();
        sb.append(PREFIX).append(BOUNDARY).append(LINE_END);

        // fileName is the same path that getFileContent reads, so the whole local path is sent as
        // the filename attribute.
        sb.append("Content-Disposition:form-data; " + "name=" + "\"file\"" + "; filename=\"" + fileName + "\"" + LINE_END);
        sb.append("Content-Type:" + CONTENT_TYPE + LINE_END + LINE_END);
        try {
            out.write(sb.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上传的文件的数据(读取本地文件)
     */
    private byte[] getFileContent(String streamPath) {
        // Reads the whole file into memory; returns null if it is missing or unreadable.
        byte[] databuff = null;
        // 这里读取的是文件地址
        try (FileInputStream in = new FileInputStream(streamPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            databuff = out.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return databuff;
    }

    private void addRequestRequestProperty(HttpURLConnection httpURLConnection, String url, byte[] body) {
        // TreeMap orders keys by natural String order, so the signature sees X-apiId,
        // X-deviceType, X-languageCode, X-mac, X-requestToken, X-tenantCode, X-timestamp, X-token,
        // X-version.
        TreeMap<String, String> sortData = new TreeMap<String, String>();//验签数据
        //请求头
        sortData.put("X-token", XMediaApiUtil.sUserToken);
        sortData.put("X-version", XMediaApiUtil.sAppVersion);
        sortData.put("X-deviceType", XMediaApiUtil.sDeviceType);
        sortData.put("X-mac", XMediaApiUtil.sDeviceMac);
        sortData.put("X-languageCode", XMediaApiUtil.sLanaguage);
        // Timestamp and request token are computed once and reused for both the signed map and the
        // headers, so the signed values match what is sent.
        long currentTimestamp = getCurrentTimestamp();
        sortData.put("X-timestamp", String.valueOf(currentTimestamp));
        sortData.put("X-tenantCode", XMediaApiUtil.sTenantCode);
        sortData.put("X-apiId", XMediaApiUtil.sApiId);
        String requestToken = getRequestToken();
        sortData.put("X-requestToken", requestToken);

        // Strips whichever API address the URL contains, leaving the path used only in log lines.
        String realUrl = url.replace(url.contains(XMediaAPIManager.newInstance().getAPIAddress()) ? XMediaAPIManager.newInstance().getAPIAddress() : XMediaAPIManager.newInstance().getSpareAPIAddress(), "");

        // The token value is masked in the log.
        APILogUtil.d(TAG, realUrl + ": X-token:***");
        APILogUtil.d(TAG, realUrl + ": X-version:" + XMediaApiUtil.sAppVersion);
        APILogUtil.d(TAG, realUrl + ": X-deviceType:" + XMediaApiUtil.sDeviceType);
        APILogUtil.d(TAG, realUrl + ": X-mac:" + XMediaApiUtil.sDeviceMac);
        APILogUtil.d(TAG, realUrl + ": X-areaCode:" + XMediaApiUtil.sAreaCode);
        APILogUtil.d(TAG, realUrl + ": X-languageCode:" + XMediaApiUtil.sLanaguage);
        APILogUtil.d(TAG, realUrl + ": X-deviceModel:" + XMediaApiUtil.sDeviceModel);
        APILogUtil.d(TAG, realUrl + ": X-timestamp:" + currentTimestamp);
        APILogUtil.d(TAG, realUrl + ": X-tenantCode:" + XMediaApiUtil.sTenantCode);
        APILogUtil.d(TAG, realUrl + ": X-apiId:" + XMediaApiUtil.sApiId);
        APILogUtil.d(TAG, realUrl + ": X-requestToken:" + requestToken);
        APILogUtil.d(TAG, realUrl + ": X-launcher:" + XMediaApiUtil.sLauncher);

        // Passing the full url lets getHeaderSign do its own replacement, with "/" instead of "".
        String headerSign = getHeaderSign(url, realUrl, body, sortData, XMediaApiUtil.sApiKey);//验签
        APILogUtil.d(TAG, realUrl + ": X-sign:" + headerSign);

        httpURLConnection.setRequestProperty("X-token", XMediaApiUtil.sUserToken);
        httpURLConnection.setRequestProperty("X-version", XMediaApiUtil.sAppVersion);
        httpURLConnection.setRequestProperty("X-deviceType", XMediaApiUtil.sDeviceType);
        httpURLConnection.setRequestProperty("X-mac", XMediaApiUtil.sDeviceMac);
        httpURLConnection.setRequestProperty("X-areaCode", XMediaApiUtil.sAreaCode);
        httpURLConnection.setRequestProperty("X-languageCode", XMediaApiUtil.sLanaguage);
        httpURLConnection.setRequestProperty("X-deviceModel", XMediaApiUtil.sDeviceModel);

        httpURLConnection.setRequestProperty("X-timestamp", String.valueOf(currentTimestamp));
        httpURLConnection.setRequestProperty("X-tenantCode", XMediaApiUtil.sTenantCode);
        httpURLConnection.setRequestProperty("X-apiId", XMediaApiUtil.sApiId);
        httpURLConnection.setRequestProperty("X-requestToken", requestToken);
        httpURLConnection.setRequestProperty("X-launcher", XMediaApiUtil.sLauncher);
        httpURLConnection.setRequestProperty("X-sign", headerSign);


        httpURLConnection.setRequestProperty("Connection", "close");
    }

    /**
     * 生成签名数据
     *
     * @param url     接口请求路径
     * @param sortMap 待签名参数
     * @param secret  签名密钥
     * @Title: getHeaderSign
     */
    private String getHeaderSign(String url, String realUrl, byte[] body, TreeMap<String, String> sortMap, String secret) {//实际替换后的url
        StringBuffer sb = new StringBuffer();
        // For a URL equal to the API address followed by "user/login", the signed path becomes
        // "/user/login".
        String replacedUrl = url.replace(url.contains(XMediaAPIManager.newInstance().getAPIAddress()) ? XMediaAPIManager.newInstance().getAPIAddress() : XMediaAPIManager.newInstance().getSpareAPIAddress(), "/");//替换API地址
        sb.append(replacedUrl);
        sb.append("?");

        for (Map.Entry<String, String> map : sortMap.entrySet()) {
            String key = map.getKey();
            String value = map.getValue();
            // Empty or null header values are skipped, so unset static fields simply drop out of
            // the signed string.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }

        // The result looks like "/path?X-apiId=1&...&X-apiKey=k&" without a body, or ends with
        // "&bodySign=HEX" when one is given.
        sb.append("X-apiKey=").append(secret).append("&");

        if (body != null) {
            sb.append("bodySign").append("=").append(switchBody(realUrl, body));
        }

        String sign = XMediaMD5Util.md5DigestAsHex(sb.toString().getBytes()).toUpperCase();


        return sign;
    }

    /**
     * Produces an uppercase MD5 of the body's top-level JSON fields sorted by key and joined as
     * key=value pairs with "&".
     */
    private String switchBody(String realUrl, byte[] body) {
        Gson getGson = new Gson();
        TreeMap<String, String> sortBodyData = new TreeMap<>();
        String json = new String(body);

        // Parsing into the raw TreeMap class makes Gson return JSON numbers as Double; non-object
        // JSON throws, and an empty body gives null, and postJsonToServer's catch turns either
        // failure into a null result.
        TreeMap<String, String> t = getGson.fromJson(json, sortBodyData.getClass());

        StringBuffer sb = new StringBuffer();
        Iterator i = t.entrySet().iterator();
        while (i.hasNext()) {

            Map.Entry entry1 = (Map.Entry) i.next();
            String key = (String) entry1.getKey();
            String value = String.valueOf(entry1.getValue());

            // Turns Gson's Double form of whole numbers back into integers, for example 5 parsed
            // as 5.0 becomes "5".
            if (value.split("\\.").length == 2 && value.contains(".0"))
                value = value.replace(".0", "");

            // Empty string values are left out of the digest.
            if (value.isEmpty())
                continue;

            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }

        // Drops the trailing "&": "a=1&b=x&" becomes "a=1&b=x"; an empty map gives "".
        String cutLast = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
        APILogUtil.d(TAG, realUrl + ": bodySign:" + cutLast);

        String bodyMD5 = XMediaMD5Util.md5DigestAsHex(cutLast.getBytes()).toUpperCase();

        APILogUtil.d(TAG, realUrl + ": bodySign:" + bodyMD5);

        return bodyMD5;

    }

    /**
     * 获取32位随机字符串
     */
    private String getRequestToken() {
        // Builds 32 characters, each chosen uniformly from the 62 letters and digits, so each
        // request carries a fresh token.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        for (int i = 0; i < 32; i++) {
            sb.append(str.charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    /**
     * 当前时间(精确到秒)的毫秒值
     */
    private long getCurrentTimestamp() {
        // Formats the current time to whole seconds and parses it back in the same GMT+00 zone,
        // giving epoch milliseconds truncated to the second; for example 12:00:05.789 becomes the
        // value for 12:00:05.000. A parse failure returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        TimeZone GMT8 = TimeZone.getTimeZone("GMT+00");
        dateFormat.setTimeZone(GMT8);
        String time = dateFormat.format(new Date());//毫秒->yyyyMMddHHmmss
        long timeStamp = 0;
        try {
            timeStamp = dateFormat.parse(time).getTime();//yyyyMMddHHmmss->毫秒--timeStamp
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
