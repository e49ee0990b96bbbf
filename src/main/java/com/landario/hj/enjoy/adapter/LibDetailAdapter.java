/*
 * Lists foods, each row showing an image, a name and calories per 100 g, and lets the user record
 * an amount of one food. Tapping a row opens LibDetailActivity for that food, and tapping its
 * recording text opens an amount dialog. One listener class serves that text and the dialog's
 * cancel and confirm buttons, and it chooses what to do by the clicked view's id. Confirming posts
 * a food record with the adapter's eatType, passes the reply to the caller's listener and closes
 * the dialog.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.FoodInfo;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.ui.library.LibDetailActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;
import core.base.views.imageview.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Describe:库详情的适配器
 */
public class LibDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, held without copying and read by position on every bind and
     * click, so any change to it needs a notify call on the adapter.
     */
    private List<FoodInfo> mDatas;
    private Activity mAct;
    /**
     * Set once at construction and sent unchanged with every record posted from this adapter.
     */
    private int mEatType;
    /**
     * Holds only the latest dialog: each createDialog call replaces it, and dimissDialog closes
     * whatever it holds.
     */
    private Dialog mDialog;
    private HttpResultListener mHttpResultListener;

    public LibDetailAdapter(Activity ctx, HttpResultListener httpResultListener, List<FoodInfo> datas, int eatType) {
        this.mDatas = datas;
        this.mAct = ctx;
        this.mEatType = eatType;
        this.mHttpResultListener = httpResultListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lib_detail_item, parent, false);
        return new DeitalViewHolder(view);
    }

    /**
     * Each bind installs new click listeners for the row and for its recording text. The recording
     * listener gets a null EditText because it only opens the dialog.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    LibDetailActivity.start(mAct,mDatas.get(position).getId(),mDatas.get(position).getFoodCategoryId(),true);
                }
            });
        ((DeitalViewHolder) holder).bingData(mDatas.get(position));
        ((DeitalViewHolder) holder).tvRecording.setOnClickListener(new FoodClickListener(mAct, position, mDatas.get(position),null));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Handles clicks on three views, chosen by view id: the row's recording text and the dialog's
     * cancel and confirm buttons. countEdit is null in the instance attached to the row and set in
     * the instance attached to the dialog buttons, so only the dialog's instance reaches the
     * confirm branch that reads it.
     */
    class FoodClickListener implements View.OnClickListener {
        int position;
        Context context;
        FoodInfo food;
        EditText countEdit;

        public FoodClickListener(Context context, int position, FoodInfo food, EditText countEdit) {
            this.position = position;
            this.context = context;
            this.food = food;
            this.countEdit = countEdit;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.library_detail_item_TvRecording:
                    // The dialog's content line uses the same truncating per-100 g formula as the
                    // row. For example, 90 kcal for 150 g gives 9000 / 150 = 60.
                    createDialog(mAct, food, position, "记录吃的分量", food.getName(), (int) (food.getCalory() * 100.0 / food.getWeight()) + "大卡/100克", "g", "请输入分量");
                    break;
                case R.id.lib_detail_food_TvCancle:
                    dimissDialog();
                    break;
                case R.id.lib_detail_food_TvConfirm:
                    // Integer.valueOf throws NumberFormatException on text that is not a whole
                    // int, such as a value too large for int, and such text is not sent; zero or
                    // negative amounts are not sent either, but the dialog still closes.
                    try {
                        if (!StringUtils.isEmpty(countEdit.getText()) && Integer.valueOf(countEdit.getText().toString()) > 0) {
                            int q = Integer.valueOf(countEdit.getText().toString());
                            addFoodRecord(food.getId(), q, mEatType);
                        }
                    } catch (NumberFormatException e) {
                        // not a whole int; nothing is recorded
                    }
                    // Runs whether or not a record was sent, so confirm always closes the dialog;
                    // the request's outcome arrives later through mHttpResultListener.
                    dimissDialog();
                    break;
            }
        }
    }

    /**
     * Shows the dialog through DialogUtil and keeps it in mDialog so the cancel and confirm
     * branches can close it; position is only passed on to the new listener.
     */
    private void createDialog(Activity context, FoodInfo food, int position, String title, String subTitle, String content, String unit, String hit) {
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_lib_detail_food, null);
        mDialog = DialogUtil.showDialog(context, viewDialog);
        TextView tvTitle = (TextView) viewDialog.findViewById(R.id.dialog_TvTitle);
        TextView tvSubTitle = (TextView) viewDialog.findViewById(R.id.dialog_TvSubTitle);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.dialog_TvContent);
        TextView tvUnit = (TextView) viewDialog.findViewById(R.id.dialog_TvUnit);
        EditText etCount = (EditText) viewDialog.findViewById(R.id.dialog_EtCount);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        tvContent.setText(content);
        tvUnit.setText(unit);
        etCount.setHint(hit);
        // This second listener holds the dialog's EditText, which the confirm branch reads.
        FoodClickListener foodClickListener = new FoodClickListener(context, position, food, etCount);
        viewDialog.findViewById(R.id.lib_detail_food_TvCancle).setOnClickListener(foodClickListener);
        viewDialog.findViewById(R.id.lib_detail_food_TvConfirm).setOnClickListener(foodClickListener);
    }

    /**
     * bingData fills the image, name and calorie text; onBindViewHolder wires the recording text.
     */
    class DeitalViewHolder extends RecyclerView.ViewHolder {
         TextView tvRecording;
        RoundedImageView ivImg;
        TextView tvName;
        TextView tvContent;

        public DeitalViewHolder(View itemView) {
            super(itemView);
             tvRecording = (TextView) itemView.findViewById(R.id.library_detail_item_TvRecording);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.lib_detail_item_IvImg);
            tvName = (TextView) itemView.findViewById(R.id.lib_detail_item_TvName);
            tvContent = (TextView) itemView.findViewById(R.id.lib_detail_item_TvContent);
        }
        public void bingData(FoodInfo foodInfo){
            ImageLoader.loadImage(ivImg, ApiConfig.getImageUrl(foodInfo.getIco()));
            tvName.setText(foodInfo.getName());
            tvContent.setText(totalCalory(foodInfo.getCalory(), foodInfo.getWeight()) + "大卡/100克" );
        }
        /**
         * Scales calories to 100 g, truncating toward zero: 52 for 200 g gives 52*100/200 = 26
         * (multiplied first, so 116 for 100 g stays 116). A weight of 0 divides a double by zero, and the int cast turns the resulting infinity or
         * NaN into Integer.MAX_VALUE or 0 rather than throwing.
         */
        private  int  totalCalory(int calory,int weight){
            return (int) (calory*100.0/weight);
        }
    }

    /**
     * добавить историю рациона
     */
    private void addFoodRecord(int foodId, int quantity, int eatType) {
        HttpParams params = ApiConfig.getHttpParams(true);
        params.put("foodId", foodId);
        params.put("quantity", quantity);
        params.put("eatType", eatType);
        // The request is tagged addFoodRecord, and its reply goes to the listener given to the
        // constructor; this method does not touch the dialog.
        RequestHelper.getInstance().setParams(params)
                .setTags(new String[]{"addFoodRecord"})
                .setLoading(mAct, false)
                .post(ApiConfig.ADD_FOOD_RECORD_URL, mHttpResultListener);
    }

    /**
     * Does nothing when no dialog has been created yet or the dialog is already closed.
     */
    private void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
