/*
 * Shows a monthly check-in calendar for the logged-in user, with their points, total check-in days
 * and a check-in button. On creation it binds the views and requests the current month's data. The
 * response marks signed days on the calendar and sets the button's style. Horizontal flings on the
 * calendar step it one month back or forward, then request that month and relabel the header.
 * Tapping the button calls the check-in endpoint and, on success, reloads the current month. A
 * response that asks for login opens the login screen and closes this one.
 */
package com.briterel.huadashop.activity.zhangning.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.DateUtils;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.CalendarView;
import com.briterel.huadashop.vo.Result_bean;
import com.briterel.huadashop.vo.SignBean;

import java.util.Date;
import java.util.List;

public class SignActivity extends BaseActivity {


    private TextView sign_mypoints;
    private TextView sign_toatal;
    private ImageView user_icon;
    private TextView sign_now_data;
    private CalendarView mCalendarView;
    private List<String> mSelectDate;
    private TextView sign_text;
    /**
     * Only the horizontal distance between the fling's start and end points decides the result. A
     * rightward fling (x from 100 to 300, vx = 200) goes to the previous month, a leftward one
     * goes to the next month, and a fling that ends at the same x does nothing.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float vx = e2.getX() - e1.getX();
            float vy = e2.getY() - e1.getY();
            if (vx > 0) {
                doResult(0);
            } else if (vx < 0) {
                doResult(1);
            }
            return true;
        }
    };
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initviews();
        initDatas(LoginHelper.getToken(), DateUtils.getYearMonth(new Date()));
    }

    private void initviews() {
        sign_mypoints = (TextView) findViewById(R.id.sign_mypoints);
        sign_toatal = (TextView) findViewById(R.id.sign_toatal);
        user_icon = (ImageView) findViewById(R.id.user_icon);
        sign_now_data = (TextView) findViewById(R.id.sign_now_data);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        sign_text = (TextView) findViewById(R.id.sign_text);
        // The detector is fed from the calendar's touch listener set in addlistener, so it must
        // exist before that listener can fire.
        gestureDetector = new GestureDetector(this, onGestureListener);
        // The avatar loads only when logged in. It uses the oauth value and falls back to head_pic
        // when isStrNull reports oauth as empty.
        if (LoginHelper.isLogin()) {
            GlideImageLoader.getInstance().displayImage(this, SomeUtil.isStrNull(LoginHelper.getUserInfo().getOauth()) ? LoginHelper.getUserInfo().getHead_pic() : LoginHelper.getUserInfo().getOauth(), user_icon, false, 1, 1);
        }
        addlistener();
        setCurDate();
    }

    private void addlistener() {
        mCalendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the calendar's own onTouchEvent from running, so swipes
                // seen through the detector are its only touch behaviour here.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        sign_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign(LoginHelper.getToken());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText("签到领积分");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    /**
     * Action 0 steps back a month and 1 steps forward; any other value is ignored. The calendar is
     * moved before getDates is read, so the request and the header label both use the new month.
     */
    public void doResult(int action) {
        switch (action) {
            case 0:
                mCalendarView.lastMonth();
                initDatas(LoginHelper.getToken(), mCalendarView.getDates());
                setCurDate();
                break;
            case 1:
                mCalendarView.nextMonth();
                initDatas(LoginHelper.getToken(), mCalendarView.getDates());
                setCurDate();
                break;
        }
    }

    private void setCurDate() {
        // getMonth is shifted by one for display, so a month index of 0 is shown as 1月.
        sign_now_data.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
    }

    /**
     * Requests one month's check-in record and applies it to the screen. Callers pass either
     * today's month from DateUtils or the calendar's getDates after a swipe.
     */
    private void initDatas(String token, String month) {
        //integral    签到领积分接口
        String url = URLAPI.URL + "/index.php?m=Api&c=User&a=integral&token=" + token + "&month=" + month + "&format=0";
        Log.i("vaaad", "initDatas: month=" + month);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result_bean mResult_bean = gson.fromJson(result, Result_bean.class);
                // Only status 1 carries a result that is applied; any other status leaves the
                // screen as it was.
                if (mResult_bean.status == 1) {
                    SignBean mSignBean = mResult_bean.result;
                    Log.i("vaaad", "onSuccess: " + mSignBean.toString());
                    initViewWithData(mSignBean);
                }
            }

            @Override
            public void onLogin(String result) {
                // The activity is finished after opening login, so pressing back from the login
                // screen does not return to this calendar.
                startActivity(new Intent(SignActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed request puts the button back in its unsigned look, the same state that
                // is_sign 0 produces.
                sign_text.setBackgroundResource(R.drawable.sign_text_background);
                sign_text.setTextColor(getResources().getColor(R.color.white));
                sign_text.setText("签到领积分");
            }
        });
    }

    private void initViewWithData(SignBean mSignBean) {
        // A null sign_date keeps whatever days the calendar already shows. The button style is set
        // only for is_sign 1 or 0; any other value leaves the previous style in place.
        if (mSignBean.sign_date != null) {
            mCalendarView.setSelectDate(mSignBean.sign_date);
        }
        if (mSignBean.is_sign == 1) {
            /*当天已签到，按钮显示“已签到”*/
            sign_text.setBackgroundResource(R.drawable.sign_sure_background);
            sign_text.setTextColor(Color.parseColor("#a24e1e"));
            sign_text.setText("已签到");
        }
        if (mSignBean.is_sign == 0) {
            sign_text.setBackgroundResource(R.drawable.sign_text_background);
            sign_text.setTextColor(getResources().getColor(R.color.white));
            sign_text.setText("签到领积分");
        }
        sign_mypoints.setText("我的积分：" + mSignBean.my_integral);
        sign_toatal.setText("累计签到：" + mSignBean.total_sign_date + "天");
    }

    private void sign(String token) {
        // Sends the check-in with the token. Success reloads today's month rather than the month
        // on screen, which refreshes the button, points and total. On failure the server's message
        // is shown.
        String url = URLAPI.URL + "/index.php?m=Api&c=User&a=getIntegal&token=" + token;
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                initDatas(LoginHelper.getToken(), DateUtils.getYearMonth(new Date()));
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }
}
