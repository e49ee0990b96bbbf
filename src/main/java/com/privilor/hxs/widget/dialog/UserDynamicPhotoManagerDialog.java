/*
 * A DialogFragment action sheet with cancel, view and delete entries. The static show method
 * removes any fragment under the shared tag, then shows a new instance in a back-stack transaction
 * with the given callback. View and delete call the callback first and then dismiss; cancel only
 * dismisses. The callback is held in a field, so an instance created without show has a null
 * callback, and its actions just dismiss.
 */
package com.privilor.hxs.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.publicholder.view.ManagerDialogFragment;

public class UserDynamicPhotoManagerDialog extends DialogFragment implements View.OnClickListener {

    private View cannel;
    private View tv_delete;
    private ViewGroup mRootView;
    private CallBack mCallBack;
    private View tv_look;

    public static void show(FragmentManager fm, CallBack callBack) {
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is ManagerDialogFragment's simple name, so a fragment of either class under that
        // tag is replaced.
        Fragment prev = fm.findFragmentByTag(ManagerDialogFragment.class.getSimpleName());
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack means the back key pops this transaction.
        ft.addToBackStack(null);
        UserDynamicPhotoManagerDialog mDialogFragment = new UserDynamicPhotoManagerDialog();
        mDialogFragment.mCallBack=callBack;
        mDialogFragment.show(ft, ManagerDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the fragment builds its
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the view in its dialog itself.
        return inflater.inflate(R.layout.user_dynamic_photo_manager_dialog, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mRootView = (ViewGroup) rootView;
        cannel = mRootView.findViewById(R.id.tv_alert_negative);
        tv_look = mRootView.findViewById(R.id.tv_look);
        tv_delete = mRootView.findViewById(R.id.tv_alert_positive);
        cannel.setOnClickListener(this);
        tv_look.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alert_negative:
                dismiss();
                break;
            case R.id.tv_look:
                // The callback runs before dismiss, while the fragment is still attached.
                if (mCallBack != null) {
                    mCallBack.onLookOver();
                }
                //查看大图
                dismiss();
                break;
            case R.id.tv_alert_positive:
                //删除图片
                if (mCallBack != null) {
                    mCallBack.onDelete();
                }
                dismiss();
                break;
        }
    }

    public interface CallBack{
         void onLookOver();
         void onDelete();
    }
}
