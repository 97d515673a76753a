package app.search.voice;

import android.text.TextUtils;

import com.landelix.tv.search.voice.Movie;
import com.tellato.xmedia.elements.search.ElementSearchContent;
import com.tellato.xmedia.elements.search.ElementSearchContents;
import com.tellato.xmedia.elements.search.ReturnSearchElement;
import com.tellato.xmedia.requester.search.XMediaSearchImp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The VOD titles the global search knows: those VoiceSearchManager loads at start and those the
 * server finds for each query. A title keeps its id for the life of the process, so the id a
 * suggestion carries finds it again in findById.
 */
public class MovieDatabase {
    /**
     * Movie ids start at 1: the movie with id n is movies.get(n - 1).
     */
    public static final ArrayList<Movie> movies = new ArrayList<Movie>();

    /**
     * Blocks on the network, so it runs off the main thread (the provider's binder thread). Returns
     * the server's VOD results for query, then the known titles whose name holds it.
     */
    public List<Movie> search(String query) {
        List<Movie> result = add(new XMediaSearchImp().search("vod", 50, 0, query, "tv"));
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        String word = query.toLowerCase(Locale.ROOT);
        synchronized (movies) {
            for (Movie movie : movies) {
                if (!result.contains(movie) && movie.title.toLowerCase(Locale.ROOT).contains(word)) {
                    result.add(movie);
                }
            }
        }
        return result;
    }

    /**
     * Adds the reply's VOD items not yet known and returns the movies of all of them.
     */
    public static List<Movie> add(ReturnSearchElement reply) {
        ArrayList<Movie> result = new ArrayList<Movie>();
        if (reply == null || reply.contents == null) {
            return result;
        }
        for (ElementSearchContents group : reply.contents) {
            if (!"vod".equals(group.type) || group.content == null) {
                continue;
            }
            for (ElementSearchContent content : group.content) {
                result.add(add(content));
            }
        }
        return result;
    }

    public static Movie add(ElementSearchContent content) {
        synchronized (movies) {
            for (Movie movie : movies) {
                if (movie.contentId.equals(content.id)) {
                    return movie;
                }
            }
            Movie movie = new Movie();
            movie.id = movies.size() + 1;
            movie.contentId = content.id;
            movie.title = TextUtils.isEmpty(content.name) ? content.title : content.name;
            movie.description = content.description;
            movie.imageUrl = TextUtils.isEmpty(content.vPosterTV) ? content.poster : content.vPosterTV;
            movie.contentType = content.type;
            movie.live = "live".equals(content.type);
            movie.duration = TextUtils.isEmpty(content.duration) ? null : content.duration;
            movies.add(movie);
            return movie;
        }
    }

    /**
     * Null for an id this process never listed.
     */
    public static Movie findById(int id) {
        synchronized (movies) {
            return id >= 1 && id <= movies.size() ? movies.get(id - 1) : null;
        }
    }
}
