/*
 * Performs blocking HttpURLConnection requests and returns the whole response body as a byte
 * array. It returns null when the status is not 200 or when an exception is caught.
 * getHttpJsonContent and postJsonToServer attach the device identity headers from ADXMediaApiUtil,
 * while getHttpContent and postContentToServer send none of them. The timeouts are static fields,
 * so the two-argument constructor changes them for every instance. Apart from postJsonToServer,
 * the methods keep their connection in the instance field mHttpURLConnection, so one instance
 * should run one request at a time. All calls block and must stay off the Android main thread.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ADXMediaHttpUtil {
	public static final String TAG = "ADXMediaHttpUtil";
    /**
     * 请求超时时间
     */
    public static final int CONNECT_TIMEOUT = 10000;
    /**
     * 数据读取超时间
     */
    public static final int READ_TIMEOUT = 10000;

    public static final int HTTP_FAIL = -1;
    public static final int HTTP_SUCCESS = 0;

    /**
     * These are in milliseconds and shared by all instances: 10000 is 10 seconds.
     * HttpURLConnection treats 0 as no limit.
     */
    public static int sConnectTimeout = CONNECT_TIMEOUT;
    public static int sReadTimeout = READ_TIMEOUT;


    /**
     * This is overwritten by each request method and disconnected in that method's finally block.
     * Two requests running at once on one instance would share it.
     */
    public HttpURLConnection mHttpURLConnection = null;

    /**
     * 操作超时设置的构造
     *
     * @param connectTimeout
     * @param readTimeout
     */
    public ADXMediaHttpUtil(int connectTimeout, int readTimeout) {
        // This writes the static values, so it also changes the timeouts of every other instance
        // and of later default-constructed ones.
        sConnectTimeout = connectTimeout;
        sReadTimeout = readTimeout;
    }

    /**
     * 默认的构造
     */
    public ADXMediaHttpUtil() {
    }

    /**
     * 以 GET 方式获取内容
     *
     * @param urlStr
     * @return
     */
    public byte[] getHttpContent(String urlStr) {
        byte[] result = null;
        try {
            URL url = new URL(urlStr);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            mHttpURLConnection.setConnectTimeout(sConnectTimeout);
            mHttpURLConnection.setReadTimeout(sReadTimeout);
            mHttpURLConnection.setRequestProperty("User-Agent", "NetFox");
            mHttpURLConnection.setRequestMethod("GET");
            mHttpURLConnection.setRequestProperty("Charset", "UTF-8");

            mHttpURLConnection.connect();

            // Only 200 counts as success. Any other status, such as 201 or 204, leaves result null
            // rather than an empty array.
            if (mHttpURLConnection.getResponseCode() == 200) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                InputStream is = mHttpURLConnection.getInputStream();
                // The body is copied in chunks of up to 1024 bytes until read returns -1. For
                // example, a 2500-byte body needs at least three reads: 1024, 1024 and 452.
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                    bo.write(bytes, 0, len);
                }
                result = bo.toByteArray();

                bo.close();
                is.close();

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on success and on every caught failure, so the connection is
            // released either way.
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * 通过网络获取 网络上的文件大小
     *
     * @param urlStr
     * @return
     */
    public long getNetFileSize(String urlStr) {

        try {
            URL url = new URL(urlStr);

            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            mHttpURLConnection.setConnectTimeout(sConnectTimeout);
            mHttpURLConnection.setReadTimeout(sReadTimeout);
            // getContentLength connects implicitly and returns the Content-Length header as an
            // int. It returns -1 when the header is missing or the value does not fit an int. The
            // method returns 0 only when an IOException is caught.
            return mHttpURLConnection.getContentLength();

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
     * 自己定义的一个提交文字的方法。
     *
     * @param urlStr
     * @param content
     * @return
     */
    public byte[] postContentToServer(String urlStr, byte[] content) {
        byte[] result = null;
        try {
            URL url = new URL(urlStr);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            mHttpURLConnection.setRequestMethod("POST");
            mHttpURLConnection.setConnectTimeout(sConnectTimeout);
            mHttpURLConnection.setDoOutput(true);
            mHttpURLConnection.setDoInput(true);
            mHttpURLConnection.setUseCaches(false);

            // The output stream must be written after connect and before getResponseCode, because
            // reading the status ends the request body.
            mHttpURLConnection.connect();
            // 写入内容
            OutputStream outputStream = mHttpURLConnection.getOutputStream();
            // A null content throws NullPointerException. The catch blocks here do not handle it,
            // so it reaches the caller, although the finally block still disconnects.
            outputStream.write(content);
            outputStream.flush();
            outputStream.close();

            // On success the reply is collected exactly as in getHttpContent.
            if (mHttpURLConnection.getResponseCode() == 200) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                InputStream is = mHttpURLConnection.getInputStream();
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                    bo.write(bytes, 0, len);
                }
                result = bo.toByteArray();

                bo.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * Sets the seven identity headers, reading them from ADXMediaApiUtil on each call so that
     * later setter calls apply to the next request. It must be called before connect, because
     * HttpURLConnection rejects request properties once connected.
     */
    private void addRequestRequestProperty(HttpURLConnection httpURLConnection){
		// 签名不写入日志，只记录是否已设置
		ADAPILogUtil.d(TAG, "X-Sign:"+(TextUtils.isEmpty(ADXMediaApiUtil.getDeviceSign()) ? "" : "***"));
		// The remaining values are logged in full, unlike the signature.
		ADAPILogUtil.d(TAG, "X-version:"+ADXMediaApiUtil.getAppVersion());
		ADAPILogUtil.d(TAG, "X-deviceType:"+ADXMediaApiUtil.getDeviceType());
		ADAPILogUtil.d(TAG, "X-mac:"+ADXMediaApiUtil.getDeviceMac());
		ADAPILogUtil.d(TAG, "X-languageCode:"+ADXMediaApiUtil.getLanguageCode());
		ADAPILogUtil.d(TAG, "X-deviceModel:"+ADXMediaApiUtil.getDeviceModel());
		ADAPILogUtil.d(TAG, "X-tenantCode:"+ADXMediaApiUtil.getTenantCode());

		// 设备的验证在这设置。
		//签名
		httpURLConnection.setRequestProperty("X-Sign", ADXMediaApiUtil.getDeviceSign());
		//应用版本号
		httpURLConnection.setRequestProperty("X-version", ADXMediaApiUtil.getAppVersion());
		httpURLConnection.setRequestProperty("X-deviceType", ADXMediaApiUtil.getDeviceType());
		httpURLConnection.setRequestProperty("X-mac", ADXMediaApiUtil.getDeviceMac());
		httpURLConnection.setRequestProperty("X-languageCode", ADXMediaApiUtil.getLanguageCode());
		httpURLConnection.setRequestProperty("X-deviceModel", ADXMediaApiUtil.getDeviceModel());
		httpURLConnection.setRequestProperty("X-tenantCode", ADXMediaApiUtil.getTenantCode());
    }

    /***
     * 获取数据(json)
     *
     * @param urlStr  URL 地址
     * @return 返回的 byte 数组
     */

    public byte[] getHttpJsonContent(String urlStr) {
        byte[] result = null;
		// The full URL goes to the log whenever ADAPILogUtil is open.
		ADAPILogUtil.d("HttpUtil", "httpGet:" + urlStr);
        try {
            URL url = new URL(urlStr);
            mHttpURLConnection = (HttpURLConnection) url.openConnection();
            mHttpURLConnection.setConnectTimeout(sConnectTimeout);
            mHttpURLConnection.setReadTimeout(sReadTimeout);
            mHttpURLConnection.setRequestProperty("User-Agent", "NetFox");
            mHttpURLConnection.setRequestMethod("GET");
            mHttpURLConnection.setRequestProperty("Charset", "UTF-8");
            mHttpURLConnection.setRequestProperty("Accept", "application/json");
            mHttpURLConnection.setRequestProperty("Content-Type", "application/json");
			// This comes after the content headers and before connect, which is the only point at
			// which request properties can still be set.
			addRequestRequestProperty(mHttpURLConnection);
            mHttpURLConnection.connect();
            if (mHttpURLConnection.getResponseCode() == 200) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                InputStream is = mHttpURLConnection.getInputStream();
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                    bo.write(bytes, 0, len);
                }
                result = bo.toByteArray();

                bo.close();
                is.close();

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
        return result;
    }

    /***
     * 上传数据(json)
     *
     * @param url     URL 地址
     * @param content 上传的 byte 数组
     * @return 返回的 byte 数组
     */
    public byte[] postJsonToServer(String url, byte[] content) {
        byte[] result = null;
		ADAPILogUtil.d("HttpUtil", "post:" + url);
		// This runs before the try block, so a null content throws NullPointerException to the
		// caller instead of returning null.
		ADAPILogUtil.d("HttpUtil", "content:" + new String(content));
        // A local variable is used here instead of mHttpURLConnection, so this method does not
        // touch the shared field.
        HttpURLConnection connection = null;
        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(sConnectTimeout);
            connection.setDoOutput(true);// 设置当前请求是否需要输出
            connection.setDoInput(true);// 设置当前请求是否需要输入

            // The identity headers are set first. Any later setRequestProperty with the same name
            // would replace them.
            addRequestRequestProperty(connection);
			connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setUseCaches(false);

            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");


            // The body is written only after connect, and it is closed before the status is read.
            connection.connect();
            // 写入内容
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(content);
            outputStream.flush();
            outputStream.close();

            if (connection.getResponseCode() == 200) {

                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                InputStream is = connection.getInputStream();
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                    bo.write(bytes, 0, len);
                }
                result = bo.toByteArray();

                bo.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }


}
