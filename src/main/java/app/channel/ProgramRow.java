/*
 * Exposes a program row read from a cursor through ProgramItem, mapping fixed column indexes to
 * values: 3 is the title, 5 the preview image, 6 the channel id and 11 the action uri.
 */
package app.channel;

import android.text.TextUtils;

import common.util.text.format.StringUtils;

public class ProgramRow
        extends CursorRow implements ProgramItem {
    public ProgramRow(CursorWrapper wrapper, int position) {
        super(wrapper, position);
    }

    /**
     * Turns a null or empty title into an empty string; the other getters return the cursor value
     * as it is.
     */
    public String getTitle() {
        String title = getString(3);
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    @Override
    public int getChannelId() {
        return getInt(6);
    }

    @Override
    public String getPreviewImageUri() {
        return getString(5);
    }

    @Override
    public String getActionUri() {
        return getString(11);
    }

    /**
     * Reads seven columns, and each read repositions the shared cursor; it throws if the cursor is
     * closed.
     */
    public String toString() {
        return StringUtils.builder("Program{id=").append(getLong(0)).append(", channelId=").append(getLong(1)).append(", title='").append(getTitle()).append('\'').append(", description='").append(getString(4)).append('\'').append(", actionUri='").append(getActionUri()).append('\'').append(", previewImageUri='").append(getPreviewImageUri()).append('\'').append(", previewVideoUri='").append(getString(9)).append('\'').append('}').toString();
    }
}
