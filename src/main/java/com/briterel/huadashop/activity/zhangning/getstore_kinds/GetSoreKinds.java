/*
 * Lets the user pick either a store type from a flat list or a business category from a
 * three-level tree, chosen by the where extra (0 for the flat list). getKinds loads one list at a
 * time into the shared adapter. Each success raises level, which decides which breadcrumb slot and
 * id the next list click fills. Tapping a breadcrumb resets level and the deeper ids and reloads
 * from that point. The right title button posts the choice over EventBus and closes the screen;
 * confirming handles only where 0 and 1.
 */
package com.briterel.huadashop.activity.zhangning.getstore_kinds;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.StoreInfoListViewAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.GetStoreKinds;
import com.briterel.huadashop.vo.GetStore_from_kinds;
import com.briterel.huadashop.vo.SendStoreFromKinds;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetSoreKinds extends BaseActivity {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_arrow)
    TextView tvArrow;
    /**
     * Flat store-type rows for where 0. It is only appended to and is loaded once from mLoad.
     */
    private List<GetStoreKinds.GetStoreKinds_1> list;
    /**
     * Rows of the current tree level for where 1; each load replaces them. Both lists go to the
     * adapter once, so they are changed in place and never reassigned.
     */
    private List<GetStore_from_kinds.GetStore_from_kinds_1> mlist;
    private StoreInfoListViewAdapter storeInfoListViewAdapter;
    /**
     * The category level that the next list click fills. Each successful load adds 1. Loading the
     * root from level = 0 leaves 1, so a click sets id_1 and loads its children, which leaves 2.
     */
    private int level;
    private int where;
    /**
     * Breadcrumb views indexed 0 to 3, the indexes setTextColor uses.
     */
    private TextView[] textArr;
    private int currentItem = 0;
    private int positionItem = 0;
    /**
     * Chosen row of list in where 0; -1 means no choice yet, which confirming rejects.
     */
    private int positionitem = -1;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_town)
    TextView tvTown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_sore_kinds;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.pleaseChoose));
        mTvRight.setText(R.string.sure);
        mTvRight.setTextColor(getResources().getColor(R.color.colorRed));
        mTvRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Chosen category id per tree level; 0 means unset.
     */
    private int id_1 = 0;
    private int id_2 = 0;
    private int id_3 = 0;

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        switch (where) {
            case 0:
                if (positionitem == -1) {
                    displayMessage("请选择店铺性质");
                } else {
                    EventBus.getDefault().post(list.get(positionitem));
                    finish();
                }
                break;
            case 1:
                // All three levels must be chosen, so stopping at level 2 shows a prompt instead
                // of posting.
                if (id_1 == 0 || id_2 == 0 || id_3 == 0) {
                    displayMessage("请选择经营类目后确定");
                } else {
                    // The list click wrote each chosen item's name into these slots, so the texts
                    // match the ids.
                    String id1_name = tvProvince.getText().toString().trim();
                    String id2_name = tvCity.getText().toString().trim();
                    String id3_name = tvArea.getText().toString().trim();
                    EventBus.getDefault().post(new SendStoreFromKinds(id_1, id_2, id_3,
                            id1_name, id2_name, id3_name));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        where = getIntent().getIntExtra("where", 0);
        mInit();
        mLoad();
    }


    private void mInit() {
        textArr = new TextView[]{tvProvince, tvCity, tvArea, tvTown};
        list = new ArrayList<>();
        mlist = new ArrayList<>();
        storeInfoListViewAdapter = new StoreInfoListViewAdapter(this, list, mlist, where);
        storeInfoListViewAdapter.setId("");
        lvList.setAdapter(storeInfoListViewAdapter);

        if (where == 0) {
            tvArrow.setVisibility(View.GONE);
        }
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: the row index is kept and its name shown in the first slot.
                // positionItem 1 makes setTextColor paint the second slot word_color1 and repaint
                // the first slot red.
                if (where == 0) {
                    positionitem = position;
                    positionItem = 1;
                    setTextColor();
                    tvProvince.setText(list.get(position).sc_name);
                } else {
                    switch (level) {
                        case 1:
                            // With level 1, the click fills slot one and opens slot two; the load
                            // below then raises level to 2 for the next click.
                            id_1 = mlist.get(position).id;
                            tvProvince.setText(mlist.get(position).name);
                            tvProvince.setTextColor(getResources().getColor(R.color.word_color1));

                            tvCity.setVisibility(View.VISIBLE);
                            tvCity.setTextColor(getResources().getColor(R.color.colorRed));
                            tvCity.setText("请选择");
                            break;
                        case 2:
                            id_2 = mlist.get(position).id;
                            tvCity.setTextColor(getResources().getColor(R.color.word_color1));

                            tvCity.setText(mlist.get(position).name);
                            tvArea.setVisibility(View.VISIBLE);
                            tvArea.setTextColor(getResources().getColor(R.color.colorRed));
                            tvArea.setText("请选择");
                            break;
                        case 3:
                            id_3 = mlist.get(position).id;
                            tvArea.setTextColor(getResources().getColor(R.color.word_color1));

                            tvArea.setText(mlist.get(position).name);

                            tvArea.setVisibility(View.VISIBLE);
                            tvArrow.setVisibility(View.GONE);
                            // Level 3 is the last one. Nothing more is loaded, so level stays 3 and
                            // another click only replaces id_3.
                            return;
                    }

                    // load the next level below the chosen item
                    getKinds("" + mlist.get(position).id);
                }
            }
        });
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the tree: clears all three ids and hides the deeper slots.
                if (where != 0) {
                    tvProvince.setText("请选择");
                    tvCity.setVisibility(View.GONE);
                    tvProvince.setTextColor(getResources().getColor(R.color.colorRed));
                    tvArea.setVisibility(View.GONE);
                    tvArrow.setVisibility(View.VISIBLE);
                    level = 0;
                    id_1 = 0;
                    id_2 = 0;
                    id_3 = 0;
                    // "0" loads the root categories, and level becomes 1 on success.
                    getKinds("0");
                }
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps id_1 and reloads its children; level becomes 2 on success.
                if (where != 0) {
                    tvCity.setTextColor(getResources().getColor(R.color.colorRed));
                    tvArea.setVisibility(View.GONE);
                    tvCity.setText("请选择");
                    tvArrow.setVisibility(View.VISIBLE);
                    level = 1;
                    id_2 = 0;
                    id_3 = 0;
                    // Keeps id_1 and reloads its children, and level becomes 2 on success.
                    getKinds("" + id_1);
                }
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only id_3 and reloads id_2's children; level becomes 3 on success. Slot
                // texts and the arrow are left as they are.
                if (where != 0) {
                    level = 2;
                    id_3 = 0;
                    getKinds("" + id_2);
                }
            }
        });

    }

    /**
     * For where 0 the id is empty, so the request URL is the kinds endpoint plus token. The tree
     * starts from id "0" with level 0, so the first success sets level 1.
     */
    private void mLoad() {
        setTextColor();
        if (where == 0) {

            getKinds("");
        } else {
            level = 0;
            getKinds("0");
        }
    }

    /**
     * Cases fall through: item 1 hides the area and town slots and shows the arrow, 2 hides town
     * and shows the arrow, and 3 only shows the arrow.
     */
    private void setTextItem(int item) {
        switch (item) {
            case 1:
                tvArea.setVisibility(View.GONE);
            case 2:
                tvTown.setVisibility(View.GONE);
            case 3:
                tvArrow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    //设置文字颜色
    private void setTextColor() {
        // positionItem is painted first and currentItem second, so when both are 0, as at start,
        // tvProvince ends red.
        textArr[positionItem].setTextColor(getResources().getColor(R.color.word_color1));
        textArr[currentItem].setTextColor(getResources().getColor(R.color.colorRed));


    }

    /**
     * The id is appended directly to the base URL, after the token for where 0. A failure leaves
     * level at the value the caller set, and the list keeps its old rows.
     */
    private void getKinds(String id) {
        dialogShow();
        String url;
        if (where == 0) {

            url = URLAPI.Get_store_kinds + "&token=" + LoginHelper.getToken();
        } else {

            url = URLAPI.Get_store_from_kinds;
        }
        HttpActionImpl.getInstance().get_Action(GetSoreKinds.this, url + id, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Raised before parsing, for every where value, so a reply that does not fill the
                // list still moves the level on.
                level++;
                Gson gson = new Gson();
                switch (where) {
                    case 0:
                        GetStoreKinds mGetStoreKinds = gson.fromJson(result, GetStoreKinds.class);
                        // Appends without clearing, so a second load would duplicate rows.
                        list.addAll(mGetStoreKinds.result);
                        storeInfoListViewAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        GetStore_from_kinds mGetStore_from_kinds =
                                gson.fromJson(result, GetStore_from_kinds.class);
                        // A null parse leaves the previous rows shown, but level has already
                        // risen.
                        if (mGetStore_from_kinds != null) {
                            mlist.clear();
                            mlist.addAll(mGetStore_from_kinds.result);
                            storeInfoListViewAdapter.notifyDataSetChanged();
                        }
                        break;
                }

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Blank failure messages are not shown.
                if (!SomeUtil.isStrNull(strMsg)) {
                    displayMessage(strMsg);
                }
            }
        });
    }

}
