/*
 * Holds a database cursor and refuses access once it is closed: getCount and every CursorRow read
 * throw IllegalArgumentException after close.
 */
package app.channel;

import android.database.Cursor;

public class CursorWrapper {
    public Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    public final void ensureNotClosed() {
        if (this.cursor.isClosed()) {
            throw new IllegalArgumentException("Buffer is released.");
        }
    }

    public int getCount() {
        ensureNotClosed();
        return this.cursor.getCount();
    }

}
