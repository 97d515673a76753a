package app.vod.event;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.vod.detail.ScrollRunnable;
import app.vod.detail.VodDetailBriefPage;
import app.vod.detail.VodDetailPanel;

import com.landelix.tv.R;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Message handler for the detail screen. obj is cast to String for codes 25 and 48.
 */
public class DetailHandler extends Handler {
    public final ATVVodDetailActivity activity;

    public DetailHandler(ATVVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 25:
                ATVVodDetailActivity.getNotifier(activity).show((String) message.obj);
                return;
            case 48:
                ATVVodDetailActivity.setPlayToken(activity, (String) message.obj);
                String resumePrompt = ATVVodDetailActivity.getDetailPanel(activity).getResumePrompt();
                // An empty resume prompt starts playback directly with episode index -1. A
                // non-empty prompt asks the user first.
                if (ATVVodDetailActivity.getDetailPanel(activity) == null || ATVVodDetailActivity.getDetailPanel(activity).getResumePrompt().isEmpty()) {
                    ViewUtils.startPlay(ATVVodDetailActivity.getActivity(activity), ATVVodDetailActivity.getPlaySource(activity), ATVVodDetailActivity.getContentInfo(activity), -1, true);
                    return;
                } else {
                    ATVVodDetailActivity.showResumeDialog(activity, ATVVodDetailActivity.getContentInfo(activity).name, resumePrompt);
                    return;
                }
            case 34:
                ViewUtils.showView(ATVVodDetailActivity.getWaitingView(activity));
                TextView description = (TextView) ATVVodDetailActivity.getDetailView(activity).findViewById(R.id.vod_detail_description);
                // The line count is known only after layout, so the check is posted to the view
                // instead of run now.
                description.post(new DescriptionLayoutRunnable(this, description));
                return;
            case 39: {
                VodDetailPanel panel = ATVVodDetailActivity.getDetailPanel(activity);
                HashMap<String, ArrayList<ElementEpisodeInfo>> seasonEpisodes = panel.seasonEpisodes;
                // Only when at least one season has episodes does the panel show and move focus to
                // the episode list. With focusDelayed set, this happens after 100 ms.
                if (seasonEpisodes != null && !seasonEpisodes.isEmpty()) {
                    ViewUtils.showView(panel.rootView);
                    if (panel.focusDelayed) {
                        panel.delayHandler.postDelayed(new ScrollRunnable(panel), 100L);
                    } else {
                        ViewUtils.requestFocus(panel.episodeListView);
                    }
                }
                return;
            }
            case 2:
                // Item 0 of the page adapter is cast to VodDetailBriefPage, and its clicked view
                // gets focus back.
                ViewUtils.requestFocus(((VodDetailBriefPage) ATVVodDetailActivity.getPageAdapter(activity).items.get(Integer.valueOf(0))).clickedView);
                return;
            default:
                return;
        }
    }
}
