/*
 * Holds one program's id, date, start and end times and total duration, all as strings. toString
 * lists each field on its own line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementProgramsInfo implements Serializable {

    public static final long serialVersionUID = 6097338425049125445L;
    
    
    /**
     * Empty until set; programDuration below starts at the string "0" rather than empty.
     */
    public String programId = "";
    
    /**
     * 节目总时长
     */
    public String programDuration = "0";
    
    /**
     * 节目日期
     */
    public String programDate = "";
    
    /**
     * 节目开始时间
     */
    public String programStartTime = "";
    
    /**
     * 节目结束时间
     */
    public String programEndTime = "";
    
    /**
     * Writes the five fields in declaration order, one "name:value" line each.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();        
        sb.append("programId:");
        sb.append(programId);
        sb.append("\n");
        sb.append("programDuration:");
        sb.append(programDuration);
        sb.append("\n");
        sb.append("programDate:");
        sb.append(programDate);
        sb.append("\n");
        sb.append("programStartTime:");
        sb.append(programStartTime);
        sb.append("\n");
        sb.append("programEndTime:");
        sb.append(programEndTime);
        sb.append("\n");
        return sb.toString();
    }
}
