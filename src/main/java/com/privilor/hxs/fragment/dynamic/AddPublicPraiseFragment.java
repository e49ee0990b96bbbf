/*
 * Dialog for rating an adviser. When its view is created it loads the impression tags; the user
 * then picks a star rating, tags and a comment, and submits them through SlimApi.addPublicPraise.
 * Both requests report back to this fragment as NetBaseCallBack, and each callback tells the tag
 * reply from the submit reply by comparing the passed Observable with the stored one. The result
 * goes to the listener given in newInstance. That listener is kept in a plain field rather than in
 * the arguments Bundle, so a fragment rebuilt by the system has no listener, which the null checks
 * allow for.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.KotlinBean;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 给顾问写口碑：评分、印象标签和一段评语，提交后告诉调用者结果。
 */
public class AddPublicPraiseFragment extends DialogFragment implements View.OnClickListener, NetBaseCallBack {

    public interface onCommentResultListener {
        void onCommentResult(boolean success);
    }

    public static AddPublicPraiseFragment newInstance(String adviserId, onCommentResultListener listener) {
        Bundle args = new Bundle();
        args.putString("adviser_id", adviserId);
        AddPublicPraiseFragment fragment = new AddPublicPraiseFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    private onCommentResultListener listener;
    private RatingBar ratingBar;
    private LinearLayout tagLayout;
    private EditText etComment;
    /**
     * Holds the tags from the last tag reply; each CheckBox writes its checked state back into its
     * bean, and onClick reads the selected flags from here.
     */
    private final List<KotlinBean.PublicImpressBean> tags = new ArrayList<>();
    private Observable tagObservable;
    private Observable praiseObservable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_public_praise, container, false);
        ratingBar = view.findViewById(R.id.ratingBar);
        tagLayout = view.findViewById(R.id.tagLayout);
        etComment = view.findViewById(R.id.etComment);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        tagObservable = ApiClient.createAlternate(getActivity()).createService(SlimApi.class).getPublicPraiseTag();
        tagObservable.subscribe(new NetObserver(this, tagObservable, this));
        return view;
    }

    @Override
    public void onClick(View v) {
        // The rating is truncated to an int, so anything below 1, such as half a star (0.5 becomes
        // 0), counts as no rating and stops the submit.
        if ((int) ratingBar.getRating() <= 0) {
            ToastUtils.showAppToastIfNotEmpty("请给顾问打分");
            return;
        }
        List<String> impress = new ArrayList<>();
        for (KotlinBean.PublicImpressBean tag : tags) {
            if (tag.getSelected()) impress.add(String.valueOf(tag.getId()));
        }
        // The rating is sent as its truncated int text, so 4.0 is sent as "4", and the selected
        // tag ids are joined with commas, so ids 3 and 7 give "3,7".
        praiseObservable = ApiClient.createAlternate(getActivity()).createService(SlimApi.class)
                .addPublicPraise(getArguments().getString("adviser_id"), String.valueOf((int) ratingBar.getRating()),
                        TextUtils.join(",", impress), etComment.getText().toString());
        praiseObservable.subscribe(new NetObserver(this, praiseObservable, this));
    }

    @Override
    public void onNetSuccess(Observable observable, Object response) {
        if (observable == tagObservable) {
            BaseListBean<KotlinBean.PublicImpressBean> bean = (BaseListBean<KotlinBean.PublicImpressBean>) response;
            // A reply without data keeps any tags already shown.
            if (bean.data == null || tagLayout == null) return;
            tags.clear();
            tags.addAll(bean.data);
            tagLayout.removeAllViews();
            for (final KotlinBean.PublicImpressBean tag : tags) {
                CheckBox box = new CheckBox(tagLayout.getContext());
                box.setText(tag.getTags());
                box.setChecked(tag.getSelected());
                box.setOnCheckedChangeListener((button, checked) -> tag.setSelected(checked));
                tagLayout.addView(box);
            }
        } else if (observable == praiseObservable) {
            if (listener != null) listener.onCommentResult(true);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable throwable) {
        // A failed tag load is ignored and leaves the dialog without tags; only a failed submit
        // reports false and closes the dialog.
        if (observable == praiseObservable) {
            if (listener != null) listener.onCommentResult(false);
            dismissAllowingStateLoss();
        }
    }
}
