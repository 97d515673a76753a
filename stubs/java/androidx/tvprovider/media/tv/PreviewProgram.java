// Stand-in for androidx.tvprovider's PreviewProgram (no version of the library is served here):
// one row of the TV provider's preview program table, kept as the ContentValues of its columns
// (TvContract's names).
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public final class PreviewProgram {

    private final ContentValues mValues;

    private PreviewProgram(Builder builder) {
        mValues = builder.mValues;
    }

    /** The values to insert or update with, less the column only the system may write. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(mValues);
        values.remove(TvContract.PreviewPrograms.COLUMN_BROWSABLE);
        return values;
    }

    /** The program at the cursor's current row, with every column the cursor holds. */
    public static PreviewProgram fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        Channel.readRow(cursor, builder.mValues);
        return builder.build();
    }

    public static final class Builder {
        private final ContentValues mValues;

        public Builder() {
            mValues = new ContentValues();
        }

        /** Starts from a copy of other's values. */
        public Builder(PreviewProgram other) {
            mValues = new ContentValues(other.mValues);
        }

        public Builder setChannelId(long channelId) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        /** One of TvContract.PreviewPrograms' TYPE_ values, such as 0 movie, 4 clip, 6 channel. */
        public Builder setType(int type) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setIntentUri(Uri intentUri) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intentUri == null ? null : intentUri.toString());
            return this;
        }

        public Builder setContentId(String contentId) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_CONTENT_ID, contentId);
            return this;
        }

        public Builder setTitle(String title) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** One of TvContract.PreviewPrograms' ASPECT_RATIO_ values, such as 0 16:9, 4 2:3. */
        public Builder setPosterArtAspectRatio(int ratio) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        /** Higher weights come first in the channel's row. */
        public Builder setWeight(int weight) {
            mValues.put(TvContract.PreviewPrograms.COLUMN_WEIGHT, weight);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
