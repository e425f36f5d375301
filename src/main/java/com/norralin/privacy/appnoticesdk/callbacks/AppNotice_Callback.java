/*
 * Receives the notice's outcome: a choice with tracker states, or a skip.
 */
package com.norralin.privacy.appnoticesdk.callbacks;

import java.util.HashMap;

public interface AppNotice_Callback {
    void onOptionSelected(boolean acceptAll, HashMap<Integer, Boolean> trackerHashMap);
    void onNoticeSkipped();
}
