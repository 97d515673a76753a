/*
 * Shows the program previews of one recommended channel and acts on them. Each bound card gets the
 * adapter as its click, focus and key listener, and its view id is set to its adapter position so
 * those listeners can find the ProgramRow again. layoutType, taken from the first program's
 * channel id when position 0 is bound, picks one of two card sizes. A click opens the program
 * through IntentLaunchDispatcher, with separate paths for two ad types read from the row's cursor,
 * and broadcasts a launch-log event when a uri is left to report; focus enlarges or shrinks the
 * card and informs the listener.
 */
package app.home.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;
import app.channel.AdAsset;
import app.channel.AppInstallAd;
import app.channel.DirectAd;
import app.channel.IntentLaunchDispatcher;
import app.channel.CursorWrapper;
import app.channel.ProgramItem;
import app.channel.ProgramRow;
import app.channel.RedeemableAd;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.landelix.tv.R;
import common.view.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public Activity activity;
    public Handler handler;
    public List<ProgramRow> programs;
    /**
     * Index of this adapter's channel row in the parent list; only row 0 reacts to DPAD_UP. Method
     * parameters named position shadow it.
     */
    public int position;
    public String packageName;
    /**
     * 0 selects the wide card and any other value the tall one; it stays 0 until position 0 is
     * bound.
     */
    public int layoutType;
    /**
     * On focus loss it is cast to RecommendChannelRow to reach detailLayout, so any other
     * implementation would make that cast fail.
     */
    public ProgramListener listener;

    class ProgramViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public ProgramViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.recommend_program_icon);
        }
    }

    public ProgramAdapter(Activity activity, Handler handler, List<ProgramRow> programs, int position, String packageName) {
        this.activity = activity;
        this.handler = handler;
        this.programs = programs;
        this.position = position;
        this.packageName = packageName;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramViewHolder(View.inflate(activity, R.layout.home_category_recommend_program_layout, null));
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        ProgramRow program = programs.get(position);
        if (position == 0)
            layoutType = program.getChannelId();
        // The view id carries the adapter position; onClick and onFocusChange read it back with
        // getId to index programs, and a rebind overwrites it.
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnKeyListener(this);
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        int imageId;
        // Example: a first channel id of 0 sizes cards to dp_268 by dp_151 with the 274x168
        // resource; any other id gives dp_155 by dp_215 with the 180x236 resource. The same
        // resource is set as background and passed to the image loader.
        if (layoutType == 0) {
            holder.icon.setBackgroundResource(R.mipmap.atv_default_274x168);
            params.width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_268);
            params.height =  activity.getResources().getDimensionPixelOffset(R.dimen.dp_151);
            imageId = R.mipmap.atv_default_274x168;
        } else {
            holder.icon.setBackgroundResource(R.mipmap.atv_default_180x236);
            params.width = activity.getResources().getDimensionPixelOffset(R.dimen.dp_155);
            params.height =  activity.getResources().getDimensionPixelOffset(R.dimen.dp_215);
            imageId = R.mipmap.atv_default_180x236;
        }
        ImageLoader.getInstance().loadImage(holder.icon, program.getPreviewImageUri(), imageId, activity);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    interface ProgramListener {
        void bindProgram(ProgramRow program);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int i = event.getAction();
        // Only a key-down DPAD_UP on the first channel row is consumed, by sending message 4097 to
        // the handler; every other key, and the key-up, falls through to default handling.
        if (i == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (position == 0) {
                this.handler.sendEmptyMessage(4097);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // This local position is the card's index recovered from the view id, not the channel-row
        // field.
        int position = v.getId();
        launchProgramIntent(activity, packageName, programs.get(position));
    }

    /**
     * Picks a launch path by the row's type value: 1001 and 1002 have their own ad paths and any
     * other value goes to the dispatcher. uri ends holding what was opened, or empty or null when
     * nothing should be logged, and only a non-empty uri triggers the broadcast at the end.
     */
    private void launchProgramIntent(Context context, String packageName, ProgramItem program) {
        if (program != null) {
            String uri = "";
            IntentLaunchDispatcher dispatcher = new IntentLaunchDispatcher(context);
            // The cast relies on onClick passing only entries of programs, which are ProgramRows.
            ProgramRow row = (ProgramRow) program;
            Logger.debug("ATVProgramHelper", "openProgram: type >>> " + row.getInt(2));
            Logger.debug("ATVProgramHelper", "openProgram: packageName >>>" + packageName);
            Logger.debug("ATVProgramHelper", "openProgram: actionUri >>> " + row.getActionUri());
            int type = row.getInt(2);
            if (type != 1001 && type != 1002) {
                // The || short-circuits: the fallback launcher, using the dispatcher's own url
                // field, runs only when tryOpen returns false.
                boolean success = dispatcher.tryOpen(packageName, row.getActionUri(), true)
                        || dispatcher.fallbackLauncher.launch(dispatcher.context, packageName, dispatcher.url);
                if (!success) {
                    Logger.debug("IntentLaunchDispatcher", "Can't open this right now");
                }
                if (success)
                    uri = row.getActionUri();
            } else if (type == 1001) {
                // direct ad: the stored blob holds the ad's package name and uri
                CursorWrapper cursor = row.wrapper;
                int cursorPosition = row.position;
                // The blob is read from whatever row the cursor is on, so it must first be moved
                // to this program's position.
                cursor.ensureNotClosed();
                cursor.cursor.moveToPosition(cursorPosition);
                byte[] blob = cursor.cursor.getBlob(39);
                AdAsset asset;
                if (blob != null) {
                    try {
                        asset = new AdAsset();
                        // If parsing throws, asset is null, the package name stays null and uri
                        // keeps its empty start value, so the check below fails, uri becomes null
                        // and nothing is broadcast.
                        DirectAd directAd = MessageNano.mergeFrom(new DirectAd(), blob);
                        if (directAd == null) {
                            throw new NullPointerException();
                        }
                        asset.assetCase = 1;
                        asset.asset = directAd;
                    } catch (InvalidProtocolBufferNanoException e) {
                        Logger.error("AdConfigSerializer",
                                "Could not deserialize: " + Arrays.toString(blob) + " into AdConfig.AdAsset: ", e);
                        asset = null;
                    }
                } else {
                    asset = null;
                }
                String adPackageName;
                if (asset == null || asset.assetCase != 1) {
                    adPackageName = null;
                } else {
                    DirectAd directAd = asset.assetCase == 1 ? (DirectAd) asset.asset : null;
                    adPackageName = directAd.packageName;
                    uri = directAd.uri;
                }
                Logger.debug("ATVProgramHelper", "launchMediaIntentForDirectAd:" + adPackageName);
                Logger.debug("ATVProgramHelper", "launchMediaIntentForDirectAd:" + uri);
                // Launches when either the package name or the uri is present; the dispatcher's
                // return value replaces uri, so that value decides whether the launch is logged.
                if (!TextUtils.isEmpty(adPackageName) || !TextUtils.isEmpty(uri)) {
                    uri = dispatcher.launchMediaIntent(adPackageName, uri);
                } else {
                    Logger.error("ATVProgramHelper",
                            "Error launching direct ad program - both package name and URLs are empty");
                    uri = null;
                }
            } else if (type == 1002) {
                // app install ad: open the app when installed, else its install url or store page
                AdAsset asset;
                // Column 40 must be non-empty before column 39 is read; otherwise the asset stays
                // null and no launch happens.
                if (!TextUtils.isEmpty(row.getString(40))) {
                    CursorWrapper cursor = row.wrapper;
                    int cursorPosition = row.position;
                    cursor.ensureNotClosed();
                    cursor.cursor.moveToPosition(cursorPosition);
                    byte[] blob = cursor.cursor.getBlob(39);
                    if (blob != null) {
                        try {
                            asset = MessageNano.mergeFrom(new AdAsset(), blob);
                        } catch (InvalidProtocolBufferNanoException e) {
                            Logger.error("AdConfigSerializer",
                                    "Could not deserialize: " + Arrays.toString(blob) + " into AdConfig.AdAsset: ", e);
                            asset = null;
                        }
                    } else {
                        asset = null;
                    }
                } else {
                    asset = null;
                }
                // Only assetCase 2 holding a RedeemableAd with adCase 4 reaches the app-install
                // path; any other asset just clears uri.
                if (asset != null && asset.assetCase == 2
                        && ((RedeemableAd) asset.asset).adCase == 4) {
                    RedeemableAd redeemableAd = asset.assetCase == 2 ? (RedeemableAd) asset.asset : null;
                    AppInstallAd installAd = redeemableAd.adCase == 4 ? (AppInstallAd) redeemableAd.ad : null;
                    String appPackage = installAd.packageName;
                    uri = installAd.uri;
                    String installUrl = installAd.installUrl;
                    Context dispatcherContext = dispatcher.context;
                    boolean installed = false;
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, so reaching the next line means it is installed.
                        dispatcherContext.getPackageManager().getPackageInfo(appPackage, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }
                    // Installed: the ad uri is tried first and, if it is empty or tryOpen fails,
                    // the app is launched plainly and uri cleared, so only a successful tryOpen
                    // keeps uri for logging. Not installed: a non-empty install url is parsed and
                    // opened, with the store launcher as fallback, and without one the store
                    // launcher runs directly; every not-installed path clears uri.
                    if (installed) {
                        if (TextUtils.isEmpty(uri) || !dispatcher.tryOpen(appPackage, uri, true)) {
                            dispatcher.appLauncher.launch(dispatcher.context, appPackage, null);
                            uri = null;
                        }
                    } else if (!TextUtils.isEmpty(installUrl)) {
                        dispatcher.url = dispatcher.parseUrl(installUrl, false);
                        if (dispatcher.openUrl()) {
                            uri = null;
                        } else {
                            dispatcher.storeLauncher.launch(dispatcher.context, appPackage, null);
                            uri = null;
                        }
                    } else {
                        dispatcher.storeLauncher.launch(dispatcher.context, appPackage, null);
                        uri = null;
                    }
                } else {
                    uri = null;
                }
            }

            long intentTimestamp = System.currentTimeMillis();
            // A non-empty column 9 is reported as has_preview in the broadcast.
            boolean previewEmpty = TextUtils.isEmpty(row.getString(9));
            Logger.debug("ATVProgramHelper", "Start launche : actionUri >>> " + uri);
            // Only a non-empty uri sends the broadcast, so failed launches and most ad paths send
            // nothing.
            if (!TextUtils.isEmpty(uri)) {
                Intent intent =
                        new Intent("com.google.android.tvrecommendations.PROGRAM_LAUNCH_LOG_EVENT")
                                .putExtra("timestamp", intentTimestamp)
                                .putExtra("uri", uri)
                                .putExtra("has_preview", !previewEmpty)
                                .putExtra("is_playing_preview", false);
                // setPackage limits delivery to that single package; FLAG_FROM_BACKGROUND marks
                // the intent as coming from a background operation, not direct user interaction.
                intent.setPackage("com.google.android.tvrecommendations");
                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int position = v.getId();
        ProgramRow program = null;
        // With a null or empty list program stays null, and on focus gain the listener receives
        // null.
        if (programs != null && programs.size() > 0)
            program = programs.get(position);
        // Gaining focus enlarges the card and hands its program to the listener; losing it shrinks
        // the card and applies showView to the row's detailLayout.
        if (hasFocus) {
            AnimationHelper.enlarge(v);
            if (listener != null)
                listener.bindProgram(program);
        } else {
            AnimationHelper.shrink(v);
            if (listener != null)
                ViewUtils.showView(((RecommendChannelRow) listener).detailLayout);
        }
    }
}
