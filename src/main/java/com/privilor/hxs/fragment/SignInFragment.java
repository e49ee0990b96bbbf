/*
 * Shows one month of a sign-in calendar, marking the days the server reports as signed.
 * newInstance stores year, month and isLeft both on fields and in arguments, and onCreate reads
 * the arguments back. initView calls startHttp, which moves month and year one month back or
 * forward according to isLeft and requests that month's sign data. onNetSuccess turns signed days
 * into CalendarBean entries and redraws the calendar. Because startHttp changes month and year in
 * place, the month that onActivityCreated first draws depends on whether startHttp has already
 * run.
 */
package com.privilor.hxs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CalendarBean;
import com.privilor.hxs.bean.SignBaseBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.widget.CustomCalendarView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SignInFragment extends BaseFragment implements NetBaseCallBack
{
    /**
     * Month is kept in 1 to 12; startHttp wraps it and adjusts year to stay in that range.
     */
    private int year;
    private int month;
    /**
     * Reused for every response; onNetSuccess clears it before refilling.
     */
    private List<CalendarBean> dataLists = new ArrayList<>();
    CustomCalendarView monthView;
    /**
     * 0 means previous month, 1 means next month; any other value requests the month as given.
     */
    private int isLeft;

    public SignInFragment()
    {

    }


    /**
     * The values are set on fields and kept in arguments, so a fragment that is recreated from
     * saved state reads them back in onCreate.
     */
    public static SignInFragment newInstance(int year, int month, int isLeft)
    {
        SignInFragment fragment = new SignInFragment();
        fragment.year = year;
        fragment.month = month;
        fragment.isLeft = isLeft;
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("isLeft", isLeft);
        fragment.setArguments(args);
        Logger.logError("newInstance!!" + fragment);
        return fragment;
    }

    private void startHttp()
    {
        // Example: isLeft 0 with month 1 of year Y gives month 12 of Y-1; isLeft 1 with month 12
        // of Y gives month 1 of Y+1.
        switch (isLeft)
        {
            case 0:
                month--;
                if (month < 1)
                {
                    month = 12;
                    year -= 1;
                }
                break;
            case 1:
                month++;
                if (month > 12)
                {
                    month = 1;
                    year += 1;
                }
                break;
        }
        // Year and month go out as decimal strings, and passing this as the callback routes the
        // reply to onNetSuccess or onNetError.
        BounsApi api = ApiClient.createSixth(getActivity()).createService(BounsApi.class);
        http(api.getSignDaysData(year + "", month + ""), this);


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Argument values replace the fields, so a fragment recreated by the system keeps its
        // month; without arguments the fields keep their current values.
        Bundle args = getArguments();
        if (args != null)
        {
            year = args.getInt("year");
            month = args.getInt("month");
            isLeft = args.getInt("isLeft");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // getView must already be non-null, and the layout from getLayoutId must contain
        // monthView.
        monthView = (CustomCalendarView) getView().findViewById(R.id.monthView);
        // null is passed as the day list, so nothing is marked until data arrives.
        monthView.updateTime(month, year, null);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void initView()
    {
        startHttp();
    }

    /**
     * Errors are ignored; the calendar keeps whatever it last showed.
     */
    @Override
    public void onNetError(Observable disposable, Throwable throwable)
    {


    }

    @Override
    public void onNetSuccess(Observable disposable, Object data)
    {
        // The reply is assumed to be a BaseMapBean whose data is a SignBaseBean; any other type
        // throws ClassCastException.
        BaseMapBean baseMap = (BaseMapBean) data;
        if (baseMap != null)
        {
            dataLists.clear();
            SignBaseBean sign = (SignBaseBean) baseMap.data;
            for (SignBaseBean.UserSignDaysBean signData : sign.getUserSignDays())
            {
                // Only entries with is_sign equal to 1 are marked; every other value is skipped.
                if (signData.getIs_sign() == 1)
                {
                    CalendarBean calendarBean = new CalendarBean();
                    calendarBean.setDay(signData.getDays());
                    calendarBean.setClick(true);
                    dataLists.add(calendarBean);
                }
            }
        }
        // Runs even when baseMap is null, redrawing with the uncleared list from the previous
        // reply; an empty list is passed as null, matching the first draw.
        monthView.updateTime(month, year, dataLists.size() == 0 ? null : dataLists);

    }


}
