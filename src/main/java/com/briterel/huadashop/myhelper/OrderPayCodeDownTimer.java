/*
 * Counts down an order's payment window in a TextView as hours, minutes and seconds. On expiry it
 * shows the cancelled text and calls the refresh callback. onFinish calls that callback without a
 * null check, so setDoActionInterface must run before the time runs out.
 */
package com.briterel.huadashop.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.huadashop.R;

public class OrderPayCodeDownTimer extends CountDownTimer {

	private Context context;
	
	private TextView textView = null;
	
	public OrderPayCodeDownTimer(long millisInFuture, long countDownInterval, Context con, TextView textV) {
		super(millisInFuture, countDownInterval);

		this.context = con;
		textView = textV;
		
		// Makes the view unclickable; nothing in this class makes it clickable again.
		textV.setClickable(false);
	}

	@Override
	public void onFinish() {

		textView.setText("订单已取消");
		doActionInterface.doRefreshAction();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds left, e.g. 3725 s gives h=1, m=2, s=5; zero leading units are left out of
		// the text.
		long time = (millisUntilFinished / 1000);
		
		long s= time%60;
		long m=(time/60)%60;
		long h=time/3600;
		if (h==0){
			if (m==0){
				textView.setText("剩余时间："+ s +" "+context.getString(R.string.time_second));
			}else {
				textView.setText("剩余时间："+m + " " + context.getString(R.string.time_minute) + " " + s + " " +
						context.getString(R.string.time_second));
			}
		}else {
			textView.setText("剩余时间："+h+" "+context.getString(R.string.time_hour)+" "+m+" "+context.getString(R.string.time_minute)+" "+s+" "+
					context.getString(R.string.time_second));
		}
	}
	private DoActionInterface doActionInterface;
	public interface DoActionInterface{
		void doRefreshAction();
	}
	public void setDoActionInterface(DoActionInterface doActionInterface){
		this.doActionInterface=doActionInterface;
	}
}
