/*
 * Wraps the live-TV requests: channel lists and categories, EPG and channel details, VOD schedules
 * and their authorisation, channel clocks, and nPVR listing and actions. Each is a blocking call
 * that builds a JSON body starting with the device MAC and posts it to an address from
 * XMediaApiUtil with the shared static XMediaApiUtil.sUserToken. The reply is parsed with
 * parseLiveRel into a ReturnLiveElement. Each method returns a freshly built empty element when
 * the address is empty, the response is null or JSONException is thrown, logging the cause under
 * TAG. Some string parameters are added only when non-empty, so the key is then absent from the
 * body rather than empty.
 */
package com.tellato.xmedia.requester.live;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaLiveImp {

  /**
   * Log tag used by every APILogUtil error call in this class.
   */
  public static final String TAG = "XMediaLiveImp";

  /* Get Channel List by timeoffset And category */
  public ReturnLiveElement getChannelListbyTimeOrCategory(String timeoffet, String category) {
    // Unlike queryChannelList, both time and categoryId are put with no empty check; the timeoffet
    // parameter is sent as a string under the key "time".
    ReturnLiveElement ret = new ReturnLiveElement();
    String listByTimeOrCategoryAPIAddress = XMediaApiUtil.getListByTimeOrCategoryAPIAddress();

    // An empty or null address skips the request entirely, and the default element is returned
    // after the log.
    if (!TextUtils.isEmpty(listByTimeOrCategoryAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("time", timeoffet);
        jsonObj.put("categoryId", category);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        // A null response is the only failure signal checked here; the parser runs only on
        // non-null bytes.
        byte[] channelListByTOCBuffer = httpUtil.postJsonToServer(listByTimeOrCategoryAPIAddress, jsonObj.toString().getBytes());
        if(channelListByTOCBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(channelListByTOCBuffer);
        } else {
          APILogUtil.e(TAG, "get channel list by time or category result fail");
        }

      } catch (JSONException e) {
        // JSONException from any put lands here before the post is made, so nothing is sent and
        // the default is returned.
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getListByTimeOrCategoryAPIAddress fail");
    }

    return ret;
  }

  /* query nPVr list */
  public ReturnLiveElement getNpvrList() {
    // The request carries no filter or paging fields, only the MAC.
    ReturnLiveElement ret = new ReturnLiveElement();
    String channelNpvrsAPIAddress = XMediaApiUtil.getChannelNpvrsAPIAddress();

    if (!TextUtils.isEmpty(channelNpvrsAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] npvrBuffer = httpUtil.postJsonToServer(channelNpvrsAPIAddress, jsonObj.toString().getBytes());
        if(npvrBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(npvrBuffer);
        } else {
          APILogUtil.e(TAG, "get npvrs fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getChannelNpvrsAPIAddress fail");
    }

    return ret;
  }

  /* query VodSchedule Auth */
  public ReturnLiveElement getVodScheduleAuth(String assetId, String date) {
    // assetId is always sent; date is optional.
    ReturnLiveElement ret = new ReturnLiveElement();
    String vodScheduleAuthAPIAddress = XMediaApiUtil.getVodScheduleAuthAPIAddress();

    if (!TextUtils.isEmpty(vodScheduleAuthAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("assetId", assetId);
        // An empty date is left out, so getVodScheduleAuth("a1", "") posts mac and assetId only,
        // while getVodScheduleAuth("a1", "d") also posts date.
        if (!TextUtils.isEmpty(date)) {
          jsonObj.put("date", date);
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] vodScheduleAuthBuffer = httpUtil.postJsonToServer(vodScheduleAuthAPIAddress, jsonObj.toString().getBytes());
        if(vodScheduleAuthBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(vodScheduleAuthBuffer);
        } else {
          APILogUtil.e(TAG, "get VodSchedule auth fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getVodScheduleAuthAPIAddress fail");
    }

    return ret;
  }

  /* query VodSchedule Details */
  public ReturnLiveElement getVodScheduleDetails(String assetId) {
    // Posts mac and assetId, with no empty check on assetId.
    ReturnLiveElement ret = new ReturnLiveElement();
    String vodScheduleDetailsAPIAddress = XMediaApiUtil.getVodScheduleDetailsAPIAddress();

    if (!TextUtils.isEmpty(vodScheduleDetailsAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("assetId", assetId);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] vodScheduleDetailsBuffer = httpUtil.postJsonToServer(vodScheduleDetailsAPIAddress, jsonObj.toString().getBytes());
        if(vodScheduleDetailsBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(vodScheduleDetailsBuffer);
        } else {
          APILogUtil.e(TAG, "get VodScheduleDetails fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getVodScheduleDetailsAPIAddress fail");
    }

    return ret;
  }

  /* query VodSchedule list */
  public ReturnLiveElement getVodScheduleList() {
    // Same body as getNpvrList, only the MAC, but posted to the VOD schedule address.
    ReturnLiveElement ret = new ReturnLiveElement();
    String vodScheduleAPIAddress = XMediaApiUtil.getVodScheduleAPIAddress();

    if (!TextUtils.isEmpty(vodScheduleAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] vodScheduleBuffer = httpUtil.postJsonToServer(vodScheduleAPIAddress, jsonObj.toString().getBytes());
        if(vodScheduleBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(vodScheduleBuffer);
        } else {
          APILogUtil.e(TAG, "get VodSchedule fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getVodScheduleAPIAddress fail");
    }

    return ret;
  }


  /* query channel details */
  public ReturnLiveElement queryChannelDetailsInfo(String contentId) {
    // Looks up one channel, sending contentId under the key "contentId" with no empty check.
    ReturnLiveElement ret = new ReturnLiveElement();
    String channelDetailsAPIAddress = XMediaApiUtil.getChannelDetailsAPIAddress();

    if (!TextUtils.isEmpty(channelDetailsAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("contentId", contentId);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] channelDetailBuffer = httpUtil.postJsonToServer(channelDetailsAPIAddress, jsonObj.toString().getBytes());
        if(channelDetailBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(channelDetailBuffer);
        } else {
          APILogUtil.e(TAG, "query channel epg list fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getChannelDetailsAPIAddress fail");
    }

    return ret;
  }


  /* query epg list */
  public ReturnLiveElement queryChannelEpgList(String channelId, String scheduleType, int time) {
    // The caller chooses the channel, schedule type and time offset, but page and pageSize are
    // fixed at 0 and -1 on every call, so no other page can be requested through this method.
    ReturnLiveElement ret = new ReturnLiveElement();
    String channelEPGAPIAddress = XMediaApiUtil.getChannelEPGAPIAddress();

    if (!TextUtils.isEmpty(channelEPGAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("scheduleType", scheduleType);
        jsonObj.put("channelId", channelId);
        // time is an int sent as a JSON number under "timeOffset", so time 2 gives "timeOffset":2,
        // whereas getChannelListbyTimeOrCategory sends its offset as a string under "time".
        jsonObj.put("timeOffset", time);
        jsonObj.put("page", 0);
        jsonObj.put("pageSize", -1);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] channelEpgListBuffer = httpUtil.postJsonToServer(channelEPGAPIAddress, jsonObj.toString().getBytes());
        if(channelEpgListBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(channelEpgListBuffer);
        } else {
          APILogUtil.e(TAG, "query channel epg list fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getChannelEPGAPIAddress fail");
    }

    return ret;
  }

  /* query channel list */
  public ReturnLiveElement queryChannelList(int page, int pageSize, String categoryId) {
    // page and pageSize are passed through as ints without range checks, and the reply is parsed
    // into the same ReturnLiveElement type as every other method here.
    ReturnLiveElement ret = new ReturnLiveElement();
    String channelAPIAddress = XMediaApiUtil.getChannelAPIAddress();

    if (!TextUtils.isEmpty(channelAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("page", page);
        jsonObj.put("pageSize", pageSize);
        // categoryId is included only when non-empty, so queryChannelList(0, 20, null) and
        // queryChannelList(0, 20, "") post the same body: mac, page 0 and pageSize 20.
        if (!TextUtils.isEmpty(categoryId)) {
          jsonObj.put("categoryId", categoryId);
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] channelListBuffer = httpUtil.postJsonToServer(channelAPIAddress, jsonObj.toString().getBytes());
        if(channelListBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(channelListBuffer);
        } else {
          APILogUtil.e(TAG, "get channel list result fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getChannelAPIAddress fail");
    }

    return ret;
  }

  /* query live category */
  public ReturnLiveElement queryLiveCategory(int page, int pageSize) {
    // Paging-only request: mac, page and pageSize, with no category filter.
    ReturnLiveElement ret = new ReturnLiveElement();
    String liveCategoryAPIAddress = XMediaApiUtil.getLiveCategoryAPIAddress();

    if (!TextUtils.isEmpty(liveCategoryAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("page", page);
        jsonObj.put("pageSize", pageSize);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] liveCategoryBuffer = httpUtil.postJsonToServer(liveCategoryAPIAddress, jsonObj.toString().getBytes());
        if(liveCategoryBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(liveCategoryBuffer);
        } else {
          APILogUtil.e(TAG, "get live category result fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getLiveCategoryAPIAddress fail");
    }

    return ret;
  }

  /* set channel clock */
  public ReturnLiveElement setChannelClock(String scheduleId, String action) {
    // scheduleId and action are both strings put unchecked, so the action value reaches the server
    // exactly as the caller gives it.
    ReturnLiveElement ret = new ReturnLiveElement();
    String channelClockAPIAddress = XMediaApiUtil.getChannelClockAPIAddress();

    if (!TextUtils.isEmpty(channelClockAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("scheduleId", scheduleId);
        jsonObj.put("action", action);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        byte[] channelClockBuffer = httpUtil.postJsonToServer(channelClockAPIAddress, jsonObj.toString().getBytes());
        if(channelClockBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(channelClockBuffer);
        } else {
          APILogUtil.e(TAG, "set channel clock fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getChannelClockAPIAddress fail");
    }
    return ret;
  }

  /* start npvr action */
  public ReturnLiveElement startNpvrAction(String channelId, String startTime, String endTime, int action, String npvrIds) {
    // Builds the nPVR action body: channelId always, then startTime, endTime and npvrIds each only
    // when non-empty, then the int action.
    ReturnLiveElement ret = new ReturnLiveElement();
    String channelNpvrAPIAddress = XMediaApiUtil.getChannelNpvrAPIAddress();

    if (!TextUtils.isEmpty(channelNpvrAPIAddress)) {
      JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        jsonObj.put("channelId", channelId);
        // For example, startNpvrAction("7", "", null, 1, "") posts only mac, channelId "7" and
        // action 1, because all three optional strings fail the TextUtils.isEmpty check.
        if (!TextUtils.isEmpty(startTime)) {
          jsonObj.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
          jsonObj.put("endTime", endTime);
        }
        if (!TextUtils.isEmpty(npvrIds)) {
          jsonObj.put("npvrIds", npvrIds);
        }
        // action is an int, so it is always present in the body, unlike the optional string fields
        // above it.
        jsonObj.put("action", action);
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.sUserToken);
        // The reply is parsed with parseLiveRel like every other request here; a null buffer logs
        // "start npvr fail" and returns the default.
        byte[] NpvrActionBuffer = httpUtil.postJsonToServer(channelNpvrAPIAddress, jsonObj.toString().getBytes());
        if(NpvrActionBuffer != null) {
          XMediaJsonParser parser = new XMediaJsonParser();
          ret = parser.parseLiveRel(NpvrActionBuffer);
        } else {
          APILogUtil.e(TAG, "start npvr fail");
        }

      } catch (JSONException e) {
        String str = StringUtils.appendException(e, new StringBuilder("Exception:"));
        APILogUtil.e(TAG, str);
      }
    } else {
      APILogUtil.e(TAG, "getChannelNpvrAPIAddress fail");
    }
    return ret;
  }

}
