/*
 * Keeps Android TV home-screen preview channels and their programs in step with the channel list
 * returned by the XMedia ATV request. onStartCommand captures the application context and posts
 * the refresh runnable on the handler after one second. ChannelSyncTask fetches channels on a
 * background thread, then in onPostExecute on the main thread it optionally adds a Quick
 * Navigation channel, deletes provider channels and programs the server no longer lists, inserts
 * or updates the rest, and writes the local cache to a file. LocalDataUtil holds the records that
 * link server channel and content ids to provider row ids, and those records decide between insert
 * and update. A failed query posts the refresh runnable again after two minutes.
 */
package com.landelix.tv.ATV;

import app.provider.ViewUtils;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;
import app.channel.ChannelsHandler;
import app.channel.ChannelsPoller;
import app.channel.ContentInfo;
import app.channel.LocalDataUtil;
import app.channel.LocalDataUtil.CachedChannel;
import app.crypto.rsa.Base64Decoder;
import app.settings.CacheManager;

import com.landelix.tv.MainApplication;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.atv.ElementATVChannel;
import com.tellato.xmedia.elements.atv.ElementATVContent;
import com.tellato.xmedia.elements.atv.ReturnATVElement;
import com.tellato.xmedia.requester.atv.XMediaATVImp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.text.format.StringUtils;

public class ATVChannelsService extends Service  {

    /**
     * Set from MainApplication in onStartCommand and null until then, so every getAppContext call
     * inside the sync task depends on onStartCommand having run first.
     */
    public Context appContext;
    @SuppressLint("HandlerLeak")
    public Handler handler = new ChannelsHandler(this);
    public  Runnable refreshRunnable = new ChannelsPoller(this);
    /**
     * Latest sync task; startChannelSync replaces it and cancels the previous one only while its
     * status is RUNNING.
     */
    public ChannelSyncTask channelSyncTask;

    /**
     * The query runs off the main thread, and all provider writes and the cache file output happen
     * afterwards in onPostExecute.
     */
    private class ChannelSyncTask extends AsyncTask<Void, Void, ReturnATVElement> {
        @Override
        public ReturnATVElement doInBackground(Void... voids) {
            XMediaATVImp imp = new XMediaATVImp();

            // onPostExecute treats a null return or a non-zero resultCode as failure.
            return imp.queryChannels("", 0, -1);
        }

