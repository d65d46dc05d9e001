package com.ixvotro.www.widget;

import android.support.v4.app.Fragment;

/**
 * A pager page that loads its data only once it is shown: lazyLoad runs whenever the page
 * becomes visible, and subclasses call it again once their view is ready.
 */
public abstract class LazyFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
