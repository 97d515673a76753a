package app.special;

import android.view.KeyEvent;
import android.view.View;

import com.landelix.tv.special.ATVSpecialActivity;

import app.apisetting.util.AnimationHelper;

/**
 * LEFT on the first title and RIGHT on the last are consumed and shake the item, so focus stays
 * in the row. Item view ids are their positions.
 */
public class SpecialKeyListener implements View.OnKeyListener {
    public final ATVSpecialActivity activity;

    public SpecialKeyListener(ATVSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean edge = (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && view.getId() == 0)
                || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && view.getId() == activity.contentCount - 1);
        if (edge) {
            view.startAnimation(AnimationHelper.getShakeHoriAnimation(activity));
            return true;
        }
        return false;
    }
}
