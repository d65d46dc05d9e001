/*
 * Fluent helper around one activity or one view tree: id finds a view and makes it current, text,
 * clicked, visibility and image act on that current view and return this, and request hands the
 * same context to a new NetAccess.
 */
package com.ixvotro.www.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvotro.www.R;

/**
 * id(int) picks a view of the activity or root view; the other calls act on it and chain.
 * request() starts a request to the backend.
 */
public class MQuery {
    /**
     * Only one of activity and root is set, by the constructor used; root is checked first
     * everywhere.
     */
    private Activity activity;
    private View root;
    private View view;

    public MQuery(Activity activity) {
        this.activity = activity;
    }

    public MQuery(View root) {
        this.root = root;
    }

    private Context getContext() {
        return root != null ? root.getContext() : activity;
    }

    public MQuery id(int id) {
        view = root != null ? root.findViewById(id) : activity.findViewById(id);
        return this;
    }

    /**
     * Throws ClassCastException when the current view is not a TextView.
     */
    public MQuery text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    public MQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public MQuery visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    public MQuery image(String url) {
        Glide.with(getContext()).load(url).placeholder(R.drawable.bg_loading_image).dontAnimate().into((ImageView) view);
        return this;
    }

    public NetAccess request() {
        return new NetAccess(getContext());
    }
}