        @Override
        public void onPostExecute(ReturnATVElement result) {
            // Only resultCode 0 counts as success. A null or failed result falls to the two-minute
            // retry below, while a successful result with a null or empty channel list does
            // nothing and schedules no retry.
            if(result != null && result.resultCode == 0 ){
                if(result.channels != null && !result.channels.isEmpty()) {
                    LocalDataUtil cache = LocalDataUtil.getInstance();
                    cache.loadLocal();
                    // This is the same list object the result carries, so the Quick Navigation
                    // channel appended below becomes part of the list processed afterwards.
                    ArrayList<com.tellato.xmedia.elements.atv.ElementATVChannel> channels = result.channels;
                    // The synthetic channel uses the fixed id "10", so its provider id becomes
                    // "XMediaTV10". It is appended only when the cached home menu has at least one
                    // entry.
                    if(MainApplication.showQuickNavigation) {
                        ElementATVChannel quickChannel = new ElementATVChannel();
                        quickChannel.channelId = "10";
                        quickChannel.channelName = "Quick Navigation";
                        quickChannel.type = "Menu";
                        quickChannel.contents = new ArrayList<>();
                        ReturnDefaultElement etd = (ReturnDefaultElement) CacheManager.getInstance().get("home_menu");
                        if (etd != null && etd.menus != null && !etd.menus.isEmpty()) {
                            for (ElementMenuInfo menuinfo : etd.menus) {
                                // Menus whose type is "user" in any letter case are left out.
                                // Every other menu becomes one Menu content whose contentId is the
                                // menuId as text, e.g. menuId 7 gives "7".
                                if (menuinfo.type.equalsIgnoreCase("user")) {
                                    continue;
                                }
                                ElementATVContent content = new ElementATVContent();
                                content.assetId = "";
                                content.contentId = Integer.toString(menuinfo.menuId);
                                content.description = "";
                                content.hPoster = menuinfo.poster;
                                content.title = "";
                                content.type = "Menu";
                                quickChannel.contents.add(content);
                            }
                            // Appended before the stale-channel pass, so the Quick Navigation
                            // channel counts as still listed and its provider row is not deleted.
                            channels.add(quickChannel);
                        }
                    }
                    // Remove stored channels that the server no longer returns
                    LocalDataUtil cache_main = LocalDataUtil.getInstance();
                    // The timestamp field of each cached channel is used as its provider row id.
                    // Matching is by exact channelId, and a delete that removes no rows is only
                    // logged.
                    if (cache_main.localChannels != null && !cache_main.localChannels.isEmpty()) {
                        for (LocalDataUtil.CachedChannel cc : cache_main.localChannels) {
                            String chid = cc.channelId;
                            boolean flag = false;
                            for (ElementATVChannel ec : channels) {
                                if (ec.channelId.equals(chid)) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                Context context = getAppContext(ATVChannelsService.this);
                                if (context.getContentResolver().delete(TvContract.buildChannelUri(cc.timestamp), null, null) < 1) {
                                    Logger.debug("ATVProviderUtil", "Delete channel failed");
                                }
                            }
                        }
                    }
                    for (ElementATVChannel channel : channels) {
                        // Provider id is "XMediaTV" followed by the server id, e.g. channelId "42"
                        // gives "XMediaTV42". It is the key used below to find an existing
                        // provider row for this channel.
                        channel.providerId = StringUtils.builder("XMediaTV").append(channel.channelId).toString();
                        channel.intentHost = getAppContext(ATVChannelsService.this).getPackageName();
                        Context ctx = getAppContext(ATVChannelsService.this);
                        // Input id comes from a ComponentName built from the application context
                        // and that context's own class name.
                        String sbuilder = TvContract.buildInputId(new ComponentName(ctx, ctx.getClass().getName()));
                        Channel.Builder builder = new Channel.Builder();
                        builder.setDisplayName(channel.channelName);
                        builder.setDescription(channel.description);
                        builder.setType("TYPE_PREVIEW");
                        builder.setInputId(sbuilder);

                        String uri = "exampletvchannels://";
                        String pkg = channel.intentHost;
                        Uri result_uri = Uri.parse(uri + pkg + "/" + "startapp");
                        builder.setAppLinkIntentUri(result_uri);
                        String builderID = channel.providerId;
                        builder.setInternalProviderId(builderID);
                        Channel chan = builder.build();
                        builderID = channel.providerId;

                        ContentResolver resolver = ctx.getContentResolver();
                        // Reads only the row id and internal provider id of each channel the
                        // provider returns, then scans them linearly. -1 remains as the marker for
                        // no match.
                        Cursor cursor2 = resolver.query(TvContractCompat.Channels.CONTENT_URI, new String[]{"_id", "internal_provider_id"}, null, null, null);

                        // Look up an existing channel with the same provider id
                        long tvChannelId = -1L;
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            while (true) {
                                Channel c2 = Channel.fromCursor(cursor2);
                                if (builderID.equals(c2.getInternalProviderId())) {
                                    tvChannelId = c2.getId();
                                    Logger.debug("ATVProviderUtil", StringUtils.builder("Channel exists, channelId:").append(tvChannelId).toString());
                                    break;
                                }
                                if (!cursor2.moveToNext()) {
                                    break;
                                }
                            }
                        }
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                        // On a match, the existing row is updated in place instead of inserting a
                        // new one, so the row id that programs are already filed under stays the
                        // same.
                        if (tvChannelId != -1L) {
                            // The programs below are filed under this row id, as after an insert.
                            channel.tvChannelId = tvChannelId;
                            ViewUtils.populateChannel(ctx, channel, tvChannelId);
                            long channelId = tvChannelId;
                            ContentValues values = chan.toContentValues();
                            Uri uri_update = TvContract.buildChannelUri(channelId);
                            // An update that affects no rows is only logged; the LocalDataUtil
                            // entry below is refreshed either way.
                            if (resolver.update(uri_update, values, null, null) < 1) {
                                Logger.debug("ATVProviderUtil", "Update channel failed");
                            }
                            // requestChannelBrowsable is available from API 26, so older devices
                            // skip the request.
                            if (Build.VERSION.SDK_INT >= 26) {
                                TvContract.requestChannelBrowsable(ctx, tvChannelId);
                            }
                            LocalDataUtil par_cache = LocalDataUtil.getInstance();
                            par_cache.addChannel(channel.channelId, channel.channelName, tvChannelId);
                        } else {
                            ContentValues cv = chan.toContentValues();
                            // On the insert path, the new row id is parsed from the returned URI
                            // and stored both in LocalDataUtil and on the channel, so the program
                            // inserts below use it. A null or empty URI is only logged.
                            Uri uri_insert = resolver.insert(TvContractCompat.Channels.CONTENT_URI, cv);
                            if (uri_insert != null && !uri_insert.equals(Uri.EMPTY)) {
                                long cc = ContentUris.parseId(uri_insert);
                                Logger.debug("ATVProviderUtil", "addChannel  >>>  Add channel success:" + cc);
                                LocalDataUtil par_cache = LocalDataUtil.getInstance();
                                par_cache.addChannel(channel.channelId, channel.channelName, cc);
                                channel.tvChannelId = cc;
                                ViewUtils.populateChannel(ctx, channel, cc);
                                if (Build.VERSION.SDK_INT >= 26) {
                                    TvContract.requestChannelBrowsable(ctx, cc);
                                }
                            } else {
                                Logger.error("ATVProviderUtil", "addChannel >>> Insert channel failed");
                            }
                        }

                        Context ctx2 = getAppContext(ATVChannelsService.this);
                        String cc = channel.channelId;
                        // Read after the channel insert or update above, because programs are
                        // filed under the row id set there.
                        long tvchannelId = channel.tvChannelId;
                        ArrayList<ElementATVContent> contents = channel.contents;
                        String type_channel = channel.type;

                        // Program cleanup and upsert run only when the server sends contents. A
                        // channel with no contents keeps whatever programs were stored for it.
                        if (contents != null && !contents.isEmpty()) {
                            // Remove stored programs of this channel that the server no longer returns
                            LocalDataUtil par_cache = LocalDataUtil.getInstance();
                            // A cached program is deleted only if its contentId is missing from
                            // this channel's contents and its channelId equals this server channel
                            // id. Cached programs of other channels are not deleted in this loop.
                            if (par_cache.localPrograms != null && !par_cache.localPrograms.isEmpty()) {
                                for (LocalDataUtil.CachedChannel cachedchannel : par_cache.localPrograms) {
                                    String cid = cachedchannel.contentId;
                                    boolean flag2 = false;

                                    for (ElementATVContent c : contents) {
                                        String id = c.contentId;
                                        if (id.equals(cid)) {
                                            flag2 = true;
                                            break;
                                        }
                                    }

                                    if (flag2) {
                                        if (cachedchannel.channelId.equals(cc)) {
                                        }
                                    } else if (cachedchannel.channelId.equals(cc)) {
                                        StringUtils.log(StringUtils.builder("Need delete program:"), cachedchannel.title, "ATVChannelsService");
                                        // The cached timestamp field serves as the preview program
                                        // row id.
                                        long tvProgramId = cachedchannel.timestamp;
                                        Logger.debug("ATVProviderUtil", "Delete program:" + tvProgramId);
                                        Uri uri_delete = ContentUris.withAppendedId(TvContractCompat.PreviewPrograms.CONTENT_URI, tvProgramId);
                                        if (ctx2.getContentResolver().delete(uri_delete, null, null) < 1) {
                                            Logger.debug("ATVProviderUtil", "Delete program failed");
                                        }
                                    }
                                }
                            }

                            // Builds a ContentInfo list with duplicate contentIds removed, keeping
                            // the first occurrence, e.g. ids "a", "b", "a" give two entries, "a"
                            // then "b".
                            ArrayList<ContentInfo> listinfo = new ArrayList<>();
                            for (ElementATVContent ecc : contents) {
                                // Each content gets the app package name as intentHost before it
                                // is wrapped in a ContentInfo.
                                ecc.intentHost = getAppContext(ATVChannelsService.this).getPackageName();
                                ContentInfo info = new ContentInfo(ecc);
                                String id = ecc.contentId;

                                boolean flag2 = false;
                                for (ContentInfo cci : listinfo) {
                                    if (cci.contentId.equals(id)) {
                                        flag2 = true;
                                        break;
                                    }
                                }

                                if (!flag2) {
                                    listinfo.add(info);
                                }
                            }

                            Context cctx = getAppContext(ATVChannelsService.this);
                            // max is decremented once per program before populateProgram is
                            // called, so three distinct contents receive 2, 1 and 0 in list order,
                            // whether each one is updated or inserted.
                            int max = listinfo.size();
                            for (ContentInfo info : listinfo) {
                                CachedChannel cc_program = null;
                                String conid = info.contentId;
                                // An existing cached program must match both the contentId and the
                                // server channel id, so the same content under two channels is
                                // kept as two separate programs.
                                for (CachedChannel c : LocalDataUtil.getInstance().localPrograms) {
                                    if (c.contentId.equals(conid) && c.channelId.equals(cc)) {
                                        cc_program = c;
                                        break;
                                    }
                                }
                                if (cc_program != null) {
                                    Logger.debug("ATVProviderUtil", "Program exist, update......");
                                    info.tvProgramId = cc_program.timestamp;
                                    max--;
                                    long tvProgramId = info.tvProgramId;
                                    Logger.debug("ATVProviderUtil", "Update program:" + tvProgramId);
                                    Uri uri_update = ContentUris.withAppendedId(TvContractCompat.PreviewPrograms.CONTENT_URI, tvProgramId);
                                    // The stored row is read back and copied into the builder, so
                                    // fields that populateProgram does not overwrite keep their
                                    // stored values. Try-with-resources closes the cursor.
                                    try (Cursor cursor = cctx.getContentResolver().query(uri_update, null, null, null, null)) {
                                        if (cursor.moveToFirst()) {
                                            PreviewProgram watchedProgram = PreviewProgram.fromCursor(cursor);
                                            PreviewProgram.Builder programBuilder = new PreviewProgram.Builder(watchedProgram);
                                            ViewUtils.populateProgram(programBuilder, info, type_channel, max);
                                            ContentValues values = programBuilder.build().toContentValues();
                                            if (cctx.getContentResolver().update(uri_update, values, null, null) < 1) {
                                                Logger.debug("ATVProviderUtil", "Update program failed");
                                            }
                                        } else {
                                            Logger.error("ATVProviderUtil", "Update program : !cursor.moveToFirst()");
                                        }
                                    }

                                    LocalDataUtil cccc = LocalDataUtil.getInstance();
                                    // The cache entry is recorded again with the same row id even
                                    // when the update changed no rows or the row was not found.
                                    cccc.addProgram(cc, info.contentId, info.title, cc_program.timestamp);
                                } else {
                                    max--;
                                    PreviewProgram.Builder programBuilder = new PreviewProgram.Builder();
                                    // A new program is attached to the channel's provider row id
                                    // that was set during the channel step.
                                    programBuilder.setChannelId(tvchannelId);
                                    StringBuilder intentBuilder = new StringBuilder();
                                    intentBuilder.append("exampletvchannels://");
                                    intentBuilder.append(info.intentHost);
                                    intentBuilder.append("/");
                                    intentBuilder.append("openchannel");
                                    intentBuilder.append("/");
                                    JSONObject object = new JSONObject();
                                    String param = "";
                                    // If building the JSON throws, param stays empty and the link
                                    // ends in openchannel/.
                                    try {
                                        object.put("contentId", info.contentId);
                                        object.put("name", info.title);
                                        object.put("assetId", info.assetId);
                                        object.put("type", info.type);
                                        param = Base64Decoder.encode(object.toString().getBytes());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intentBuilder.append(param);
                                    Uri intentUri = Uri.parse(intentBuilder.toString());
                                    programBuilder.setIntentUri(intentUri);
                                    String programContentId = info.contentId;
                                    programBuilder.setContentId(programContentId);

                                    ViewUtils.populateProgram(programBuilder, info, type_channel, max);
                                    // The channel type selects the numeric program type; Live and
                                    // Menu share one value, and any other channel type sets no
                                    // type here.
                                    if (type_channel.equals("Vod")) {
                                        programBuilder.setType(0);
                                    } else if (type_channel.equals("Live")) {
                                        programBuilder.setType(6);
                                    } else if (type_channel.equals("ShortVideo")) {
                                        programBuilder.setType(4);
                                    } else if (type_channel.equals("Menu")) {
                                        programBuilder.setType(6);
                                    }

                                    PreviewProgram androidtvPro = programBuilder.build();
                                    Uri inserturi = cctx.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, androidtvPro.toContentValues());
                                    // Only a successful insert is recorded in LocalDataUtil. A
                                    // failed insert leaves no cache entry, so the next run finds
                                    // no cached program and tries the insert again.
                                    if (inserturi != null && !inserturi.equals(Uri.EMPTY)) {
                                        long programId = ContentUris.parseId(inserturi);
                                        info.tvProgramId = programId;
                                        LocalDataUtil cccc = LocalDataUtil.getInstance();
                                        cccc.addProgram(cc, info.contentId, info.title, info.tvProgramId);
                                    }
                                }
                            }
                        }
                    }

                    // Persist the local channel cache
                    if (cache.cache != null) {
                        // cache.cache is serialized as a whole to data/atv_channel under the app
                        // file path, replacing the file's previous contents on every successful
                        // run.
                        String filename = StorageUtil.getAppFilePath("data/atv_channel");

                        File file = new File(filename);
                        try {
                            if (!file.exists()) {
                                // A missing file is created readable and writable by the owner
                                // only. An IOException at any step is printed and otherwise
                                // ignored.
                                file.createNewFile();
                                file.setReadable(true, true);
                                file.setWritable(true, true);
                            }
                            try (FileOutputStream fos = new FileOutputStream(file);
                                 ObjectOutputStream out = new ObjectOutputStream(fos)) {
                                out.writeObject(cache.cache);
                                out.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    super.onPostExecute(result);
                }
            } else {
                // 120000 ms is two minutes; the refresh runnable is posted again on this service's
                // handler.
                handler.postDelayed(getRefreshRunnable(ATVChannelsService.this), 120000L);
            }
        }
    }

    /**
     * A task that is still running is cancelled with interruption, and a cancelled AsyncTask does
     * not reach onPostExecute, so only the newest task applies its result. Each call runs on a
     * newly created cached thread pool.
     */
    public static void startChannelSync(ATVChannelsService service){
        if(service.channelSyncTask != null && service.channelSyncTask.getStatus() == AsyncTask.Status.RUNNING){
            service.channelSyncTask.cancel(true);
        }
        service.channelSyncTask = service.new ChannelSyncTask();
        service.channelSyncTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Static accessors take the service as an argument. getAppContext returns null before
     * onStartCommand has run.
     */
    public static Context getAppContext(ATVChannelsService service){
        return service.appContext;
    }

    public static Runnable getRefreshRunnable(ATVChannelsService service){
        return service.refreshRunnable;
    }

    public static Handler getHandler(ATVChannelsService service){
        return service.handler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The context is captured on every start command, before the refresh is scheduled.
        this.appContext = MainApplication.appContext;
        // Removing any pending refresh first means repeated start commands leave a single post,
        // which runs one second after the latest start.
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, 1000L);
        return super.onStartCommand(intent, flags, startId);
    }
}
