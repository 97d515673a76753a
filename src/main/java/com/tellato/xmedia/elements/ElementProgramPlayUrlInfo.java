/*
 * Holds the play data for one program on a date: DRM authorization URL, token and code, plus a
 * list of ElementPlayInfo stream options. toString prints the fields, then each stream under
 * "ElementPlayInfo:".
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementProgramPlayUrlInfo  implements Serializable {

    public static final long serialVersionUID = 6529956888015945278L;
    
    public String programId = "";
    
    public String programDate = "";
    
    public String drmAuthUrl = "";
    
    public String drmToken = "";
    
    public String drmCode = "";
    
    /**
     * Stream options for this program; null until assigned.
     */
    public ArrayList<ElementPlayInfo> playUrlList = null;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();        
        sb.append("programId:");
        sb.append(programId);
        sb.append("\n");        
        sb.append("programDate:");
        sb.append(programDate);
        sb.append("\n");
        sb.append("drmAuthUrl:");
        sb.append(drmAuthUrl);
        sb.append("\n");
        sb.append("drmCode:");
        sb.append(drmCode);
        sb.append("\n");
        sb.append("drmToken:");
        sb.append(drmToken);
        sb.append("\n");
        
        // A null list prints nothing; otherwise each option's multi-line dump follows its label.
        if (playUrlList != null) {
            for (ElementPlayInfo p : playUrlList) {
                sb.append("ElementPlayInfo:");
                sb.append(p.toString());
                sb.append("\n");
            }
        }

        return sb.toString();
    }
}
