/*
 * Holds one home-screen ad banner: its view, its image and an enter animation. AdLoadTask queries
 * the ad service in the background for the "HomeFull" slot and, on a usable answer, stores the ad
 * detail and its first material. loadListener, a Glide request listener, later reveals the view
 * and reports the impression, so it relies on the task having set both fields first.
 */
package app.home.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

import common.view.util.ViewUtils;

public class AdBannerHolder {
    
    public ElementMaterialsInfo material;
    public View view;
    public ImageView imageView;
    public Animation enterAnimation;
    
    public RequestListener loadListener = new AdLoadListener(this);
    public AdLoadTask loadTask;
    
    public Context context;
    public ElementADInfo adInfo;

    public AdBannerHolder(Context context, View view) {
        this.context = context;
        this.view = view;
        imageView = (ImageView) view.findViewById(R.id.home_ad_item_image);
        enterAnimation = AnimationUtils.loadAnimation(this.context, R.anim.home_ad_enter);
    }

    public boolean isVisible() {
        return ViewUtils.isViewVisible(view);
    }

    public class AdLoadTask extends AsyncTask<Void, Void, ReturnADElement> {

        public AdLoadTask(final AdLoadListener listener){
            super();
        }

        @Override
        public ReturnADElement doInBackground(Void... params) {
            // A task cancelled before its background step skips the query and returns null, which
            // onPostExecute ignores.
            if (isCancelled()) {
                return null;
            }
            ADXMediaADImp adx = new ADXMediaADImp();
            return adx.queryAdsByAdsense("HomeFull");
        }

        @Override
        public void onPostExecute(ReturnADElement ad) {
            // The result is dropped when the task was cancelled, the response is missing,
            // resultCode is non-zero, or there is no detail or no materials; otherwise only the
            // first material is kept.
            if (!(isCancelled() || ad == null || ad.resultCode != 0 || ad.adDetail == null || ad.adDetail.materials == null || ad.adDetail.materials.isEmpty())) {
                adInfo = ad.adDetail;
                material = ad.adDetail.materials.get(0);
                super.onPostExecute(ad);
            }
        }
    }
}
