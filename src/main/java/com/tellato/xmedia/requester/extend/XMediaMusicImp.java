/*
 * Wraps the music endpoints: menus, category trees, rank and singer categories, songs of a rank,
 * singer lists, albums, songs by group, and play authorization. Each method builds a JSON body
 * with the device MAC and at most two more values, posts it with the shared
 * XMediaApiUtil.sUserToken and parses the reply with parseMusicReturn, so every call yields a
 * ReturnMusicElement. Failures are logged, not thrown; the caller then gets the empty element made
 * at the start of that method. The methods share no state in this class, so they can be called in
 * any order.
 */
package com.tellato.xmedia.requester.extend;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.extend.ReturnMusicElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaMusicImp {

	public static final String TAG = "XMediaMusicImp";
	
	/**
	 * Method to Search Music menus
	 * 
	 * @return the ReturnMusicElement
	 */
	
	public ReturnMusicElement queryMusicMenus() {
		// Returned when the address is empty, the post gives no bytes, or a JSONException is
		// thrown while building the body.
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicMenusAPIAddress();
		// TextUtils.isEmpty is true for both null and "", so either skips the request.
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				// The body holds only the MAC, so the menu request depends only on the device and
				// the token.
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music menus fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicMenusAPIAddress fail");
		}
		return musicReturn;
	}
	
	/**
	 * Method to Search Music categories
	 * 
	 * @param parentCatId
	 *            the Music's parentId
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryMusicCategories(int parentCatId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicCategoriesAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// Because parentCatId is a primitive int, the key is always present; passing 0
				// sends "categoryId":0.
				object.put("categoryId", parentCatId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music categories fail");
				}
			} catch (JSONException e1) {

				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicCategoriesAPIAddress fail");
		}
		return musicReturn;
	}
	
	/**
	 * Method to Search Musics by type
	 * 
	 * @param groupId
	 *            the Music's groupId
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryMusicByTypeID(int groupId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		// Unlike the other methods, the id goes into the address builder rather than the body, so
		// the body carries only mac; an empty address for a given groupId skips the request, and
		// the log line names that groupId.
		String url = XMediaApiUtil.getMusicsAPIAddress(groupId);
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music list fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicsAPIAddress fail," + groupId);
		}
		return musicReturn;
	}
	
	/**
	 * Method to get the Music's url
	 * 
	 * @param musicId
	 *            the Music's Id
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement getMusicPlayUrl(int musicId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicPlayAuthAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// The id is sent as a JSON number; what comes back is parsed by the same
				// parseMusicReturn as the list queries.
				object.put("musicId", musicId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music play auth fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicPlayAuthAPIAddress fail");
		}
		return musicReturn;
	}
	
	
	/**
	 * Method to Search Music rank categories
	 * 
	 * @param parentCatId
	 *            the Music's parentId
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryMusicRankCategories(int parentCatId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicRankCategoriesAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// Same body shape as queryMusicCategories; only the endpoint differs, so the two
				// can be told apart only by which address is used.
				object.put("categoryId", parentCatId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music rank categories fail");
				}
			} catch (JSONException e1) {

				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicRankCategoriesAPIAddress fail");
		}
		return musicReturn;
	}
	
	/**
	 * Method to Search the Musics of a rank
	 * 
	 * @param parentCatId
	 *            the rank's categoryId
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryMusicRankMusics(int parentCatId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicRanksAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// Here categoryId carries the rank's id, whose songs are requested; the key name
				// matches the category queries.
				object.put("categoryId", parentCatId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music ranks fail");
				}
			} catch (JSONException e1) {

				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicRanksAPIAddress fail");
		}
		return musicReturn;
	}
	
	/**
	 * Method to Search Music singer categories
	 * 
	 * @param parentCatId
	 *            the Music's parentId
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryMusicSingerCategories(int parentCatId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicSingerCategoriesAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// The singer category id also travels under the key categoryId.
				object.put("categoryId", parentCatId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music singer categories fail");
				}
			} catch (JSONException e1) {

				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicSingerCategoriesAPIAddress fail");
		}
		return musicReturn;
	}

	
	/**
	 * Method to Search the singer list
	 * 
	 * @param groupId
	 *            the singer category's Id
	 * @param initial
	 *            the singers' initial
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryMusicSingerList(int groupId, String initial) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicSingerListAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// groupId is sent under the key categoryId, not groupId.
				object.put("categoryId", groupId);
				// The initial goes under the key "inital" exactly as spelled, so renaming it
				// changes the request body; a null initial makes org.json omit the key, leaving
				// mac and categoryId.
				object.put("inital", initial);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music singer list fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicSingerListAPIAddress fail");
		}
		return musicReturn;
	}
	
	
	/**
	 * Method to Search Singer Album Details
	 * 
	 * @param singerId
	 *            the Music's singerId
	 * @return the ReturnMusicElement
	 */

	public ReturnMusicElement queryAlbumList(int singerId) {
		ReturnMusicElement musicReturn = new ReturnMusicElement();
		String url = XMediaApiUtil.getMusicAlbumsAPIAddress();
		if (!android.text.TextUtils.isEmpty(url)) {
			JSONObject object = new JSONObject();
			try {
				object.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				// singerId is the only value besides mac; no paging values are sent.
				object.put("singerId", singerId);
				XMediaHttpUtil https = new XMediaHttpUtil(
						XMediaApiUtil.sUserToken);
				byte[] resultStr = https.postJsonToServer(url,
						object.toString().getBytes());
				if (null != resultStr) {
					return new XMediaJsonParser().parseMusicReturn(resultStr);
				} else {
					APILogUtil.e(TAG, "query music album list fail");
				}
			} catch (JSONException e1) {
				APILogUtil.e(TAG, "Exception:" + e1.getMessage());
			}
		} else {
			APILogUtil.e(TAG, "getMusicAlbumsAPIAddress fail");
		}
		return musicReturn;
	}
	
}
