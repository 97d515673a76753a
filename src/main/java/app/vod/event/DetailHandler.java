/*
 * Carries out UI work for the VOD detail page by message code. 25 shows the String in obj as a
 * toast. 48 stores a title, then starts playback or first asks about resuming. 34 reveals the
 * brief text and checks its length after layout. 39 opens the episodes panel, and 2 hands focus
 * back to the brief page's clicked view. Other codes do nothing.
 */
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

public class DetailHandler extends Handler {
    public final ATVVodDetailActivity activity;

    public DetailHandler(ATVVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 25:
                activity.getToast().show((String) message.obj);
                return;
            case 48:
                // The title is stored first because the direct start below reads it back through
                // getPendingTitle, as does the retry in DetailDialogCallback.
                activity.setPendingTitle((String) message.obj);
                // With no episodes panel the prompt is empty, so playback starts at once with
                // episode index -1. A non-empty prompt opens a dialog titled with the content name
                // instead.
                String resumePrompt = activity.getEpisodesPanel() == null ? "" : activity.getEpisodesPanel().getResumePrompt();
                if (resumePrompt.isEmpty()) {
                    ViewUtils.startPlay(activity.getHostActivity(), activity.getPendingTitle(), activity.getContentInfo(), -1, true);
                    return;
                } else {
                    activity.showExitDialog(activity.getContentInfo().name, resumePrompt);
                    return;
                }
            case 34:
                ViewUtils.showView(activity.getBriefLayout());
                TextView description = (TextView) activity.getBriefView().findViewById(R.id.vod_detail_description);
                // Posting defers the line count check until the TextView has laid out its text.
                description.post(new DescriptionLayoutRunnable(this, description));
                return;
            case 39: {
                VodDetailPanel panel = activity.getEpisodesPanel();
                HashMap<String, ArrayList<ElementEpisodeInfo>> seasonEpisodes = panel.episodesBySeason;
                // Only when at least one season has episodes does the panel show and move focus to
                // the season list. With autoPlay set, this happens after 100 ms.
                if (seasonEpisodes != null && !seasonEpisodes.isEmpty()) {
                    ViewUtils.showView(panel.rootView);
                    if (panel.autoPlay) {
                        panel.messageHandler.postDelayed(new ScrollRunnable(panel), 100L);
                    } else {
                        ViewUtils.requestFocus(panel.seasonMenuGrid);
                    }
                }
                return;
            }
            case 2:
                // Presenter 0 of the page adapter is cast to VodDetailBriefPage, and its clicked view
                // gets focus back.
                ViewUtils.requestFocus(((VodDetailBriefPage) activity.getAdapter().presenters.get(Integer.valueOf(0))).clickedView);
                return;
            default:
                return;
        }
    }
}
