package com.norralin.privacy.inappconsentsdk.callbacks;

public interface InAppConsent_Callback {
    void onOptionSelected(boolean acceptAll);
    void onNoticeSkipped();
}
