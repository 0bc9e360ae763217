/*
 * Makes a TextView unclickable while it counts down, and writes the remaining time into the
 * identify_code_return format on each tick. On finish it restores the identify_code_get text and
 * lets the view be clicked again.
 */
package com.briterel.huadashop.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.huadashop.R;

public class RegisterCodeDownTimer extends CountDownTimer {

	private Context context;
	
	private TextView textView = null;
	
	public RegisterCodeDownTimer(long millisInFuture, long countDownInterval, Context con, TextView textV) {
		super(millisInFuture, countDownInterval);

		this.context = con;
		textView = textV;
		
		// Blocks repeat taps until onFinish re-enables the view.
		textV.setClickable(false);
	}

	@Override
	public void onFinish() {

		textView.setText(context.getString(R.string.identify_code_get));
		textView.setClickable(true);
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// E.g. 59999 ms gives 59 s, so only the seconds fill the format; 90 s passes "1 <minute>
		// 30".
		long time = (millisUntilFinished / 1000);
		
		long s= time%60;
		long m=(time/60)%60;
		long h=time/3600;
		if (h==0){
			if (m==0){
				textView.setText(String.format(context.getString(R.string.identify_code_return), s+""));
			}else {
				textView.setText(String.format(context.getString(R.string.identify_code_return), m+" "+context.getString(R.string.time_minute)+" "+s));
			}
		}else {
			textView.setText(String.format(context.getString(R.string.identify_code_return), h+" "+context.getString(R.string.time_hour)+" "+m+" "+context.getString(R.string.time_minute)+" "+s));
		}
	}
}
