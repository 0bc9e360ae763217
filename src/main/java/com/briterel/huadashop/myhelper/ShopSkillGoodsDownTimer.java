/*
 * Splits the remaining time into hours, minutes and seconds shown in three separate TextViews, and
 * calls doRefresh when the countdown ends. The callback must be set through setDoActionInterface
 * before then, because onFinish calls it directly.
 */
package com.briterel.huadashop.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class ShopSkillGoodsDownTimer extends CountDownTimer {

	private Context context;
	
	private TextView textView ;
	private TextView textViewm ;
	private TextView textViews ;
	public ShopSkillGoodsDownTimer(long millisInFuture, long countDownInterval, Context con, TextView textV, TextView textVm, TextView textVs) {
		super(millisInFuture, countDownInterval);

		this.context = con;
		textView = textV;
		textViewm = textVm;
		textViews = textVs;
		
	}

	@Override
	public void onFinish() {


doActionInterface.doRefresh();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Fields above the largest non-zero unit show "00" and the rest are unpadded, e.g. 125 s
		// shows 00, 2, 5; hours are not capped, so 30 h shows 30.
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
