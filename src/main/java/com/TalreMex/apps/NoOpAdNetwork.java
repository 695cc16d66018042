/*
 * Ad network that never shows anything. It reports itself unavailable, creates no view, refuses to
 * show in any activity or group, rejects any view, and returns 0 for priority and timeout. Callers
 * of createView must handle its null result.
 */
package com.TalreMex.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdNetwork extends AdNetwork {

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final boolean canShow(Activity activity) {
        return false;
    }

    @Override
    public final boolean showInGroup(Activity activity, ViewGroup view, AdConfig config) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    protected final int getTimeout() {
        return 0;
    }

    @Override
    protected final boolean isViewReady(View view) {
        return false;
    }
}
