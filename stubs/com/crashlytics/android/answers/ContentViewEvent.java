package com.crashlytics.android.answers;

/**
 * Stand-in for the Crashlytics Answers event, which is not served here.
 */
public class ContentViewEvent {
    String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }
}
