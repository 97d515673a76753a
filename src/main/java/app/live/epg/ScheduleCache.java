/*
 * Caches per-channel programme guides and loads missing ones one channel at a time in the
 * background. getPrograms queues a channel whose list is absent or empty, and updateQueue posts
 * message 1 to ScheduleHandler. ScheduleHandler starts a LoadScheduleTask for the head of
 * pendingIds unless a load is running. When the task finishes, parsePrograms replaces that
 * channel's list, the id is dequeued and message 1 is posted again after 200 ms, so the queue
 * drains one id per load. findCurrentIndex and getCurrentProgram search the cached lists for the
 * airing entry, and storeSchedules keeps separate copies of raw schedules by channel and date.
 */
package app.live.epg;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ScheduleCache {

    /**
     * All fields default to empty strings, so the string building and comparisons in
     * findCurrentIndex never meet null; date holds "yyyy-MM-dd" text produced by parsePrograms.
     */
    public static class Program {
        public String date = "";
        public String startTime = "";
        public String endTime = "";
        public String name = "";
        public String scheduleId = "";
    }

    /**
     * Written only by parsePrograms. A channel whose schedules all fail the date check maps to an
     * empty list, which getPrograms treats like a missing one and queues again.
     */
    public HashMap<String, ArrayList<Program>> programs = new HashMap<>();
    /**
     * Keyed by channel id and date joined with an underscore, so id "5" with date "d" is stored
     * under "5_d"; written only by storeSchedules.
     */
    public HashMap<String, ArrayList<ElementScheduleInfo>> schedules = new HashMap<>();
    public static ScheduleCache instance;
    @SuppressLint("HandlerLeak")
    public Handler handler = new ScheduleHandler(this);
    /**
     * Null until the first updateQueue call; ScheduleHandler reads it directly, which works
     * because message 1 is first posted from updateQueue after the list exists.
     */
    public ArrayList<String> pendingIds;
    /**
     * The most recently started load; its RUNNING status is what keeps loads to one at a time.
     */
    public LoadScheduleTask loadTask = null;

    @SuppressLint("UseSparseArrays")
    public ScheduleCache() {
    }

    public static ScheduleCache getInstance() {
        if (instance == null) {
            instance = new ScheduleCache();
        }
        return instance;
    }

    /**
     * Queuing is asynchronous, so a first call returns null or an empty list and later calls
     * return the list once the load has parsed it.
     */
    public ArrayList<Program> getPrograms(String channelId) {
        if (!programs.containsKey(channelId) || programs.get(channelId) == null || programs.get(channelId).isEmpty()) {
            updateQueue(channelId, 0);
        }
        return programs.get(channelId);
    }

    // mode 0 queues the id, 1 removes it, 2 clears the queue and cancels the running load
    public final synchronized void updateQueue(String id, int mode) {
        // An empty id changes nothing and posts nothing, so empty ids never enter the queue.
        if (id.isEmpty()) {
            return;
        }
        if (this.pendingIds == null) {
            this.pendingIds = new ArrayList<>();
        }
        // Queuing an id that is already present adds nothing but still falls through to post
        // message 1.
        if (mode == 0) {
            if (!this.pendingIds.contains(id)) {
                this.pendingIds.add(id);
            }
        } else if (mode == 1) {
            if (this.pendingIds.contains(id)) {
                this.pendingIds.remove(id);
                return;
            }
        } else if (mode == 2) {
            // Clearing also drops any pending message 1 so no new load starts, and cancels a
            // running task with interruption so its result is not parsed.
            this.pendingIds.clear();
            this.handler.removeMessages(1);
            LoadScheduleTask loadScheduleTask = this.loadTask;
            if (loadScheduleTask != null && loadScheduleTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.loadTask.cancel(true);
                return;
            }
            return;
        }
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Builds "yyyy-MM-dd HH:mm" strings and compares them as text, which orders correctly because
     * every field is zero-padded to a fixed width.
     */
    public int findCurrentIndex(String channelId) {
        ArrayList<Program> arrayList = this.programs.get(channelId);
        if (arrayList == null) {
            return -1;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            Program program = arrayList.get(i);
            String now = ViewUtils.formatNow("yyyy-MM-dd HH:mm");
            String start = program.date + " " + program.startTime;
            String end = program.date + " " + program.endTime;
            // An end time that sorts before its start marks a programme crossing midnight: start
            // 23:30 and end 00:00 on date D gives end "D 24:00", which sorts after every "D
            // 23:xx"; start 23:00 and end 01:00 takes today's date for its end.
            if (program.endTime.compareTo(program.startTime) < 0) {
                if (program.endTime.equals("00:00")) {
                    end = program.date + " 24:00";
                } else {
                    end = ViewUtils.formatNow("yyyy-MM-dd") + " " + program.endTime;
                }
            }
            // Both bounds are inclusive, so at a shared boundary minute the earlier entry in the
            // list is returned.
            if (isInRange(now, start, end)) {
                return i;
            }
        }
        return -1;
    }

    // Only schedules whose date is a 13-digit epoch-millis value are kept
    public void parsePrograms(String id, ArrayList<ElementScheduleInfo> schedules) {
        if (schedules == null) {
            return;
        }
        ArrayList<Program> arrayList = new ArrayList<>();
        Iterator<ElementScheduleInfo> it = schedules.iterator();
        while (true) {
            boolean allDigits = true;
            if (it.hasNext()) {
                ElementScheduleInfo next = it.next();
                Program program = new Program();
                String date = next.date;
                int i = 0;
                while (true) {
                    if (i >= date.length()) {
                        break;
                    } else {
                        System.out.println(date.charAt(i));
                        if (!Character.isDigit(date.charAt(i))) {
                            allDigits = false;
                            break;
                        }
                        i++;
                    }
                }
                if (allDigits && next.date.length() == 13) {
                    program.date = ViewUtils.formatTime(Long.valueOf(next.date).longValue(), "yyyy-MM-dd");
                    program.startTime = next.startTime;
                    program.endTime = next.endTime;
                    program.name = next.scheduleName;
                    program.scheduleId = next.scheduleId;
                    arrayList.add(program);
                }
            } else {
                // The put happens even when no entry passed, so an all-rejected response replaces
                // earlier data with an empty list.
                this.programs.put(id, arrayList);
                return;
            }
        }
    }

    /**
     * Compares only the time of day, so the first entry whose span covers the current minute is
     * returned whatever its date. An entry whose end is earlier than its start never matches.
     */
    public Program getCurrentProgram(String channelId) {
        ArrayList<Program> channelPrograms = getPrograms(channelId);
        if (channelPrograms == null || channelPrograms.isEmpty()) {
            return null;
        }
        long now = ViewUtils.currentTime("HH:mm");
        Iterator<Program> it = channelPrograms.iterator();
        while (it.hasNext()) {
            Program next = it.next();
            long start = ViewUtils.toMillis(next.startTime, "HH:mm");
            long end = ViewUtils.toMillis(next.endTime, "HH:mm");
            if (start <= now && end >= now) {
                return next;
            }
        }
        return null;
    }

    /**
     * Inclusive text comparison of equally formatted timestamps.
     */
    public final boolean isInRange(String time, String start, String end) {
        return start.compareTo(time) <= 0 && end.compareTo(time) >= 0;
    }

    /**
     * Copies each entry field by field, so later edits to the caller's objects do not reach the
     * cache; a second call for the same channel and date replaces the first list.
     */
    public void storeSchedules(String channelId, String date, ArrayList<ElementScheduleInfo> schedules) {
        if (schedules == null || schedules.isEmpty() || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(date)) {
            return;
        }
        String key = channelId + "_" + date;
        ArrayList<ElementScheduleInfo> clone = new ArrayList<>();
        Iterator<ElementScheduleInfo> it = schedules.iterator();
        while (it.hasNext()) {
            ElementScheduleInfo next = it.next();
            ElementScheduleInfo copy = new ElementScheduleInfo();
            copy.channelId = next.channelId;
            copy.date = next.date;
            copy.description = next.description;
            copy.startTime = next.startTime;
            copy.endTime = next.endTime;
            copy.hasAd = next.hasAd;
            copy.hasClock = next.hasClock;
            copy.live = next.live;
            copy.poster = next.poster;
            copy.scheduleId = next.scheduleId;
            copy.scheduleName = next.scheduleName;
            clone.add(copy);
        }
        this.schedules.put(key, clone);
    }

    /**
     * An inner class, so it parses into and posts through the ScheduleCache that created it.
     */
    class LoadScheduleTask extends AsyncTask<Void, Void, ReturnLiveElement> {

        public String channelId = "";

        public LoadScheduleTask(String id) {
            this.channelId = id;
        }

        @Override
        public ReturnLiveElement doInBackground(Void... params) {
            // A task cancelled before it started skips the network query.
            if (isCancelled()) {
                return null;
            }
            return new XMediaLiveImp().queryChannelEpgList(String.valueOf(channelId), "0", 0);
        }

        @Override
        public void onPostExecute(ReturnLiveElement returnLiveElement) {
            // On a null result the id stays at the head of pendingIds and nothing is posted, so it
            // is retried when a later updateQueue call posts message 1.
            if (!isCancelled() && returnLiveElement != null) {
                parsePrograms(channelId, returnLiveElement.schedules);
                // Dequeuing before the delayed post lets the next message 1 pick the following id
                // instead of reloading this one.
                updateQueueFor(ScheduleCache.this, this.channelId, 1);
                handler.sendEmptyMessageDelayed(1, 200);
                super.onPostExecute(returnLiveElement);
            }
        }
    }

    public static void updateQueueFor(ScheduleCache scheduleCache, String id, int mode) {
        scheduleCache.updateQueue(id, mode);
    }
}
