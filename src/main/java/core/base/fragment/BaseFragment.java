/*
 * Gives fragments an activity-like way to build their view. The framework's onCreateView stores
 * the inflater and container, runs the subclass hook, and returns whatever view the hook passed to
 * setContentView. onDestroyView drops all three references.
 */
package core.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose subclass builds its view in {@link #onCreateView(Bundle)} by calling
 * {@link #setContentView}; {@link #findViewById} looks inside that view.
 */
public class BaseFragment extends Fragment {
    protected LayoutInflater inflater;
    protected ViewGroup container;
    protected Context mContext;
    private View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These are kept for setContentView(int), which works only while they are set: from this
        // call until onDestroyView.
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        // This is null if the hook never set a view, and then the fragment has none.
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    public Context getApplicationContext() {
        return mContext == null ? null : mContext.getApplicationContext();
    }

    public void setContentView(int layoutResID) {
        // The layout is inflated with the container's layout params but not attached, since the
        // fragment manager adds the returned view itself. The View overload is called virtually,
        // so a subclass override also receives inflated layouts.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}
