/*
 * Drives the player's on-screen settings overlay: a menu of rows for audio, subtitles, definitions
 * and screen scale, plus one option view per row kept in subSettings under the keys audio,
 * subtitle, definitions and scale. setContentInfo has to come before setPlayInfo, which reads
 * contentInfo to fill the track lists, picks the default definition, calls buildMenu and then
 * rebuilds the option views. buildMenu turns those lists into menu rows and pushes them into the
 * shared SettingsMenuAdapter. toggle, show and hide only rebuild rows and switch visibility. Menu
 * clicks go to handler, while sendMessage posts to the callbackHandler given at construction.
 */
package app.player.osd.settings;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.SettingsStore;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsOsd {
    /**
     * Posts what, arg1 and obj to callbackHandler after delay milliseconds. It first removes
     * pending messages with the same what, so only the latest one stays queued. Without a
     * callbackHandler it does nothing.
     */
    public static void sendMessage(SettingsOsd osd, int what, int arg1, Object obj, long delay) {
        if (osd.callbackHandler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            osd.callbackHandler.removeMessages(what);
            osd.callbackHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Builds rows in a fixed order and skips audio, subtitles or definitions when that list is
     * null or empty, so before setPlayInfo only the scale row appears. Scale is always present and
     * always last. Needs the views looked up in the constructor.
     */
    public final void buildMenu() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (this.subSettings == null) {
            this.subSettings = new HashMap<>();
        }
        this.items.clear();
        if (!(this.audioTracks == null || this.audioTracks.isEmpty())) {
            this.items.add(new SettingsMenuAdapter.SettingItem(this.context.getString(R.string.player_audio), this.audioTrackName));
        }
        if (!(this.subtitleTracks == null || this.subtitleTracks.isEmpty())) {
            this.items.add(new SettingsMenuAdapter.SettingItem(this.context.getString(R.string.player_subtitles), this.subtitleLanguageCode));
        }
        if (!(this.definitions == null || this.definitions.isEmpty())) {
            this.items.add(new SettingsMenuAdapter.SettingItem(this.context.getString(R.string.player_definitions), this.defaultQuality));
        }
        // The scale option view is built once and cached. setPlayInfo keeps it when it replaces
        // the other option views.
        if (!this.subSettings.containsKey("scale")) {
            ScaleSettingsView scaleSettingsView = new ScaleSettingsView(this.context, this.handler, this.playElement);
            if (scaleSettingsView.options == null) {
                scaleSettingsView.options = new ArrayList<>();
            }
            scaleSettingsView.options.clear();
            scaleSettingsView.options.add(scaleSettingsView.context.getString(R.string.osd_setting_scale_full));
            scaleSettingsView.options.add(scaleSettingsView.context.getString(R.string.osd_setting_scale_best));
            scaleSettingsView.options.add(scaleSettingsView.context.getString(R.string.osd_setting_scale_169));
            scaleSettingsView.options.add(scaleSettingsView.context.getString(R.string.osd_setting_scale_43));
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < scaleSettingsView.options.size(); i++) {
                arrayList.add(scaleSettingsView.options.get(i));
            }
            scaleSettingsView.adapter = new SettingsAdapter(scaleSettingsView.context, arrayList, scaleSettingsView.clickHandler, scaleSettingsView.selectedIndex);
            scaleSettingsView.gridView.setAdapter(scaleSettingsView.adapter);
            this.subSettings.put("scale", scaleSettingsView);
        }
        ScaleSettingsView scaleSettingsView = (ScaleSettingsView) this.subSettings.get("scale");
        int mode = this.scaleMode;
        // map the stored scale mode to its label
        String scaleLabel = scaleSettingsView.context.getString(R.string.osd_setting_scale_full);
        // Mode 0 maps to osd_setting_scale_full, 1 to osd_setting_scale_best, 2 to
        // osd_setting_scale_169 and 3 to osd_setting_scale_43. Any other value falls back to
        // osd_setting_scale_full.
        if (mode != 0) {
            if (mode == 2) {
                scaleLabel = scaleSettingsView.context.getString(R.string.osd_setting_scale_169);
            } else if (mode == 3) {
                scaleLabel = scaleSettingsView.context.getString(R.string.osd_setting_scale_43);
            } else if (mode != 1) {
                scaleLabel = scaleSettingsView.context.getString(R.string.osd_setting_scale_full);
            } else {
                scaleLabel = scaleSettingsView.context.getString(R.string.osd_setting_scale_best);
            }
        }
        // Finds the option that the chosen label ends with. With mode 3 the label equals
        // options[3], so selectedIndex becomes 3 and the scale row's subtitle shows that option.
        // When several options match, the last one wins.
        for (int i = 0; i < scaleSettingsView.options.size(); i++) {
            if (scaleLabel.endsWith(scaleSettingsView.options.get(i))) {
                scaleSettingsView.selectedIndex = i;
            }
        }
        SettingsMenuAdapter.SettingItem scaleItem = new SettingsMenuAdapter.SettingItem(this.context.getString(R.string.player_screen_scale), scaleSettingsView.options.get(scaleSettingsView.selectedIndex));
        this.items.add(scaleItem);
        this.titleView.setText(this.context.getString(R.string.settings));
        // The first call creates the adapter and attaches it to menuView. Later calls swap the
        // adapter's row list and refresh it in place.
        if (this.menuAdapter == null) {
            this.menuAdapter = new SettingsMenuAdapter(this.context, this.items, this.handler);
            this.menuView.setAdapter(this.menuAdapter);
        } else {
            this.menuAdapter.items.clear();
            this.menuAdapter.items.addAll(this.items);
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the lists that buildMenu and the option views read. The track lists come from
     * contentInfo and stay empty when it is null. When a list is empty, the matching name field
     * keeps its previous value.
     */
    public void setPlayInfo(ReturnDefaultElement returnDefaultElement) {
        ElementPlayInfo selectedElementInfo = null;
        this.playElement = returnDefaultElement;
        if (this.audioTracks == null) {
            this.audioTracks = new ArrayList<>();
        }
        this.audioTracks.clear();
        if (this.contentInfo != null) {
            this.audioTracks.addAll(this.contentInfo.tracks);
        }
        if (!this.audioTracks.isEmpty()) {
            this.audioTrackName = this.audioTracks.get(0).description;
        }
        if (this.subtitleTracks == null) {
            this.subtitleTracks = new ArrayList<>();
        }
        this.subtitleTracks.clear();
        if (this.contentInfo != null) {
            this.subtitleTracks.addAll(this.contentInfo.captions);
        }
        if (!this.subtitleTracks.isEmpty()) {
            this.subtitleLanguageCode = this.subtitleTracks.get(0).languageCode;
        }
        if (this.definitions == null) {
            this.definitions = new ArrayList<>();
        }
        this.definitions.clear();
        if (!(this.playElement == null || this.playElement.playUrlList == null)) {
            // only HTTP(S) sources are offered as definitions
            for (ElementPlayInfo playInfo : this.playElement.playUrlList) {
                // TextUtils.isEmpty guards null and empty URLs before startsWith. The "http"
                // prefix also admits https URLs.
                if (!TextUtils.isEmpty(playInfo.playUrl) && playInfo.playUrl.startsWith("http")) {
                    this.definitions.add(playInfo);
                }
            }
        }
        // These are reset before the scan so that a previous item's default does not carry over.
        // If no definitions pass the filter, defaultQuality ends up null and no definitions row is
        // built.
        this.defaultQuality = null;
        this.defaultIndex = 0;
        // When several entries are flagged default, the last one wins: flags false, true, true
        // give defaultIndex 2 and that entry's qualityName.
        for (int i = 0; i < this.definitions.size(); i++) {
            ElementPlayInfo definition = this.definitions.get(i);
            if (definition.isDefault) {
                this.defaultIndex = i;
                this.defaultQuality = definition.qualityName;
                selectedElementInfo = definition;
            }
        }
        // If none is flagged default, the first definition's quality name is shown and
        // defaultIndex stays 0.
        if (!(selectedElementInfo != null || this.definitions == null || this.definitions.size() <= 0)) {
            this.defaultQuality = this.definitions.get(0).qualityName;
        }
        // buildMenu also creates subSettings on first use, which the removals below rely on.
        buildMenu();
        // This runs after buildMenu; the scale view cached there is kept. The option
        // views below are rebuilt from the current lists.
        this.subSettings.remove("audio");
        this.subSettings.remove("subtitle");
        this.subSettings.remove("definitions");
        // Because of the removals above, a list that is now empty leaves no option view under its
        // key.
        if (!this.audioTracks.isEmpty()) {
            InfoSettingsView infoSettingsView = new InfoSettingsView(this.context, this.handler, this.playElement);
            ArrayList<ElementContentInfo.VideoInfo> infos = this.audioTracks;
            if (infoSettingsView.infos == null) {
                infoSettingsView.infos = new ArrayList<>();
            }
            infoSettingsView.infos.clear();
            infoSettingsView.infos.addAll(infos);
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < infoSettingsView.infos.size(); i++) {
                arrayList.add(infoSettingsView.infos.get(i).description);
            }
            // Audio options are labelled by each track's description and start with the first one
            // selected.
            infoSettingsView.adapter = new SettingsAdapter(infoSettingsView.context, arrayList, infoSettingsView.clickHandler, 0);
            infoSettingsView.gridView.setAdapter(infoSettingsView.adapter);
            this.subSettings.put("audio", infoSettingsView);
        }
        if (!this.subtitleTracks.isEmpty()) {
            TrackSettingsView trackSettingsView = new TrackSettingsView(this.context, this.handler, this.playElement);
            ArrayList<ElementContentInfo.VideoInfo> infos = this.subtitleTracks;
            if (trackSettingsView.infos == null) {
                trackSettingsView.infos = new ArrayList<>();
            }
            trackSettingsView.infos.clear();
            trackSettingsView.infos.addAll(infos);
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < trackSettingsView.infos.size(); i++) {
                // Subtitle options use languageCode, so the off entry prepended by setContentInfo
                // shows as the first option.
                arrayList.add(trackSettingsView.infos.get(i).languageCode);
            }
            trackSettingsView.adapter = new SettingsAdapter(trackSettingsView.context, arrayList, trackSettingsView.clickHandler, 0);
            trackSettingsView.gridView.setAdapter(trackSettingsView.adapter);
            this.subSettings.put("subtitle", trackSettingsView);
        }
        if (!this.definitions.isEmpty()) {
            PlayInfoSettingsView playInfoSettingsView = new PlayInfoSettingsView(this.context, this.handler, this.playElement);
            ArrayList<ElementPlayInfo> infos = this.definitions;
            // The definitions view starts on defaultIndex, which matches the row subtitle built
            // from defaultQuality.
            int selectedIndex = this.defaultIndex;
            if (playInfoSettingsView.infos == null) {
                playInfoSettingsView.infos = new ArrayList<>();
            }
            playInfoSettingsView.selectedIndex = selectedIndex;
            playInfoSettingsView.infos.clear();
            playInfoSettingsView.infos.addAll(infos);
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < playInfoSettingsView.infos.size(); i++) {
                arrayList.add(playInfoSettingsView.infos.get(i).qualityName);
            }
            playInfoSettingsView.adapter = new SettingsAdapter(playInfoSettingsView.context, arrayList, playInfoSettingsView.clickHandler, playInfoSettingsView.selectedIndex);
            playInfoSettingsView.gridView.setAdapter(playInfoSettingsView.adapter);
            this.subSettings.put("definitions", playInfoSettingsView);
        }
    }

    /**
     * Makes sure tracks and captions are not null and stores the result for setPlayInfo. A null
     * argument becomes an object whose tracks and captions are the same empty list.
     */
    public void setContentInfo(ElementContentInfo elementContentInfo) {
        if (elementContentInfo == null) {
            ElementContentInfo emptyInfo = new ElementContentInfo();
            ArrayList<ElementContentInfo.VideoInfo> arrayList = new ArrayList<>();
            emptyInfo.tracks = arrayList;
            emptyInfo.captions = arrayList;
            elementContentInfo = emptyInfo;
        }
        if (elementContentInfo.captions == null) {
            elementContentInfo.captions = new ArrayList<>();
        }
        if (elementContentInfo.tracks == null) {
            elementContentInfo.tracks = new ArrayList<>();
        }
        // prepend an entry that turns subtitles off
        if (!elementContentInfo.captions.isEmpty() && !elementContentInfo.captions.get(0).languageCode.equals(this.context.getString(R.string.player_close))) {
            ElementContentInfo.VideoInfo videoInfo = new ElementContentInfo.VideoInfo();
            videoInfo.languageCode = this.context.getString(R.string.player_close);
            videoInfo.url = "";
            elementContentInfo.captions.add(0, videoInfo);
        }
        this.contentInfo = elementContentInfo;
    }

    /**
     * Checks only rootView; toggle also checks menuView.
     */
    public boolean isShown() {
        return ViewUtils.isViewVisible(this.rootView);
    }

    /**
     * Hides the whole overlay when it and the menu list are visible. Otherwise it rebuilds the rows
     * and shows the overlay with the menu list, leaving the controller view hidden.
     */
    public void toggle() {
        if (isShown() && ViewUtils.isViewVisible(this.menuView)) {
            hide();
            return;
        }
        buildMenu();
        ViewUtils.showView(this.menuView);
        this.rootView.setVisibility(View.VISIBLE);
        ViewUtils.hideView(this.controllerView);
    }

    /**
     * Looks up the title, menu and controller views under rootView. Every later method assumes
     * these lookups found their views.
     */
    public SettingsOsd(Context context, View rootView, Handler callbackHandler) {
        this.context = context;
        this.rootView = rootView;
        this.callbackHandler = callbackHandler;
        this.titleView = (TextView) this.rootView.findViewById(R.id.osd_settings_title);
        this.menuView = (ATVVerticalGridView) this.rootView.findViewById(R.id.osd_settings_menu);
        this.controllerView = (RelativeLayout) this.rootView.findViewById(R.id.osd_settings_controler);
        // FOCUS_AFTER_DESCENDANTS lets the grid take focus only when none of its rows wants it, so
        // focus lands on a row.
        this.menuView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.titleView.setText(this.context.getString(R.string.settings));
    }

    /**
     * Unlike toggle, show never hides the overlay. It switches to the menu only if the menu was
     * hidden, rebuilds the rows and moves focus to the list.
     */
    public void show() {
        if (!ViewUtils.isViewVisible(this.menuView)) {
            ViewUtils.hideView(this.controllerView);
            ViewUtils.showView(this.menuView);
        }
        buildMenu();
        this.rootView.setVisibility(View.VISIBLE);
        ViewUtils.requestFocus(this.menuView);
    }

    /**
     * Hides only the root view; menuView and controllerView keep their own visibility for the next
     * show.
     */
    public void hide() {
        this.rootView.setVisibility(View.GONE);
    }

    /**
     * Position in definitions of the default entry. setPlayInfo sets it, and it becomes the
     * definitions view's starting selection.
     */
    public int defaultIndex = 0;
    /**
     * Read once when the object is built. buildMenu maps this stored mode to the scale row on
     * every call.
     */
    public int scaleMode = SettingsStore.getInstance().getScale();
    @SuppressLint("HandlerLeak")
    public Handler handler = new MenuHandler(this);
    public ReturnDefaultElement playElement;
    public ElementContentInfo contentInfo;
    public ArrayList<ElementContentInfo.VideoInfo> audioTracks;
    public ArrayList<ElementContentInfo.VideoInfo> subtitleTracks;
    public String defaultQuality = "";
    public String audioTrackName = "";
    public String subtitleLanguageCode = "";
    public ArrayList<ElementPlayInfo> definitions;
    public ArrayList<SettingsMenuAdapter.SettingItem> items;
    /**
     * Option views keyed audio, subtitle, definitions and scale. The map is created in buildMenu;
     * scale survives rebuilds, while setPlayInfo replaces the other three.
     */
    public HashMap<String, BaseSettingsView> subSettings;
    public Context context;
    public Handler callbackHandler;
    public View rootView;
    public TextView titleView;
    public ATVVerticalGridView menuView;
    public SettingsMenuAdapter menuAdapter;
    public RelativeLayout controllerView;
}
