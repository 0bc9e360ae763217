/*
 * Drives the offline payment form for one shop, whose id arrives as the "shop_id" intent extra,
 * defaulting to 0. onCreate wires the views and fetches the shop's phone and name to prefill the
 * first two fields. Leaving the amount field, or receiving an ApplyMeaage with maintype 3, asks
 * the server how many points that amount earns. Choosing a certificate image uploads a compressed
 * copy and keeps its returned URL in map under "card_1", which submit sends along with the form. A
 * successful submit opens SubmitPartActivity with the amount and the returned shop_pay_id.
 */
package com.briterel.huadashop.activity.zhangning.UplineShop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.zhangning.partner.EditMessageAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseProgressListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.ApplyMeaage;
import com.briterel.huadashop.vo.FileInfoBean;
import com.briterel.huadashop.vo.GetPointsBypay;
import com.briterel.huadashop.vo.UpShopMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOnlineActivity extends BaseActivity {


    private ImageView imageView1;
    private ImageView imageView2;
    private TextView upline_shop_text_1;
    private TextView upline_shop_text_2;
    private EditText upline_shop_text_3;
    private EditText upline_shop_text_4;
    private EditText upline_shop_text_5;
    private TextView upline_shop_text_points;
    /**
     * Stays 0 until an invoice option is tapped: bill_img_1 sets 1 and bill_img_2 sets 2. The
     * value is sent as invoice_type.
     */
    private int invoiceType = 0;
    /**
     * Holds uploaded image URLs keyed by slot. Only "card_1" is written by uploadFile and read by
     * submit.
     */
    private Map<String, String> map;
    private int shop_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shop_id = getIntent().getIntExtra("shop_id", 0);
        initviews();
        getshopmeaage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so the title is applied again each time the activity comes back to the
        // foreground.
        mTvTitle.setText("线下买单");
    }

    private void getshopmeaage() {
        // The shop id is appended with "&", so URLAPI.GetShopMessageByid must already carry a
        // query string.
        String url = URLAPI.GetShopMessageByid + "&shop_id=" + shop_id;
        // onFailure does nothing, so on error the phone and name fields keep whatever the layout
        // holds.
        HttpActionImpl.getInstance().get_Action(PayOnlineActivity.this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("xcxaa", "onSuccess: "+result);
                Gson gson = new Gson();
                UpShopMessage mUpShopMessage = gson.fromJson(result, UpShopMessage.class);
                chargeviews(mUpShopMessage);
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }
    /**
     * Shows the progress dialog, asks the server for the points the amount earns, and writes them
     * into the points view. Callers append 元 before calling, so typing 50 puts amount=50元 into the
     * URL as is, along with the login token.
     */
    private void getReward(String money) {
        dialogShow();
        String url = URLAPI.GetReward + "&token=" + LoginHelper.getToken()+"&amount="+money;
        HttpActionImpl.getInstance().get_ActionLogin(PayOnlineActivity.this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Log.i("asasfv", "onSuccess: "+result);
                 Gson gson=new Gson();
                GetPointsBypay mGetPointsBypay=gson.fromJson(result,GetPointsBypay.class);
                // result.integral is set as the text without conversion.
                upline_shop_text_points.setText(mGetPointsBypay.result.integral);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PayOnlineActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the points read 0 and the server message is shown.
                upline_shop_text_points.setText("0");
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
    private void chargeviews(UpShopMessage mUpShopMessage) {
        upline_shop_text_1.setText(mUpShopMessage.result.telephone);
        upline_shop_text_2.setText(mUpShopMessage.result.shop_name);
    }

    private void initviews() {
        // ImagePicker is a shared singleton. Single-image mode with a 1600x800 focus and 2000x1000
        // output gives a 2:1 crop, and onDestroy sets these values back.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setFocusWidth(1600);
        ImagePicker.getInstance().setFocusHeight(800);
        ImagePicker.getInstance().setOutPutX(2000);
        ImagePicker.getInstance().setOutPutY(1000);
        map = new HashMap<>();
        // The activity is the click listener for these views, and onClick dispatches by view id.
        findViewById(R.id.pay_shop_points).setOnClickListener(this);
        findViewById(R.id.pay_shop_billkinds).setOnClickListener(this);
        upline_shop_text_1 = (TextView) findViewById(R.id.upline_shop_text_1);
        upline_shop_text_2 = (TextView) findViewById(R.id.upline_shop_text_2);
        upline_shop_text_3 = (EditText) findViewById(R.id.upline_shop_text_3);
        upline_shop_text_4 = (EditText) findViewById(R.id.upline_shop_text_4);
        upline_shop_text_5 = (EditText) findViewById(R.id.upline_shop_text_5);
        // When the amount field loses focus, the reward lookup runs even if the field is empty; in
        // that case only 元 is sent as the amount.
        upline_shop_text_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                              Log.i("zcac", "onFocusChange: "+hasFocus);
                    getReward(upline_shop_text_3.getText().toString().trim()+"元");
                }
            }
        });
        upline_shop_text_points = (TextView) findViewById(R.id.upline_shop_text_points);
        imageView1 = (ImageView) findViewById(R.id.bill_img_1);
        imageView2 = (ImageView) findViewById(R.id.bill_img_2);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        license_plus = (ImageView) findViewById(R.id.license_plus);
        license_image = (ImageView) findViewById(R.id.license_image);
        license_text = (TextView) findViewById(R.id.license_text);
        license_plus.setOnClickListener(this);
        license_image.setOnClickListener(this);
        license_text.setOnClickListener(this);
        submit_button=(Button) findViewById(R.id.submit_button);
        submit_button.setOnClickListener(this);


    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_online;
    }

    /**
     * super.onClick runs first, then the switch on the view id handles this screen's own buttons.
     */
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bill_img_1:
                invoiceType = 1;
                imageView1.setImageResource(R.drawable.icon_checked);
                imageView2.setImageResource(R.drawable.icon_checkno);
                break;
            case R.id.bill_img_2:
                invoiceType = 2;
                imageView1.setImageResource(R.drawable.icon_checkno);
                imageView2.setImageResource(R.drawable.icon_checked);
                break;
            // The plus icon and its caption both open the same photo-source dialog.
            case R.id.license_plus:
                disPlayDialog();
                break;
            case R.id.license_text:
                disPlayDialog();
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }
    private void submit() {
          // shopName is read but not sent. Only phone, amount and order type are required;
          // invoiceName may be empty.
          final String mobile = upline_shop_text_1.getText().toString().trim();
            String shopName = upline_shop_text_2.getText().toString().trim();
           final  String amount = upline_shop_text_3.getText().toString().trim();
          final  String orderType = upline_shop_text_4.getText().toString().trim();
           final  String invoiceName = upline_shop_text_5.getText().toString().trim();
           // Stays null until an upload succeeds; in that case params then holds null for
           // certificate.
           final  String url = map.get("card_1");
        // Phone, amount and order type must be non-empty; otherwise a prompt is shown and nothing
        // is sent.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(orderType)) {
            Map<String, String> params = new HashMap<>();
            params.put("token", LoginHelper.getToken());
            params.put("shop_id", shop_id + "");
            params.put("mobile", mobile);
            params.put("amount", amount);
            params.put("order_type", orderType);
            // Sent as 0 if neither invoice option was tapped.
            params.put("invoice_type", invoiceType + "");
            params.put("invoice_name", invoiceName);
            params.put("certificate", url);
            dialogShow();

            HttpActionImpl.getInstance().post_ActionLogin(PayOnlineActivity.this, URLAPI.PostOrder, params, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                       // Only shop_pay_id is read from the response's result object. A missing key
                       // throws JSONException, which is caught and printed, so no navigation
                       // happens.
                       String shop_pay_id =  jsonObject.getJSONObject("result").getString("shop_pay_id");
                        // This form is not finished here, so going back from SubmitPartActivity
                        // returns to it with its fields intact.
                        Intent intent = new Intent(PayOnlineActivity.this, SubmitPartActivity.class);
                        intent.putExtra("money", amount);
                        intent.putExtra("shop_pay_id", shop_pay_id);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                    startActivity(new Intent(PayOnlineActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        } else {
            displayMessage("请完整填写信息");
        }

    }

    private ImageView license_image;
    private ImageView license_plus;
    private TextView license_text;
   private  Button submit_button;


    /**
     * Shows a three-option dialog: md_tv1 opens the image grid, md_tv2 opens it with the "TAKE"
     * extra to start the camera, and md_tv3 only dismisses. Both picker paths use
     * REQUEST_CODE_HEAD, so onActivityResult routes their result to the certificate slot.
     */
    private void disPlayDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_photo);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent1 = new Intent(PayOnlineActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_HEAD);
            }
        });
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(PayOnlineActivity.this, ImageGridActivity.class);

                //启动拍照
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, REQUEST_CODE_HEAD);


            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
    }

    /**
     * The only request code that onActivityResult acts on; it marks a certificate image pick.
     */
    public static final int REQUEST_CODE_HEAD = 100;
    ArrayList<ImageItem> pics = null;
    private String picPath = "";


    /**
     * Only results carrying ImagePicker.RESULT_CODE_ITEMS with non-null data are handled, so a
     * cancelled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS);
                // Takes the first item; multi-select is turned off in initviews, so one image is
                // expected.
                picPath = pics.get(0).path;
                switch (requestCode) {
                    case REQUEST_CODE_HEAD:
                        // The preview and caption appear and the plus icon hides before the upload
                        // finishes, so the preview can show before map holds a URL.
                        license_image.setVisibility(View.VISIBLE);
                        license_plus.setVisibility(View.GONE);
                        license_text.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(this, picPath, license_image, false, 0, 1);
                        uploadFile("card_1", picPath);
                        break;
                }

            }
        }
    }


    /**
     * Compresses the image at urlfile and uploads it with the token and urlType and type fixed to
     * "0". On success it stores the returned URL in map under key, which submit later reads.
     */
    private void uploadFile(final String key, String urlfile) {
        dialogShow();
        String url = URLAPI.UPLOADIMG;
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("urlType", "0");
        params.put("type", "0");

        //调用压缩图片方法
        File file = new File(urlfile);
        // compressToFile returns the compressed file, and that file, not the original, is what
        // gets uploaded.
        file = CompressHelper.getDefault(this).compressToFile(file);
        HttpActionImpl.getInstance().postFile(PayOnlineActivity.this, url, params, "file", file, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                FileInfoBean bean = JsonUtil.getInstance().jsonObj(result, FileInfoBean.class);
                // A response without a result leaves map unchanged, so submit still has no
                // certificate URL.
                if (bean.getResult() != null) {
                    String head_pic = bean.getResult().getUrl();
                    Log.i("fsscc", "onSuccess: " + head_pic);
                    map.put(key, head_pic);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }


            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PayOnlineActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

        });
    }

    private void jump(int type, int maintype, String name) {
        Intent intent = new Intent(PayOnlineActivity.this, EditMessageAdapter.class);
        intent.putExtra("type", type);
        intent.putExtra("maintype", maintype);
        intent.putExtra("applymessage", name);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared ImagePicker crop to an 800x800 focus and 1000x1000 output, replacing the
        // 2:1 values set in initviews.
        ImagePicker.getInstance().setFocusWidth(800);
        ImagePicker.getInstance().setFocusHeight(800);
        ImagePicker.getInstance().setOutPutX(1000);
        ImagePicker.getInstance().setOutPutY(1000);
    }


    /**
     * Handles ApplyMeaage events on the main thread, acting only on maintype 3. It writes msg.msg
     * into the amount field and requests points for it with 元 appended, as the focus listener
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ApplyMeaage msg) {
        Log.i("cxxxx", "onMessage: "+msg);
        switch (msg.maintype) {
            case 3:
                upline_shop_text_3.setText( msg.msg );
                getReward( msg.msg+"元" );
                break;
        }
    }


}
