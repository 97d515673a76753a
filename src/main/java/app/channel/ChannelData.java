/*
 * Pairs a TV provider channel with the preview program rows read from a cursor, keeping a row only
 * if its title, action URI or preview image URI is non-empty, and renders both as one log-style
 * string.
 */
package app.channel;

import androidx.tvprovider.media.tv.Channel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ChannelData implements Serializable {
    public Channel channel;
    public ArrayList<ProgramRow> programs;

    public ChannelData() {
    }

    public ChannelData(Channel ch, CursorWrapper programs) {
        this.channel = ch;
        this.programs = new ArrayList();
        // getCount bounds the loop and each index goes to ProgramRow, so an empty cursor gives an
        // empty program list.
        for (int i = 0; i < programs.getCount(); i++) {
            ProgramRow program = new ProgramRow(programs, i);
            if (!TextUtils.isEmpty(program.getTitle()) || !TextUtils.isEmpty(program.getActionUri()) || !TextUtils.isEmpty(program.getPreviewImageUri())) {
                program.getTitle();
                this.channel.getPackageName();
                ch.getId();
                this.programs.add(program);
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("channel:");
        // Needs channel and programs set; the no-argument constructor leaves both null, and this
        // line then throws.
        sb.append(this.channel.toString());
        sb.append(",");
        Iterator iterator = this.programs.iterator();
        while (iterator.hasNext()) {
            sb.append("program:");
            sb.append(((ProgramRow) iterator.next()).toString());
            sb.append(",");
        }
        return sb.toString();
    }
}
