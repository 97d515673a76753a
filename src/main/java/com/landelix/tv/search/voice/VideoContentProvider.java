/*
 * Serves search suggestions as a ContentProvider. onCreate builds a MovieDatabase and a
 * UriMatcher, and query accepts only the registered suggestion Uris. It takes the last path
 * segment as the query text and turns each Movie from MovieDatabase.search into one MatrixCursor
 * row. Insert, delete and update throw UnsupportedOperationException.
 */
package com.landelix.tv.search.voice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.search.voice.MovieDatabase;
import app.apisetting.util.Logger;

import java.util.List;

public class VideoContentProvider extends ContentProvider {
    private static final String TAG = "VideoContentProvider";

    /**
     * Written into the suggest_intent_action column, so every suggestion row carries this same
     * action string.
     */
    private static final String XMAPP_ACTION = "GLOBALSEARCH";

    private static final int MATCH_CODE_QUERY = 1;

    public String authority = "com.landelix.tv";

    /**
     * 对应搜索结果数据库的字段
     */
    public final String[] suggestionColumns = new String[] { "_id", "suggest_text_1",
            "suggest_text_2", "suggest_result_card_image",
            "suggest_content_type", "suggest_is_live",
            "suggest_video_width", "suggest_video_height",
            "suggest_audio_channel_config", "suggest_purchase_price",
            "suggest_rental_price", "suggest_rating_style",
            "suggest_rating_score", "suggest_production_year",
            "suggest_duration", "suggest_intent_action",
            "suggest_intent_data_id" };

    /**
     * 使用UriMatcher管理获取搜索结果的Uri
     */
    public UriMatcher uriMatcher;

    public MovieDatabase searchRepository;

    @Override
    public boolean onCreate() {
        searchRepository = new MovieDatabase();

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Both patterns map to one code: the bare suggestion path, and that path followed by
        // exactly one more segment, which query reads as the search text.
        uriMatcher.addURI(authority, "/search/search_suggest_query", MATCH_CODE_QUERY);
        uriMatcher.addURI(authority, "/search/search_suggest_query/*", MATCH_CODE_QUERY);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Logger.debug(TAG, uri.toString());

        // With NO_MATCH as the root code, an unregistered Uri or authority yields -1 here and is
        // rejected with IllegalArgumentException.
        final int matchCode = uriMatcher.match(uri);
        if(matchCode != MATCH_CODE_QUERY)
        {
            Logger.debug(TAG, "Unknown uri to query: " + uri);
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        Logger.debug(TAG, "Search suggestions requested.");

        /**
         * 获取Query String
         */
        String query = uri.getLastPathSegment();

        // For .../search_suggest_query/matrix the text searched is "matrix"; for the bare path it
        // is "search_suggest_query".
        List<Movie> searchResult = searchRepository.search(query);

        // The cursor is built before the emptiness check, so no matches returns a cursor with the
        // column names and zero rows rather than null.
        MatrixCursor cursor = new MatrixCursor(suggestionColumns);
        if(!searchResult.isEmpty()){
            for(Movie result : searchResult){
                // Values follow the order of suggestionColumns, with the movie id filling both _id
                // and suggest_intent_data_id; changing one array without the other makes addRow
                // throw on the length mismatch.
                cursor.addRow(new Object[]{ result.getId(), result.getTitle(), result.getDescription(),
                        result.getImageUrl(),result.getContentType(), result.isLive(), result.getVideoWidth(),
                        result.getVideoHeight(),result.getAudioChannelConfig(), result.getPurchasePrice(),
                        result.getRentalPrice(),result.getRatingStyle(), result.getRatingScore(), result.getProductionYear(),
                        result.getDuration(), XMAPP_ACTION,result.getId() });
            }
        }

        return cursor;

    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert is not implemented.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete is not implemented.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Update is not implemented.");
    }
}
