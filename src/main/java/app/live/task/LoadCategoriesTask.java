/*
 * Fetches live categories in the background. On success it rebuilds ChannelRepository's category
 * list, each category with channel items built from its contents, and then notifies the listener.
 */
package app.live.task;

import android.os.AsyncTask;

import app.live.model.ChannelLoadCallback;
import app.live.model.ChannelRepository;

import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.requester.live.XMediaLiveImp;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadCategoriesTask extends AsyncTask<Void, Void, ReturnLiveElement> {
    /**
     * Static and shared across tasks: set to false when any fetch starts on the worker thread, and
     * true only once a fetch succeeds, so a failed fetch leaves it false.
     */
    public static boolean loaded;
    public LoadListener listener = null;

    public interface LoadListener {
        void onChannelsLoaded();
    }

    @Override
    public ReturnLiveElement doInBackground(Void... voids) {
        loaded = false;
        return new XMediaLiveImp().queryLiveCategory(0, -1);
    }

    @Override
    public void onPostExecute(ReturnLiveElement returnLiveElement) {
        // A null result, a non-zero resultCode or a null category list keeps the previous
        // categories and does not notify the listener.
        if (returnLiveElement != null && returnLiveElement.resultCode == 0 && returnLiveElement.categorys != null) {
            loaded = true;
            ChannelRepository instance = ChannelRepository.getInstance();
            ArrayList<ElementCategoryInfo> arrayList = returnLiveElement.categorys;
            // Clearing before refilling keeps categories from being duplicated when the task runs
            // again.
            instance.categories.clear();
            Iterator<ElementCategoryInfo> it = arrayList.iterator();
            while (it.hasNext()) {
                ElementCategoryInfo next = it.next();
                instance.categories.add(new ChannelRepository.ChannelCategory(next.categoryId, next.categoryName, instance.buildChannelList(next.contents)));
            }
            LoadListener loadListener = this.listener;
            if (loadListener != null) {
                ((ChannelLoadCallback) loadListener).onChannelsLoaded();
            }
            super.onPostExecute(returnLiveElement);
        }
    }
}
