/*
 * Fixes the columns, and their order, used to query the TV provider's preview programs. A content
 * resolver query returns its columns in projection order, so the index of each entry here is also
 * its cursor column index.
 */
package app.channel;

import android.media.tv.TvContract;

/**
 * The columns a preview program is read with. ProgramRow and the home screen's program rows read
 * them by position, so the order is fixed: the ad blob is at 39 and its provider id at 40.
 */
public final class PreviewProgramColumns {

    /**
     * This has forty-one columns, at indexes 0 to 40; for example, the title is at 3 and the
     * intent uri at 11. Adding or removing an entry anywhere but the end moves every later index,
     * the ad blob's among them, and the readers that use fixed positions would then read the wrong
     * column. _ID comes first, so the row id is at 0.
     */
    public static final String[] PROJECTION = {
            TvContract.PreviewPrograms._ID,
            TvContract.PreviewPrograms.COLUMN_CHANNEL_ID,
            TvContract.PreviewPrograms.COLUMN_TYPE,
            TvContract.PreviewPrograms.COLUMN_TITLE,
            TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
            TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI,
            TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            TvContract.PreviewPrograms.COLUMN_THUMBNAIL_URI,
            TvContract.PreviewPrograms.COLUMN_THUMBNAIL_ASPECT_RATIO,
            TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI,
            TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
            TvContract.PreviewPrograms.COLUMN_INTENT_URI,
            TvContract.PreviewPrograms.COLUMN_WEIGHT,
            TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS,
            TvContract.PreviewPrograms.COLUMN_LIVE,
            TvContract.PreviewPrograms.COLUMN_INTERACTION_TYPE,
            TvContract.PreviewPrograms.COLUMN_INTERACTION_COUNT,
            TvContract.PreviewPrograms.COLUMN_AUTHOR,
            TvContract.PreviewPrograms.COLUMN_AVAILABILITY,
            TvContract.PreviewPrograms.COLUMN_STARTING_PRICE,
            TvContract.PreviewPrograms.COLUMN_OFFER_PRICE,
            TvContract.PreviewPrograms.COLUMN_RELEASE_DATE,
            TvContract.PreviewPrograms.COLUMN_ITEM_COUNT,
            TvContract.PreviewPrograms.COLUMN_REVIEW_RATING_STYLE,
            TvContract.PreviewPrograms.COLUMN_REVIEW_RATING,
            TvContract.PreviewPrograms.COLUMN_LOGO_URI,
            TvContract.PreviewPrograms.COLUMN_CANONICAL_GENRE,
            TvContract.PreviewPrograms.COLUMN_CONTENT_ID,
            TvContract.PreviewPrograms.COLUMN_CONTENT_RATING,
            TvContract.PreviewPrograms.COLUMN_TRANSIENT,
            TvContract.PreviewPrograms.COLUMN_BROWSABLE,
            TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER,
            TvContract.PreviewPrograms.COLUMN_SEASON_TITLE,
            TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
            TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE,
            TvContract.PreviewPrograms.COLUMN_LONG_DESCRIPTION,
            TvContract.PreviewPrograms.COLUMN_VIDEO_WIDTH,
            TvContract.PreviewPrograms.COLUMN_VIDEO_HEIGHT,
            TvContract.PreviewPrograms.COLUMN_SEARCHABLE,
            TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_DATA,
            TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
    };

    /**
     * Private, so the class is never instantiated; it only carries PROJECTION.
     */
    private PreviewProgramColumns() {
    }
}
