// Stand-in for the Tencent VOD player SDK's listener (no registry here serves that SDK): the
// callbacks a TXVodPlayer makes.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    /** A play event: 2013 prepared, 2004 play begins, 2006 play ends, 2007 loading, negative codes errors. */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
