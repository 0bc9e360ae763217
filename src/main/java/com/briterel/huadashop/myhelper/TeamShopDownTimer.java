/*
 * Drives a countdown across three TextViews for hours, minutes and seconds, and calls doRefresh
 * when time runs out. The callback has to be registered through setDoActionInterface before the
 * countdown ends.
 */
package com.briterel.huadashop.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TeamShopDownTimer extends CountDownTimer {

	private Context context;
	
	private TextView textView ;
	private TextView textViewm ;
	private TextView textViews ;
	public TeamShopDownTimer(long millisInFuture, long countDownInterval, Context con, TextView textV, TextView textVm, TextView textVs, int type) {
		super(millisInFuture, countDownInterval);

		this.context = con;
		textView = textV;
		textViewm = textVm;
		textViews = textVs;
		
	}

	@Override
	public void onFinish() {
		 // Called without a null check, so a missing callback fails here.
		 doActionInterface.doRefresh();

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// E.g. 3600 s shows 1, 0, 0: once hours are non-zero, minutes and seconds print as plain
		// numbers even when zero, while under an hour the leading fields read "00".
		long time = (millisUntilFinished / 1000);
		
		long s= time%60;
		long m=(time/60)%60;
		long h=time/3600;
		if (h==0){
			if (m==0){
				textView.setText("00");
				textViewm.setText("00");
				textViews.setText(""+s);
			}else {
				textView.setText("00");
				textViewm.setText(""+m);
				textViews.setText(""+s);
			}
		}else {
			textView.setText(""+h);
			textViewm.setText(""+m);
			textViews.setText(""+s);
		}
	}
	private DoActionInterface doActionInterface;
	public interface DoActionInterface{
		void doRefresh();
	}
	public void setDoActionInterface(DoActionInterface doActionInterface){
		this.doActionInterface=doActionInterface;
	}
}
