/*
 * Handles D-pad keys on the package list items. Up on the item whose view id is 0 moves focus to
 * the activity's base item when isBaseSelected is true, and to its added item otherwise. Left and
 * Right are consumed on any item. True is returned only for these cases, so all other keys keep
 * their normal handling.
 */
package payment.ui;

import android.view.KeyEvent;
import android.view.View;

import common.view.util.ViewUtils;

import com.landelix.tv.payment.PackageListActivity;

import player.control.KeyListener;

public class PackageKeyListener  implements KeyListener {

    public final PackageListActivity activity;

    public PackageKeyListener(PackageListActivity activity){

        this.activity=activity;
    }


    @Override
    public boolean onKey(View v, KeyEvent event, int keyCode) {

        boolean blk=false;

        if(keyCode==KeyEvent.KEYCODE_DPAD_UP){

            if(v.getId()==0){

                // Up on the first item moves focus out of the list
                ViewUtils.requestFocus(activity.isBaseSelected()
                        ? activity.getBaseItem()
                        : activity.getAddedItem());

                blk=true;
            }

        }

        else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT||keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){

            // Left and Right are swallowed so that focus cannot move sideways out of the list.
            blk=true;
        }

        return blk;

    }
}
