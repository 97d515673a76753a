/*
 * Wraps an ATV response: a result code that starts at -1, a description, and optional lists of
 * channels and of standalone contents. toString prints the code and description, then every
 * channel block and every content block, each after its own label.
 */
package com.tellato.xmedia.elements.atv;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnATVElement implements Serializable {

    /**
     * 序列版本
     */
    public static final long serialVersionUID = 4019659201954186830L;

    /**
     * 结果码
     */
    public int resultCode = -1;
    /**
     * 结果描述
     */
    public String description = "";
    /**
     * 频道信息
     */
    public ArrayList<ElementATVChannel> channels = null;
    /**
     * 节目信息
     */
    public ArrayList<ElementATVContent> contents = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        if (true) {
            result.append("resultCode:");
            // An instance whose code was never assigned prints 'resultCode:-1'.
            result.append(resultCode);
            result.append("\n");
            
            result.append("description:");
            result.append(description);
            result.append("\n");
        }
        
        // Channels print before contents, and a null list is skipped, so a response carrying only
        // contents shows no 'channel:' lines.
        if (channels != null) {
            for (ElementATVChannel e : channels) {
                result.append("channel:");
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        if (contents != null) {
            for (ElementATVContent e : contents) {
                result.append("content:");
                result.append(e.toString());
                result.append("\n");
            }
        }
        
        return result.toString();
    }
}
