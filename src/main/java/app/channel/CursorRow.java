/*
 * Reads typed column values from one row of a cursor held by a CursorWrapper. Each getter checks
 * that the cursor is still open and moves it to this row's position first, because rows built on
 * the same wrapper share one cursor.
 */
package app.channel;

import common.util.text.format.StringUtils;

public abstract class CursorRow {

    public int position;
    public CursorWrapper wrapper;

    public int getInt(int column) {
        if (wrapper == null) {
            return 0;
        }
        wrapper.ensureNotClosed();
        wrapper.cursor.moveToPosition(position);
        return wrapper.cursor.getInt(column);
    }

    public long getLong(int column) {
        if (wrapper == null) {
            return 0;
        }
        wrapper.ensureNotClosed();
        wrapper.cursor.moveToPosition(position);
        return wrapper.cursor.getLong(column);
    }

    public String getString(int column) {
        if (wrapper == null) {
            return "";
        }
        wrapper.ensureNotClosed();
        wrapper.cursor.moveToPosition(position);
        return wrapper.cursor.getString(column);
    }

    /**
     * A null wrapper leaves the row detached, so its getters return 0 or an empty string.
     * Otherwise position must lie in [0, count): with 3 rows, position 3 throws "Position [3] is
     * out of bounds [0, 2]".
     */
    public CursorRow(CursorWrapper wrapper, int position) {
        if (wrapper == null) {
            return;
        }
        if (position < 0 || position >= wrapper.getCount()) {
            throw new IllegalArgumentException(StringUtils.concat("Position [", position, "] is out of bounds [0, ").append(wrapper.getCount() - 1).append("]").toString());
        }
        this.wrapper = wrapper;
        this.position = position;
    }
}
