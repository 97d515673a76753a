// Stand-in for androidx.tvprovider's Channel (no version of the library is served here): one row
// of the TV provider's channel table, kept as the ContentValues of its columns (TvContract's names).
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public final class Channel {

    /** The columns a channel is read with. */
    public static final String[] PROJECTION = {
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_PACKAGE_NAME,
            TvContract.Channels.COLUMN_INPUT_ID,
            TvContract.Channels.COLUMN_TYPE,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_DESCRIPTION,
            TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
            TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID,
    };

    private final ContentValues mValues;

    private Channel(Builder builder) {
        mValues = builder.mValues;
    }

    /** The row id, or -1 for a channel not read from the provider. */
    public long getId() {
        Long id = mValues.getAsLong(TvContract.Channels._ID);
        return id == null ? -1 : id;
    }

    public String getPackageName() {
        return mValues.getAsString(TvContract.Channels.COLUMN_PACKAGE_NAME);
    }

    public String getDisplayName() {
        return mValues.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    public String getInternalProviderId() {
        return mValues.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID);
    }

    /** The values to insert or update with, less the columns only the system may write. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(TvContract.Channels.COLUMN_BROWSABLE);
        values.remove(TvContract.Channels.COLUMN_LOCKED);
        return values;
    }

    /** The channel at the cursor's current row, with every column the cursor holds. */
    public static Channel fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        readRow(cursor, builder.mValues);
        return builder.build();
    }

    /** Puts each non-null column of the cursor's current row into values, as the type it has. */
    static void readRow(Cursor cursor, ContentValues values) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    values.put(column, cursor.getString(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(column, cursor.getBlob(i));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String toString() {
        return "Channel{" + mValues + "}";
    }

    public static final class Builder {
        private final ContentValues mValues = new ContentValues();

        public Builder() {
        }

        public Builder setDisplayName(String displayName) {
            mValues.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            mValues.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public Builder setType(String type) {
            mValues.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setInputId(String inputId) {
            mValues.put(TvContract.Channels.COLUMN_INPUT_ID, inputId);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            mValues.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            mValues.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
