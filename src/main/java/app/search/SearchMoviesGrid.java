/*
 * Shows search results of type "vod" as a horizontal grid of posters with titles. The constructor
 * filters the section's contents into movies and sets itemCount; setupGrid then shows the
 * container and attaches an adapter that reads both. Each bound item view routes focus, click and
 * key events back to this section, and its view id holds its list position so onClick can find the
 * movie.
 */
package app.search;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;
import player.control.KeyListener;

import com.landelix.tv.R;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.search.ElementSearchContent;
import com.tellato.xmedia.elements.search.ElementSearchContents;

import java.util.ArrayList;

public class SearchMoviesGrid extends SearchSection
{
    public ArrayList<ElementSearchContent> movies = new ArrayList<ElementSearchContent>();
    public MovieAdapter adapter;
    public ATVHorizontalGridView gridView;

    public SearchMoviesGrid(Activity activity, Context context, View container, XMSearchActivity.SearchSection searchCallback, KeyListener topKeyListener)
    {
        super(activity, context, container, searchCallback, topKeyListener);

        // Keeps only content groups whose type is "vod", concatenating their items in order; other
        // groups are dropped from this grid.
        movies.clear();
        for (ElementSearchContents content : contents)
        {
            if (content.type.equals("vod"))
                movies.addAll(content.content);
        }
        // The adapter reports this count, so it must match movies; it is set only here.
        itemCount = movies.size();
    }

    /**
     * The container must be an ATVHorizontalGridView, or the cast throws. It is shown by this
     * call.
     */
    public void setupGrid()
    {
        ViewUtils.showView(container);
        gridView = (ATVHorizontalGridView) container;
        adapter = new MovieAdapter();
        gridView.removeAllViews();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        super.onFocusChange(view, hasFocus);

        // The title view is found inside the focused item, and marquee scrolling runs only while
        // the view is selected, so selection and ellipsize are switched together.
        TextView tv = (TextView) view.findViewById(R.id.search_movies_item_name);
        TextUtils.TruncateAt ellipsize;
        if (hasFocus)
        {
            tv.setSelected(true);
            ellipsize = TextUtils.TruncateAt.MARQUEE;
        }
        else
        {
            tv.setSelected(false);
            ellipsize = TextUtils.TruncateAt.END;
        }
        tv.setEllipsize(ellipsize);
    }

    @Override
    public void onClick(View view)
    {
        // Item view ids are set to their adapter position during binding, so the id indexes movies
        // directly, for example the third poster has id 2.
        ElementSearchContent content = movies.get(view.getId());
        ViewUtils.openDetail(activity, content.id, content.name);
    }

    private class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            MovieViewHolder holderVO = (MovieViewHolder) holder;
            ElementSearchContent content = movies.get(position);

            holderVO.title.setText(content.name);

            //Load poster
            String imageURL = content.poster;
            // The TV vertical poster is preferred when it is non-empty; otherwise the plain poster
            // URL is used, with the default image as placeholder.
            if (!TextUtils.isEmpty(content.vPosterTV))
                imageURL = content.vPosterTV;

            ImageLoader.getInstance().loadImage(holderVO.poster, imageURL, R.mipmap.atv_default_274x365, context);

            holderVO.itemView.setTag(holderVO);
            // Storing the position as the view id is what lets onClick look up the movie without
            // the holder.
            holderVO.itemView.setId(position);
            holderVO.itemView.setOnFocusChangeListener(SearchMoviesGrid.this);
            holderVO.itemView.setOnClickListener(SearchMoviesGrid.this);
            holderVO.itemView.setOnKeyListener(SearchMoviesGrid.this);
        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.search_movies_item, null);
            return new MovieViewHolder(view);
        }

        @Override
        public int getItemCount()
        {
            // Uses the count fixed in the constructor rather than the live list size.
            return itemCount;
        }
    }

    class MovieViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView poster;
        public TextView title;

        public MovieViewHolder(View itemView)
        {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.search_movies_item_poster);
            title = (TextView) itemView.findViewById(R.id.search_movies_item_name);
        }
    }
}
