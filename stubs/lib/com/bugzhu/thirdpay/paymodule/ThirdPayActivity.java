/*
 * Stand-in for the pay screens of the author's thirdpay module (WeChat, Alipay, VISA: billing
 * services that can't be had here), which are not in the tree: each is started for a result with
 * its order and, as no payment can be made, answers at once RESULT_FAILED (824, the code the app
 * takes for a failed payment) and finishes. Only a test may set answerPaid; then they answer
 * RESULT_PAID (802) instead.
 */
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;

public abstract class ThirdPayActivity extends Activity {

    public static final int RESULT_PAID = 802;
    public static final int RESULT_FAILED = 824;

    /** Off: every payment fails. Set only by a test, which also clears it. */
    public static boolean answerPaid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(answerPaid ? RESULT_PAID : RESULT_FAILED);
        finish();
    }
}
