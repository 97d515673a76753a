// Stand-in for the Tencent VOD player SDK's video view (no registry here serves that SDK): the
// layout that a TXVodPlayer renders into; the stand-in player draws nothing in it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
