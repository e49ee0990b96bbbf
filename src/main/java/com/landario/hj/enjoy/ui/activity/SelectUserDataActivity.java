/*
 * Walks a new user through a fixed sequence of profile steps (nickname, sex, birth date, height,
 * home region, profession) on one screen by switching which panel is visible, then sends the
 * collected values to the server and opens the main tabs once the save succeeds. setOnClick works
 * out the current step from panel visibility, so each step must hide its own panel before showing
 * the next. The presenter fills the wheel views and hands back their selections, which are only
 * read at the final step. The back action does nothing, so the flow cannot be left partway
 * through.
 */
package com.landario.hj.enjoy.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.presenter.UserDataPresenter;
import com.landario.hj.enjoy.view.wheel.WheelView;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import core.base.toast.ToastUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 选择昵称，年龄等
 */
public class SelectUserDataActivity extends BaseToolBarActivity {

    /**
     * Filled in as the user advances: nickname when the first step is confirmed, sex from the
     * gender image taps, and the rest from the presenter only when the profession step is
     * confirmed. Until then they stay null.
     */
    private String nickname, sex, province, city, body_high, vocation, birthday;

    @Override
    public void back() {
        //不允许后退，本界面必须先选完昵称，年龄等，才能进入主页面。
    }

    @ViewInject(R.id.province_wheel)
    public WheelView province_wheel;
    @ViewInject(R.id.selectdata_wheel_linear)
    private RelativeLayout selectdata_wheel_linear;
    @ViewInject(R.id.seltctdata_edit)
    private EditText seltctdata_edit;
    @ViewInject(R.id.sd_next_nike)//下一步
    private DrTextView sd_next_nike;
    @ViewInject(R.id.sd_img_boy)//选男
    private ImageView sd_img_boy;
    @ViewInject(R.id.sd_img_boy_linear)//选男
    private LinearLayout sd_img_boy_linear;
    @ViewInject(R.id.sd_img_girl)
    private ImageView sd_img_gril;
    @ViewInject(R.id.sd_img_gril_linear)
    private LinearLayout sd_img_gril_linear;
    @ViewInject(R.id.sd_next)
    private DrTextView sdNext;
    @ViewInject(R.id.sd_tv_boy)
    private TextView sd_tv_boy;
    @ViewInject(R.id.sd_tv_girl)
    private TextView sd_tv_girl;
    @ViewInject(R.id.sd_select_sex)
    private RelativeLayout sd_select_sex;
    @ViewInject(R.id.month_wheel)
    public WheelView month_wheel;
    @ViewInject(R.id.year_wheel)
    public WheelView year_wheel;
    @ViewInject(R.id.sd_profession)
    public WheelView sd_profession;
    @ViewInject(R.id.sd_stature)//身高
    public WheelView sd_stature;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.country_wheel)
    public WheelView country_wheel;
    @ViewInject(R.id.sd_region)//居住地区
    private LinearLayout sd_region;
    @ViewInject(R.id.sd_birthday)//出生日期
    private LinearLayout sd_birthday;

    /**
     * Created in initViews after view injection. Each wheel step after the sex choice calls into
     * it, and the final step reads the chosen values back from it.
     */
    private UserDataPresenter presenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_selectdata);
        // Injection looks up the annotated views by id in the content view, so it has to run after
        // setContentView.
        x.view().inject(this);
        presenter = new UserDataPresenter(this);
        presenter.init(this);
        //监听文本是否为空//昵称不能为空，不影响其他流程
        sdNext.setEnabled(false);
        sd_next_nike.setEnabled(false);
        seltctdata_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    sdNext.setEnabled(true);
                    sd_next_nike.setEnabled(true);
                } else {
                    sdNext.setEnabled(false);
                    sd_next_nike.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        CommonUtil.bindEditText(seltctdata_edit, sdNext);
        CommonUtil.bindEditText(seltctdata_edit, sd_next_nike);
        // Tag 0 marks an unselected gender image. selectBoy and selectGril set the chosen one to 1
        // and the other back to 0.
        sd_img_boy.setTag(0);
        sd_img_gril.setTag(0);
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletextNotBack("昵称");
    }

    /**
     * sd_next_nike confirms only the nickname step. After its first tap it is hidden and sdNext
     * takes over for every later step, so both buttons lead into the same setOnClick state
     * machine.
     */
    @Event({R.id.sd_next_nike, R.id.sd_next})//昵称不能为空，不影响其他流程
    private void onNext(View v) {
        switch (v.getId()) {
            case R.id.sd_next:
                setOnClick();
                break;
            case R.id.sd_next_nike:
                setOnClick();
                sd_next_nike.setVisibility(View.GONE);
                sdNext.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOnClick() {
        // The checks are ordered like the steps. Only the first visible panel in this chain is
        // handled, and each branch hides it and shows the next one, which moves the flow forward
        // exactly one step per tap.
        if (seltctdata_edit.getVisibility() == View.VISIBLE) {//选用户名
            nickname = seltctdata_edit.getText().toString();
            //隐藏键盘
            CommonUtil.hideKeyboard(SelectUserDataActivity.this);
            seltctdata_edit.setVisibility(View.GONE);
            sd_select_sex.setVisibility(View.VISIBLE);
            title_tv.setText("性别");
            // Stays disabled until a gender image is tapped; selectBoy and selectGril turn it back
            // on.
            sdNext.setEnabled(false);
        } else if (sd_select_sex.getVisibility() == View.VISIBLE) {   //选择性别
            sd_select_sex.setVisibility(View.GONE);
            selectdata_wheel_linear.setVisibility(View.VISIBLE);
            // The birthday panel sits inside the wheel container, so both are shown. Later steps
            // test sd_birthday, not the container.
            sd_birthday.setVisibility(View.VISIBLE);
            title_tv.setText("出生年月");
            presenter.showBirthdayWheel();
        } else if (sd_birthday.getVisibility() == View.VISIBLE) {//选择出生年月
            sd_birthday.setVisibility(View.GONE);
            sd_stature.setVisibility(View.VISIBLE);
            presenter.initStatureWheel(sd_stature);
            title_tv.setText("身高");
        } else if (sd_stature.getVisibility() == View.VISIBLE) {//选择身高
            sd_stature.setVisibility(View.GONE);
            sd_region.setVisibility(View.VISIBLE);
            presenter.initRegionWheel();
            title_tv.setText("居住城市");
        } else if (sd_region.getVisibility() == View.VISIBLE) {//选择地区
            sd_region.setVisibility(View.GONE);
            sd_profession.setVisibility(View.VISIBLE);
            sdNext.setText("完成");
            presenter.initProfessionWheel();
            title_tv.setText("职业");
        } else if (sd_profession.getVisibility() == View.VISIBLE) {//选择职业
            // All wheel selections are read here in one pass, so changing a wheel on an earlier
            // step only counts through whatever the presenter still holds at this point.
            birthday = presenter.getBirthday();
            province = presenter.getProvince();
            city = presenter.getCity();
            body_high = presenter.getStature();
            vocation = presenter.getVocation();
            LogUtil.w(nickname + " , " + sex + " ," + birthday
                    + " , " + province + " , " + city + " , " + body_high + " , " + vocation);
            showLoading(true);
            // The height wheel value carries a " cm" suffix that is stripped before sending, so
            // "170 cm" is sent as "170". The reply is handled in onSuccess under identifier 1005.
            ApiClient.saveUserInfo(nickname, sex, birthday, province, city, body_high.replace(" cm", ""), vocation, 1, this);
        }
    }

    @Event(R.id.sd_img_boy)
    private void selectBoy(View v) {
        sd_img_boy.setImageResource(R.drawable.pic_boy_s);
        sd_img_gril.setImageResource(R.drawable.pic_girl_n);
        sd_img_boy.setTag(1);
        sd_img_gril.setTag(0);
        sdNext.setEnabled(true);
        // Sex is sent as the string "1" for the boy image and "0" for the girl image.
        sex = "1";
        sd_tv_boy.setBackgroundResource(R.drawable.common_button);
        sd_tv_girl.setBackgroundResource(R.drawable.common_grey_bg);
    }

    @Event(R.id.sd_img_girl)
    private void selectGril(View v) {
        sd_img_boy.setImageResource(R.drawable.pic_boy_n);
        sd_img_gril.setImageResource(R.drawable.pic_girl_s);
        sd_img_boy.setTag(0);
        sd_img_gril.setTag(1);
        sdNext.setEnabled(true);
        sex = "0";
        sd_tv_girl.setBackgroundResource(R.drawable.common_button);
        sd_tv_boy.setBackgroundResource(R.drawable.common_grey_bg);
    }

    @Override
    public void onSuccess(Object response, int apiIdentifier, Object obj) {
        super.onSuccess(response, apiIdentifier, obj);
        // The save reply is parsed as a BaseBean. Only when handelResult accepts it is the main
        // screen started and this activity finished, which takes it off the back stack. On a
        // rejected result the user stays on the profession step.
        if (apiIdentifier == 1005) {
            //成功之后进入主页面
            BaseBean bean = CommonUtil.parseJson(response.toString(), BaseBean.class);
            if (handelResult(bean)) {
                //成功
                TabMainActivity.start(this);
                finish();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback, int identifier, Object o1, String errorCode, String msg) {
        // After a network failure the panels are left unchanged, so the profession step is still
        // showing and tapping the next button again resends the same data.
        super.onError(ex, isOnCallback, identifier, o1, errorCode, msg);
        showLoading(false);
        ToastUtils.show(SelectUserDataActivity.this, R.string.net_err);
    }
}
