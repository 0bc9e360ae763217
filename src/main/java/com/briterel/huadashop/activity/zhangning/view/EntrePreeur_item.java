/*
 * A grid cell that inflates the entrepreneur_gridview layout into itself and offers two calls:
 * isclick switches between the selected and unselected look, and setDatas fills the price, label
 * and remark texts from an EntrepreneurBean_1.
 */
package com.briterel.huadashop.activity.zhangning.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.EntrepreneurBean;

public class EntrePreeur_item extends FrameLayout {
    private RelativeLayout relativty_1;
    private ImageView entrepreeur_image;
    private TextView relativty_text_1, relativty_text_2, relativty_text_3;

    /**
     * Each of the three constructors calls initview, so the child views exist however the cell is
     * created, from code or from XML.
     */
    public EntrePreeur_item(@NonNull Context context) {
        super(context);
        initview();
    }

    public EntrePreeur_item(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    public EntrePreeur_item(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview();
    }

    /**
     * 初始化
     */
    private void initview() {
        // With attachToRoot set to true, the layout is added as a child of this FrameLayout and
        // this view is returned, so the lookups below search this cell.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.entrepreneur_gridview, this, true);
        relativty_1 = (RelativeLayout) convertView.findViewById(R.id.relativty_1);
        entrepreeur_image = (ImageView) convertView.findViewById(R.id.entrepreeur_image);
        relativty_text_1 = (TextView) convertView.findViewById(R.id.relativty_text_1);
        relativty_text_2 = (TextView) convertView.findViewById(R.id.relativty_text_2);
        relativty_text_3 = (TextView) convertView.findViewById(R.id.relativty_text_3);
    }

    /**
     * 是否点击了
     */
    public void isclick(boolean isclick) {
        // Selected swaps in the second background and shows the image. Unselected restores the
        // first background and sets the image to GONE, so it takes no space in the layout.
        if (isclick) {
            relativty_1.setBackgroundResource(R.drawable.entrenur_gridview_2);
            entrepreeur_image.setVisibility(VISIBLE);
        } else {
            relativty_1.setBackgroundResource(R.drawable.entreneur_gridview_1);
            entrepreeur_image.setVisibility(GONE);
        }

    }

    /**
     * 填充数据
     *
     * @param mEntrepreneurBean_1
     */
    public void setDatas(EntrepreneurBean.EntrepreneurBean_1 mEntrepreneurBean_1, int type) {
        // Only type 1 overwrites text_2 with a fixed label; other types keep whatever text_2
        // already shows.
        if (type == 1) {
            relativty_text_2.setText("升级创业合伙人");
        }
        // The money value is appended after the yuan sign, so a money of 99 shows "￥99".
        relativty_text_1.setText("￥" + mEntrepreneurBean_1.money);
        // A null or empty remark hides text_3. Otherwise the remark is wrapped in brackets, so
        // "gift" shows "(gift)".
        if (TextUtils.isEmpty(mEntrepreneurBean_1.remark)) {
            relativty_text_3.setVisibility(GONE);
        } else {
            relativty_text_3.setText("(" + mEntrepreneurBean_1.remark + ")");
        }
    }
}
