package app.playback;

import common.view.util.ViewUtils;

import app.live.epg.ScheduleCache;

import com.tellato.xmedia.elements.ElementProgramsInfo;

import java.util.ArrayList;

public class ProgramScheduleResolver {
    public static ProgramScheduleResolver instance;
    /**
     * Joins a "yyyy-MM-dd" date and an "HH:mm" time with one space before parsing.
     */
    public final long parseTimeMillis(String date, String hours){
        String dateTime=date+" "+hours;
        String dateFormat="yyyy-MM-dd HH:mm";
        return Long.valueOf(ViewUtils.toMillis(dateTime, dateFormat));
    }
    public ArrayList<ElementProgramsInfo> getProgramsInRange(Long startTime, Long endTime,
                                                             String date) {
        ArrayList<ElementProgramsInfo> programsList = new ArrayList<ElementProgramsInfo>();

        //Get all programs for date using ScheduleCache
        ArrayList<ScheduleCache.Program> programs=ScheduleCache.getInstance().getPrograms(date);
        // Returns an empty list, never null, when the cache has nothing for the date. startTime
        // and endTime must be non-null because they are unboxed below.
        if(programs==null || programs.isEmpty())
            return programsList;
        //Create ElementProgramsInfo after filter criteria is satisfied (startTime &
        //endTime
        for(ScheduleCache.Program p:programs){
            long programStartTime=parseTimeMillis(p.date, p.startTime);
            long programEndTime=parseTimeMillis(p.date, p.endTime);
            ElementProgramsInfo elem=new ElementProgramsInfo();
            elem.programDate=p.date;
            elem.programStartTime=Long.toString(programStartTime);
            // programEndTime is stored before any clamping below, so the element keeps the
            // program's real end.
            elem.programEndTime=Long.toString(programEndTime);
            // An end earlier than the start runs past midnight, e.g. 23:00-00:00 ends the next day.
            if(programEndTime<programStartTime)
                programEndTime+=24*60*60*1000L;
            if(programStartTime<endTime) {
                //Program starts before end time; include it unless it ends by start time
                if(programEndTime<=startTime) {
                    continue;
                }
                if(programEndTime>=endTime) {
                    //program ends at or after end time, hence set duration as endTime-programStartTime
                    programEndTime=endTime;
                }
                // Whole seconds, with milliseconds truncated, counted from the later of the
                // program start and startTime. For a start of 1,000,000 ms, an end of
                // 4,600,000 ms, startTime 0 and endTime 3,000,000 ms, this gives 2000.
                int duration=(int)((programEndTime-Math.max(programStartTime, startTime))/1000);
                elem.programDuration=Integer.toString(duration);
            }
            else if(programStartTime>=startTime) {
                //Program starts at or after both end time and start time, hence exclude it
                continue;
            }
            else {
                //Program starts at or after end time but before start time

                if(programEndTime>startTime) {
                    // This branch is reached only when endTime <= programStartTime < startTime,
                    // which needs startTime greater than endTime. If neither condition below
                    // holds, programDuration is not set here.
                    int duration = (int) ((programEndTime - startTime) / 1000);
                    elem.programDuration = Integer.toString(duration);
                }
                else if(programEndTime>endTime) {
                    int duration = (int) ((endTime - startTime) / 1000);
                    elem.programDuration = Integer.toString(duration);
                }
            }
            elem.programId=p.scheduleId;
            programsList.add(elem);
        }
        return programsList;
    }
}
