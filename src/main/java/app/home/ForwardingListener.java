/*
 * Relays a HomeHeadController's head navigation keys to that controller's navigation listener,
 * changing item focusability or moving focus to the user layout along the way.
 */
package app.home;

import common.view.util.ViewUtils;

public class ForwardingListener implements HomeHeadController.HeadNavListener {
    public final HomeHeadController owner;

    public ForwardingListener(HomeHeadController head) {
        this.owner = head;
    }

    public void onDownPressed() {
        // Items are made unfocusable before the down press is handed on; RefreshRunnable in this
        // package sets them focusable again.
        owner.setItemsFocusable(false);
        HomeHeadController.getNavigationListener(this.owner).onDownPressed();
    }

    public void onUpPressed() {
        HomeHeadController.getNavigationListener(this.owner).onUpPressed();
    }

    public void onLeftPressed() {
    }

    public void onRightPressed() {
        ViewUtils.requestFocus(HomeHeadController.getUserLayout(this.owner));
    }
}
