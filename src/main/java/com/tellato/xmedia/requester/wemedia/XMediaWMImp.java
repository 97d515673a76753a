/*
 * Wraps the self-media server endpoints as blocking request methods that all follow one path. Each
 * method reads its endpoint address from XMediaApiUtil and builds a JSON body that starts with the
 * device MAC from XMediaAPIManager, followed by its own fields. It POSTs that body through a new
 * XMediaHttpUtil carrying the static XMediaApiUtil.sUserToken, and passes the response bytes to
 * XMediaJsonParser.parseWeMediaReturn. The class holds no instance state, so calls need no
 * particular order; the only shared inputs are the static token and the address getters, which are
 * read again on every call. On an empty address, a null response or a JSONException, a method logs
 * under TAG and returns the ReturnWMElement it created at entry.
 */
package com.tellato.xmedia.requester.wemedia;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.wemedia.ReturnWMElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaWMImp {
	/**
	 * Tag passed to APILogUtil.e for every error this class logs, whichever method logs it.
	 */
	public static final String TAG = "XMediaATVImp";


	/**
	 * 上报点赞调用的URL
	 */
	public ReturnWMElement reportThumbup(String assetId, String thumbupId, String type,
										 String action, String targetMemberId) {
		// Default result for every failure path below. A successful call returns the parser's own
		// object instead, so this one is only seen by the caller when something went wrong.
		ReturnWMElement wm = new ReturnWMElement();
		// The address is fetched on each call rather than cached, so a change made through
		// XMediaApiUtil applies to the next request. TextUtils.isEmpty is true for both null and a
		// zero-length string, and either case skips the network call entirely.
		String reportThumbupAPIAddress = XMediaApiUtil.getWMReportThumbUpAPIAddress();

		if (!TextUtils.isEmpty(reportThumbupAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				// The MAC is the first field of every request body in this class. With the
				// org.json JSONObject on Android, putting a null value removes the key, so a null
				// argument here or below leaves that field out of the body rather than sending an
				// explicit null.
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				jsonRequest.put("assetId", assetId);
				// The thumbupId argument goes out under the key commentId, not under a key of its
				// own; callers and server must agree on this mapping.
				jsonRequest.put("commentId", thumbupId);
				jsonRequest.put("action", action);
				jsonRequest.put("type", type);
				jsonRequest.put("targetMemberId", targetMemberId);
				// A new HTTP helper is built for each request from the current static sUserToken,
				// so a token stored after this object was made is still used. The body is the JSON
				// text encoded with the platform default charset, and the thread waits here until
				// the helper returns the response bytes.
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(reportThumbupAPIAddress, jsonRequest.toString().getBytes());

				// A null result is treated as a transport failure. There is no retry, and control
				// falls through to the default return.
				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMReportThumbUpAPIAddress fail");
		}

		return wm;
	}


	/**
	 * 获取举报标签调用的URL
	 */
	public ReturnWMElement getReportTags() {
		ReturnWMElement wm = new ReturnWMElement();
		// Unlike the other methods, this one takes no arguments of its own.
		String reporetTagsAPIAddress = XMediaApiUtil.getWMReportTagsAPIAddress();

		if (!TextUtils.isEmpty(reporetTagsAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				// The body for this request contains only the single key mac.
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(reporetTagsAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMReportTagsAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 提交举报调用的URL
	 */
	public ReturnWMElement postReport(String type, String assetId, String tagId) {
		ReturnWMElement wm = new ReturnWMElement();
		// The address comes from a different getter than the one getReportTags uses, so each
		// report request goes to its own endpoint.
		String reporetAPIAddress = XMediaApiUtil.getWMReportAPIAddress();

		if (!TextUtils.isEmpty(reporetAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				// Body: mac, then type, assetId and tagId. All three are passed through as
				// strings, without any checking in this method.
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				jsonRequest.put("type", type);
				jsonRequest.put("assetId", assetId);
				jsonRequest.put("tagId", tagId);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(reporetAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMReportAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 获取推荐内容调用的URL
	 */
	public ReturnWMElement getWMRecommends(String type, String orderType, int offset, int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		// The paging arguments below are forwarded as given, with no range check; zero or negative
		// values reach the server unchanged.
		String recommendContentsAPIAddress = XMediaApiUtil.getWMRecommendContentsAPIAddress();

		if (!TextUtils.isEmpty(recommendContentsAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				jsonRequest.put("orderType", orderType);
				jsonRequest.put("type", type);
				// The offset argument is sent under the key page, and no arithmetic turns it into
				// an item position. For example, offset 2 with pageSize 20 sends page 2 and
				// pageSize 20.
				jsonRequest.put("page", offset);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(recommendContentsAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMRecommendContentsAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 获取视频列表调用的URL
	 */
	public ReturnWMElement getWMVideoList(String type, String memberId, int page, int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String videoListAPIAddress = XMediaApiUtil.getWMVideoListAPIAddress();

		if (!TextUtils.isEmpty(videoListAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The boolean true is sent under the key title on every call, independent of the
				// arguments.
				jsonRequest.put("title", true);
				// The memberId argument keeps its own name as the key here, while getProfileInfo,
				// getHomePage and getPraiseList send a member id as targetMemberId.
				jsonRequest.put("memberId", memberId);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(videoListAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMVideoListAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 分享调用的URL
	 */
	public ReturnWMElement getWMShare(String type, String shareType, String assetId) {
		ReturnWMElement wm = new ReturnWMElement();
		String shareAPIAddress = XMediaApiUtil.getWMShareAPIAddress();

		if (!TextUtils.isEmpty(shareAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// shareType and type are both sent as separate strings, so the caller supplies
				// each one independently.
				jsonRequest.put("shareType", shareType);
				jsonRequest.put("type", type);
				jsonRequest.put("assetId", assetId);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(shareAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMShareAPIAddress fail");
		}
		return wm;
	}

	/**
	 * 获取内容详情调用的URL
	 */
	public ReturnWMElement getWMDetail(String assetId) {
		ReturnWMElement wm = new ReturnWMElement();
		String detailAPIAddress = XMediaApiUtil.getWMDetailAPIAddress();

		if (!TextUtils.isEmpty(detailAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// Only one asset is looked up per call; the body holds mac and assetId and nothing
				// else.
				jsonRequest.put("assetId", assetId);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(detailAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMDetailAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 用户信息调用的URL
	 */
	public ReturnWMElement getProfileInfo(String memberId) {
		ReturnWMElement wm = new ReturnWMElement();
		String profileAPIAddress = XMediaApiUtil.getWMProfileAPIAddress();

		if (!TextUtils.isEmpty(profileAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The memberId argument is sent as targetMemberId, the same key that
				// reportThumbup, getHomePage and getPraiseList use.
				jsonRequest.put("targetMemberId", memberId);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(profileAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMProfileAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 自媒体-获取用户浏览历史调用的URL
	 */
	public ReturnWMElement getBrowseList(String groupTypeId, int offset, int pagezise) {
		ReturnWMElement wm = new ReturnWMElement();
		String browseListAPIAddress = XMediaApiUtil.getWMBrowseListAPIAddress();

		if (!TextUtils.isEmpty(browseListAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// groupTypeId goes out as type, and offset goes out as page. This is the same
				// convention as getWMRecommends: the caller passes a page index, and nothing here
				// multiplies it by the page size.
				jsonRequest.put("type", groupTypeId);
				jsonRequest.put("page", offset);
				jsonRequest.put("pageSize", pagezise);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(browseListAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMBrowseListAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 自媒体-删除用户浏览历史调用的URL
	 */
	public ReturnWMElement deleteBrowseList(String assetIds) {
		ReturnWMElement wm = new ReturnWMElement();
		// The delete request uses its own address getter, separate from the one getBrowseList
		// reads, even though both work on browse history.
		String browseListAPIAddress = XMediaApiUtil.getDeleteWMBrowseListAPIAddress();

		if (!TextUtils.isEmpty(browseListAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// assetIds is sent as one JSON string, not as a JSON array. Several ids must
				// already be joined by the caller into whatever single-string format the server
				// reads.
				jsonRequest.put("assetIds", assetIds);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(browseListAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMBrowseListAPIAddress fail");
		}

		return wm;
	}

	/**
	 自媒体-获取分类下的内容调用的URL
	 */
	public ReturnWMElement getCategoryContents(String categoryId, int page,
											   int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String categoryAPIAddress = XMediaApiUtil.getWMCategoryAPIAddress();

		if (!TextUtils.isEmpty(categoryAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The categoryId, page and pageSize values are forwarded unchanged. The page
				// number is sent as given, with no conversion from an item offset.
				jsonRequest.put("categoryId", categoryId);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(categoryAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMSubcribeActionAPIAddress fail");
		}

		return wm;
	}

	/**
	 自媒体-订阅操作调用的URL
	 */
	public ReturnWMElement subscribeAction(String subscribeId, String action) {
		ReturnWMElement wm = new ReturnWMElement();
		String subcribeActionAPIAddress = XMediaApiUtil.getWMSubcribeActionAPIAddress();

		if (!TextUtils.isEmpty(subcribeActionAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The action string is sent under action, and the id of the subscription target is
				// sent under subscribeId; neither is checked here.
				jsonRequest.put("action", action);
				jsonRequest.put("subscribeId", subscribeId);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(subcribeActionAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMSubcribeActionAPIAddress fail");
		}

		return wm;
	}

	/**
	 自媒体-订阅用户列表调用的URL
	 */
	public ReturnWMElement getSubscribeUserList(String subscribeFlag,
												String uid, int page, int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String subcribeUsersAPIAddress = XMediaApiUtil.getWMSubcribeUsersAPIAddress();

		if (!TextUtils.isEmpty(subcribeUsersAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// subscribeFlag travels under the key action, and uid travels under
				// targetMemberId. The key names, not the parameter names, are what the request
				// carries.
				jsonRequest.put("action", subscribeFlag);
				jsonRequest.put("targetMemberId", uid);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(subcribeUsersAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMSubcribeUsersAPIAddress fail");
		}

		return wm;
	}

	/**
	 自媒体-获取更新内容列表调用的URL
	 */
	public ReturnWMElement getSubscribeUpdateContentList(int page, int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String subcribeUpdatesAPIAddress = XMediaApiUtil.getWMSubcribeUpdatesAPIAddress();

		if (!TextUtils.isEmpty(subcribeUpdatesAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				// No member id is sent with this request. The only identifying values are the MAC
				// in the body and the user token given to the HTTP helper.
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(subcribeUpdatesAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMSubcribeUpdatesAPIAddress fail");
		}

		return wm;
	}


	/**
	 自媒体-获取用户主页调用的URL
	 */
	public ReturnWMElement getHomePage(String targetMemberId, String type, int page,
									   int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String homePageAPIAddress = XMediaApiUtil.getWMHomePageAPIAddress();

		if (!TextUtils.isEmpty(homePageAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// targetMemberId, type, page and pageSize are sent under their own names, with the
				// page number forwarded as given.
				jsonRequest.put("targetMemberId", targetMemberId);
				jsonRequest.put("type", type);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(homePageAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMHomePageAPIAddress fail");
		}

		return wm;
	}

	/**
	 自媒体-获取点赞列表调用的URL
	 */
	public ReturnWMElement getPraiseList(String targetMemberId, int page,
										 int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String praiseListAPIAddress = XMediaApiUtil.getWMPraiseListAPIAddress();

		if (!TextUtils.isEmpty(praiseListAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The body for the praise list has the same shape as getHomePage's but without
				// type: mac, targetMemberId, page and pageSize.
				jsonRequest.put("targetMemberId", targetMemberId);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(praiseListAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMPraiseListAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 自媒体-获取评论列表调用的URL
	 */
	public ReturnWMElement getCommentList(String memberId, int page, int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		String commentListAPIAddress = XMediaApiUtil.getWMCommentListAPIAddress();

		if (!TextUtils.isEmpty(commentListAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// The key used here is memberId, not targetMemberId, so callers of this method and
				// of getPraiseList fill different server fields even when passing the same id.
				jsonRequest.put("memberId", memberId);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(commentListAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMCommentListAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 自媒体-获取互动列表调用的URL
	 */
	public ReturnWMElement getInteractiveList(String memberId, int pageSize, int page) {
		// Parameters arrive as pageSize and then page, the reverse order of every other paging
		// method in this class. A call such as getInteractiveList(id, 3, 20) sends pageSize 3 and
		// page 20, so callers must match this order.
		ReturnWMElement wm = new ReturnWMElement();
		String interactiveListAPIAddress = XMediaApiUtil.getWMInteractiveListAPIAddress();

		if (!TextUtils.isEmpty(interactiveListAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				jsonRequest.put("memberId", memberId);
				// The keys are written in the order pageSize, then page. Each value is still sent
				// under its correct key, so the result depends only on the argument order above.
				jsonRequest.put("pageSize", pageSize);
				jsonRequest.put("page", page);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(interactiveListAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMInteractiveListAPIAddress fail");
		}

		return wm;
	}

	/**
	 * 自媒体-获取新闻调用的URL
	 */
	public ReturnWMElement getNews(String type, int page, int pageSize) {
		ReturnWMElement wm = new ReturnWMElement();
		// The news address is read fresh on each call, like the others. If it is empty, no body is
		// built and only the log line records why.
		String newsAPIAddress = XMediaApiUtil.getWMNewsAPIAddress();

		if (!TextUtils.isEmpty(newsAPIAddress)) {
			JSONObject jsonRequest = new JSONObject();

			try {
				jsonRequest.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				// type, page and pageSize are sent under their own names, with no defaults filled
				// in for null or zero values.
				jsonRequest.put("type", type);
				jsonRequest.put("page", page);
				jsonRequest.put("pageSize", pageSize);
				byte[] result = (new XMediaHttpUtil(XMediaApiUtil.sUserToken)).postJsonToServer
						(newsAPIAddress, jsonRequest.toString().getBytes());

				if (result != null) {
					return (new XMediaJsonParser()).parseWeMediaReturn(result);
				} else {
					APILogUtil.e(TAG, "get http result fail.");
				}
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e);
			}
		} else {
			APILogUtil.e(TAG, "getWMNewsAPIAddress fail");
		}

		// This is the same default as in every other method. The return value alone cannot tell an
		// empty address, a null response or a failed body build apart; only the logged message
		// does.
		return wm;
	}

}
