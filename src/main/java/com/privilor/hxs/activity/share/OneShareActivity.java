/*
 * Renders a single health-data share card chosen by an int type passed in the Intent together with
 * a Parcelable ShareBean. getCustom builds that Intent, and initView reads it and fills the avatar
 * and name. A switch on type then writes the headline, the main figure and, for walk and sleep,
 * three sub-figures, before calling setType with a per-card value. The three private helpers build
 * SpannableStringBuilder text that restyles only one character range, such as a unit or a
 * highlighted value, so the rest keeps the TextView's own style.
 */
package com.privilor.hxs.activity.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.ShareBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.ImageLoader;

public class OneShareActivity extends ShareActivity {

    @BindView(R.id.line)
    View line;
    /**
     * Values for the type extra. Each selects one switch branch in initView.
     */
    public static final int WALK = 1;       // 步数
    public static final int SLEEP = 2;      // 睡眠
    public static final int WEIGHT = 3;     // 体重
    public static final int HEART = 4;      // 心率
    public static final int REPORT = 5;     // 报告

    /**
     * type defaults to WALK when the extra is absent. shareBean stays null if the extras or the
     * item entry are missing.
     */
    private int type;
    private ShareBean shareBean;

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.oneName)
    TextView oneName;
    @BindView(R.id.oneContent)
    TextView oneContent;
    @BindView(R.id.oneInfo)
    TextView oneInfo;
    @BindView(R.id.subView)
    LinearLayout subView;

    @BindView(R.id.subOneImg)
    ImageView subOneImg;
    @BindView(R.id.subOneContent)
    TextView subOneContent;
    @BindView(R.id.subOneInfo)
    TextView subOneInfo;

    @BindView(R.id.subTwoImg)
    ImageView subTwoImg;
    @BindView(R.id.subTwoContent)
    TextView subTwoContent;
    @BindView(R.id.subTwoInfo)
    TextView subTwoInfo;

    @BindView(R.id.subThreeImg)
    ImageView subThreeImg;
    @BindView(R.id.subThreeContent)
    TextView subThreeContent;
    @BindView(R.id.subThreeInfo)
    TextView subThreeInfo;

    @BindView(R.id.deepParentView)
    LinearLayout deepParentView;

    @Override
    public int getStatBarImageResource() {
        return 0;
    }

    /**
     * Stores bean under item and type under type, the two keys initView reads. Callers start the
     * returned Intent themselves.
     */
    public static Intent getCustom(Context context, ShareBean bean, int type) {
        Intent intent = new Intent(context, OneShareActivity.class);
        intent.putExtra("type", type);

        Bundle bundle = new Bundle();
        bundle.putParcelable("item", bean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = this.getIntent().getIntExtra("type", 1);

        // Returning here leaves every view at its layout defaults, including the avatar and name.
        if(this.getIntent().getExtras() == null){
            return;
        }

        shareBean = this.getIntent().getExtras().getParcelable("item");

        if (shareBean == null) {
            return;
        }

        // The avatar comes from getUserInfo and is loaded only when that is present, while the
        // name is read from getAccountInfo.
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo !=null) {
            ImageLoader.loadAvatar(userInfo.head_img, userInfo.sex, avatar);
        }
        name.setText(UserSession.getInstance().getAccountInfo().nickname);
        // The sub-figure row shows for WALK, SLEEP and any unlisted type value. WEIGHT, HEART and
        // REPORT hide it.
        subView.setVisibility(type != WEIGHT && type != HEART && type != REPORT ? View.VISIBLE : View.GONE);

        switch (type) {
            case WALK:
                oneName.setText("今日步数");
                // An empty step count becomes 0步. The span then covers just the last character;
                // for example, 1234步 has length 5, so range 4..5 gets white text at size 50.
                String str = TextUtils.isEmpty(shareBean.walkBean.walkNumber) ? "0步" : shareBean.walkBean.walkNumber + "步";
                setCommonSize(str, (str.length()-1), str.length(), getResources().getColor(R.color.white),
                        oneContent,50);
                // Begin 3 skips the three characters of 超过了, so only the percent text is colored.
                // Passing 0 selects the default #ff32d9 color.
                setCommonColor("超过了" + shareBean.walkBean.percent + "的用户", 3, shareBean.walkBean.percent.length() + 3, 0, oneInfo);

                // The styled range is the appended unit, a space plus two characters, hence
                // length()+3. For example, distance 2.5 gives 2.5 公里 of length 6 and range 3..6.
                setCommonSize(shareBean.walkBean.distance + " 公里", shareBean.walkBean.distance.length(),
                        shareBean.walkBean.distance.length() + 3, Color.parseColor("#adaeb7"), subTwoContent,35);
                setCommonSize(shareBean.walkBean.cal + " 千卡", shareBean.walkBean.cal.length(),
                        shareBean.walkBean.cal.length() + 3, Color.parseColor("#adaeb7"), subThreeContent,35);
                subTwoInfo.setText("里程");
                subThreeInfo.setText("消耗");
                // In every branch, the value given to setType is one less than the type constant.
                setType(0);
                break;
            case SLEEP:
                oneName.setText("今日我睡了");
                // The deep-sleep column and the divider are made visible only in this branch.
                // Other types keep their layout visibility.
                deepParentView.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                subOneImg.setImageResource(R.mipmap.sleep_deep);
                subTwoImg.setImageResource(R.mipmap.sleep_light);
                subThreeImg.setImageResource(R.mipmap.sleep_awake);

                setTextContent(shareBean.sleepBean.totalHours, shareBean.sleepBean.totalMinutes,
                        oneContent, getResources().getColor(R.color.white),50);
                // Without a level, the info line is left untouched. The 4 is the length of 睡眠质量,
                // so only the level is colored.
                if (!TextUtils.isEmpty(shareBean.sleepBean.level)) {
                    setCommonColor("睡眠质量" + shareBean.sleepBean.level, 4, 4 + shareBean.sleepBean.level.length(), 0, oneInfo);
                }

                setTextContent(shareBean.sleepBean.deeHours, shareBean.sleepBean.deepMinutes, subOneContent,
                        Color.parseColor("#adaeb7"),35);
                setTextContent(shareBean.sleepBean.lightHours, shareBean.sleepBean.lightMinutes, subTwoContent,
                        Color.parseColor("#adaeb7"),35);
                setTextContent(shareBean.sleepBean.awakeHours, shareBean.sleepBean.awakeMinutes, subThreeContent,
                        Color.parseColor("#adaeb7"),35);

                subOneInfo.setText("深睡时间");
                subTwoInfo.setText("浅睡时间");
                subThreeInfo.setText("清醒时间");
                setType(1);
                break;
            case WEIGHT:
                oneName.setText("我的最新体重");
                // If weightBean is null, only the headline is set and setType is not called.
                if(shareBean != null && shareBean.weightBean != null){
                    // kg is two characters, so the range starting at weight.length() spans exactly
                    // the unit.
                    setCommonSize(shareBean.weightBean.weight + "kg", shareBean.weightBean.weight.length(),
                            shareBean.weightBean.weight.length() + 2, getResources().getColor(R.color.white),
                            oneContent,50);
                    setType(2);
                }
                break;
            case HEART:
                if(shareBean != null && shareBean.heartBean != null){
                    oneName.setText(shareBean.heartBean.info + ",我的心脏跳动了");
                    // 次 is one character, hence a range of length 1 right after the count.
                    setCommonSize(shareBean.heartBean.times + "次", shareBean.heartBean.times.length(),
                            shareBean.heartBean.times.length() + 1, getResources().getColor(R.color.white),
                            oneContent,50);
                    setType(3);
                }else{
                    oneName.setText("我的心脏跳动了");
                }
                break;
            case REPORT:
                if(shareBean != null && shareBean.reportBean != null){
                    oneName.setText("我最近" + shareBean.reportBean.title);
                    setCommonSize(shareBean.reportBean.weight + "kg", shareBean.reportBean.weight.length(),
                            shareBean.reportBean.weight.length() + 2, getResources().getColor(R.color.white),
                            oneContent,35);
                    setType(4);
                }else{
                    // Without reportBean, the headline falls back to 未知 and setType is skipped.
                    oneName.setText("未知");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_one;
    }

    /**
     * Formats hours and minutes as "H 小时 M 分", giving both unit parts the given color and size.
     * The 4 counts the space, 小时 and the following space. For example, hours 7 and minutes 30 give
     * text of length 9 with styled ranges 1..5 and 7..9. The color is applied as given, with no
     * substitute for 0.
     */
    private void setTextContent(String hours, String minutes, TextView textView, int color,int textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(hours + " 小时 " + minutes + " 分");
        style.setSpan(new ForegroundColorSpan(color), hours.length(), hours.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(textSize), hours.length(), hours.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(textSize), hours.length() + 4 + minutes.length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(color), hours.length() + 4 + minutes.length(), style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }

    /**
     * Colors begin..end of str. A color of 0 is replaced by #ff32d9, so callers pass 0 to get that
     * highlight. The indices must lie within str, or setSpan throws.
     */
    private void setCommonColor(String str, int begin, int end, int color, TextView textView) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(str);
        if (color == 0) {
            color = Color.parseColor("#ff32d9");
        }
        style.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }

    /**
     * Like setCommonColor, but it also sets an absolute text size in pixels on the same range. The
     * rest of str keeps the TextView's own size and color.
     */
    private void setCommonSize(String str, int begin, int end, int color, TextView textView,int textsize) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(str);
        style.setSpan(new AbsoluteSizeSpan(textsize), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (color == 0) {
            color = Color.parseColor("#ff32d9");
        }
        style.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }


}
