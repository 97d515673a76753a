/*
 * Concrete carousel adapter: it creates the LayoutInflater that the base class reaches by casting
 * itself when it inflates pages.
 */
package app.home.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

@SuppressLint("InflateParams")
public class HomeCarouselAdapter extends CarouselPagerAdapter {

    public LayoutInflater inflater;

    public HomeCarouselAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

}
