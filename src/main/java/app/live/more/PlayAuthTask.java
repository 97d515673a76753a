/*
 * Requests play authorisation in the background and reports the outcome to a Handler as message
 * 8194, with the result code in arg1 and a PlayUrlInfo in obj. A resultCode of 0 also sends empty
 * message 20 first, and the result goes to the SettingsOsd listener unless its URL list is
 * missing.
 */
package app.live.more;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.player.PlayInfoSelector;
import app.player.osd.settings.SettingsOsd;

import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaPlayImp;

/**
 * 开始播放鉴权代理类
 */
public  class PlayAuthTask extends AsyncTask<String, Void, ReturnDefaultElement> {

	/**播放鉴权地址ID*/
	private String authId;

	private Handler mHandler;

	private SettingsOsd resultListener;

	public PlayAuthTask(Context ctx, String authId, Handler h, SettingsOsd resultListener) {
		this.authId = authId;
		mHandler = h;
		this.resultListener = resultListener;
	}

	@Override
	protected ReturnDefaultElement doInBackground(String... params) {
		if (isCancelled()) {
			return null;
		}

		XMediaPlayImp playimp = new XMediaPlayImp();
		// params[0] is the first argument to playAuth; the third argument is always empty.
		return playimp.playAuth(params[0], authId, "");
	}

	@Override
	protected void onPostExecute(ReturnDefaultElement result) {
		if (!isCancelled()) {
			Message msg = new Message();
			// 鉴权结果消息
			msg.what = 8194;
			
			// A missing response becomes a result with code -1 and an empty URL. A response
			// without a URL list is reported at once with an empty PlayUrlInfo and skips both the
			// listener and message 20.
			if (result == null) {
				result = new ReturnDefaultElement();
				result.resultCode = -1;
				result.playUrl = "";
			} else if (result.playUrlList == null) {
				msg.arg1 = result.resultCode;
				msg.obj = new PlayUrlInfo(null, "", "", "");
				mHandler.sendMessage(msg);
				return;
			}

			if(result.resultCode == 0){
				mHandler.sendEmptyMessage(20);
			}

			resultListener.setPlayInfo(result);

			// When no entry is selected, arg1 becomes -1 whatever resultCode was, and only
			// playCode is kept.
			ElementPlayInfo playInfo = PlayInfoSelector.getInstance().selectPlayInfo(result.playUrlList);
			if (playInfo != null) {
				msg.arg1 = result.resultCode;
				msg.obj = new PlayUrlInfo(playInfo, result.playCode, result.drmCode, result.drmAuthUrl);//返回的结果resultCode
			} else {
				msg.arg1 = -1;
				msg.obj = new PlayUrlInfo(null, result.playCode,  "", "");
			}
			mHandler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
}
