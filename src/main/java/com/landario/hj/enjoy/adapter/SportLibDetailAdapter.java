/*
 * Lists sports from the exercise library, each row showing an icon, a name and calories per hour.
 * Tapping a row opens LibDetailActivity for that sport, and tapping its record label opens a
 * dialog asking for minutes. The record label and the dialog's cancel and confirm buttons share
 * the SportRecordClickListener class, which branches on the clicked view id; only the dialog's
 * instance carries the EditText. A confirmed time from 1 to 1440 minutes is sent to
 * ADD_RECORD_URL, and the reply goes to the HttpResultListener given by the caller.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.Sport;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.ui.library.LibDetailActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.ImageLoader;

import java.util.List;

/**
 * 运动数据库二级界面Adapter
 */
public class SportLibDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list itself, not a copy; rows and the record flow read from it by position.
     */
    private List<Sport> mDatas;
    private Activity mAct;
    /**
     * The most recent dialog from createDialog; cancel and confirm dismiss whichever dialog this
     * holds.
     */
    private Dialog mDialog;
    /**
     * Receives the result of each addSportRecord request.
     */
    private HttpResultListener mHttpResultListener;

    public SportLibDetailAdapter(Activity context, HttpResultListener httpResultListener, List<Sport> datas) {
        mDatas = datas;
        mAct = context;
        mHttpResultListener = httpResultListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lib_detail_item, parent, false);
        return new DeitalViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Row taps and record taps both use the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibDetailActivity.start(mAct, mDatas.get(position).getId(), mDatas.get(position).getSportCategoryId(),false);
            }
        });
        ((DeitalViewHolder) holder).bingData(mDatas.get(position));
        ((DeitalViewHolder) holder).tvRecording.setOnClickListener(new SportRecordClickListener(mAct, position, mDatas.get(position), null));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class DeitalViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tvContent;
        TextView tvRecording;

        public DeitalViewHolder(View convertView) {
            super(convertView);
            tvRecording = (TextView) convertView.findViewById(R.id.library_detail_item_TvRecording);
            ivImg = (ImageView) convertView.findViewById(R.id.lib_detail_item_IvImg);
            tvName = (TextView) convertView.findViewById(R.id.lib_detail_item_TvName);
            tvContent = (TextView) convertView.findViewById(R.id.lib_detail_item_TvContent);
        }

        /**
         * Calories are shown per hour with the unit text appended, so a calory of 300 shows as
         * 300大卡/小时.
         */
        public void bingData(Sport sport) {
            ImageLoader.display(ivImg, ApiConfig.getFileUrl(sport.getIco()));
            tvName.setText(sport.getName());
            tvContent.setText(sport.getCalory() + "大卡/小时");
        }
    }

    /**
     * The row's instance gets a null inputField and only reacts to the record label; the dialog's
     * instance gets the EditText and handles cancel and confirm.
     */
    class SportRecordClickListener implements View.OnClickListener {

        Context context;
        Sport sport;
        int position;
        EditText inputField;

        public SportRecordClickListener(Context context, int position, Sport sport, EditText viewById) {
            this.position = position;
            this.context = context;
            this.sport = sport;
            this.inputField = viewById;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.library_detail_item_TvRecording:
                    // The last two arguments are the unit label and the EditText hint.
                    createDialog(mAct, sport, position, "记录运动的时间", sport.getName(), sport.getCalory() + "大卡/小时", "分钟", "请输入时间");
                    break;
                case R.id.lib_detail_food_TvCancle:
                    dimissDialog();
                    break;
                case R.id.lib_detail_food_TvConfirm:
                    if (sport != null) {
                        // Empty input counts as 0 minutes, and 0 is not sent. Non-numeric or very
                        // large input is rejected and the dialog stays open.
                        String input = TextUtils.isEmpty(inputField.getText().toString()) ? "0" : inputField.getText().toString();
                        try {
                            // The time is written into the Sport object from mDatas before any
                            // range check, so a rejected value still remains set on it.
                            sport.setSportTime(Integer.valueOf(input));
                        } catch (NumberFormatException e) {
                            ToastUtils.show(mAct.getApplicationContext(), "请输入时间");
                            break;
                        }
                        // A time of 0 or less sends nothing but still reaches dimissDialog below;
                        // input -5 parses, fails this check and just closes the dialog.
                        if (sport.getSportTime() > 0) {

                            // 60 * 24 = 1440 minutes, one full day: 90 passes and is sent, while
                            // 1500 shows the toast.
                            if (sport.getSportTime() > 60 * 24) {
                                ToastUtils.show(mAct.getApplicationContext(), "录入时间不能大于24小时");
                                // keep the dialog open so the time can be corrected
                                break;
                            } else {
                               addSportRecord(sport);
                            }
                        }
                        dimissDialog();
                    }
                    break;

            }
        }
    }

    /**
     * Builds the record dialog from dialog_lib_detail_food, fills its labels and presets the count
     * to 0, then attaches a new listener holding that EditText to cancel and confirm. Assigning
     * mDialog replaces any earlier dialog reference.
     */
    private void createDialog(Activity context, Sport sport, int position, String title, String subTitle, String content, String unit, String hit) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_lib_detail_food, null);
        mDialog = DialogUtil.create(context, inflate);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.dialog_TvTitle);
        TextView tvSubTitle = (TextView) inflate.findViewById(R.id.dialog_TvSubTitle);
        TextView tvContent = (TextView) inflate.findViewById(R.id.dialog_TvContent);
        TextView tvUnit = (TextView) inflate.findViewById(R.id.dialog_TvUnit);
        EditText etCount = (EditText) inflate.findViewById(R.id.dialog_EtCount);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        tvContent.setText(content);
        tvUnit.setText(unit);
        etCount.setHint(hit);
        etCount.setText("0");

        SportRecordClickListener sportRecordClickListener = new SportRecordClickListener(context, position, sport, etCount);
        inflate.findViewById(R.id.lib_detail_food_TvCancle).setOnClickListener(sportRecordClickListener);
        inflate.findViewById(R.id.lib_detail_food_TvConfirm).setOnClickListener(sportRecordClickListener);
    }

    /**
     * Sends sportId and continueTime in minutes, both as strings, to ADD_RECORD_URL, tagged with
     * the action name and the sport id; the outcome goes to mHttpResultListener.
     */
    private void addSportRecord(Sport sport) {
        HttpParams params = ApiConfig.getParams(true);
        params.put("sportId", String.valueOf(sport.getId()));
        params.put("continueTime", String.valueOf(sport.getSportTime()));
        RequestHelper.create().setParams(params)
                .setTag("addSportRecord", String.valueOf(sport.getId())).withActivity(mAct, false).send(ApiConfig.ADD_RECORD_URL, mHttpResultListener);
    }

    /**
     * Does nothing when no dialog has been created yet or it is no longer showing.
     */
    private void dimissDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
