// Stand-in for Android-PullToRefresh's (com.handmark.pulltorefresh) ILoadingLayout, which no registry
// serves: the part of the pull indicator the code sets.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
