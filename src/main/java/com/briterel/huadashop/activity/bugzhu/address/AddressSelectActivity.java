/*
 * Three-level region picker. onCreate reads assets/region.json into one JSONArray and lists the
 * province names. Each tap in doChose records the id and name for the current level; at levels 0
 * and 1 it replaces the list with that item's children. The third tap returns all six values with
 * result code 1002 and closes the screen.
 */
package com.briterel.huadashop.activity.bugzhu.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 选择地区：省、市、区依次从列表中选择（数据 assets/region.json），
 * 选完区后以 resultCode 1002 返回 pid、cid、did、pName、cName、dName
 */
public class AddressSelectActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;
    private List<String> names = new ArrayList<>();
    /**
     * The array whose names are on screen; list positions index straight into it.
     */
    private JSONArray regions;//当前一级
    /**
     * Indexed by level: 0 province, 1 city, 2 district.
     */
    private String[] ids = new String[3];
    private String[] chosen = new String[3];
    private int level = 0;//0 省 1 市 2 区

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("选择地区");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lvRegion = (ListView) findViewById(R.id.lv_region);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvRegion.setAdapter(adapter);
        lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doChose(regions.optJSONObject(position));
            }
        });
        // The \A delimiter makes next() return the whole stream as a single token.
        // try-with-resources closes the scanner and the asset stream.
        try (Scanner scanner = new Scanner(getAssets().open("region.json"), "UTF-8")) {
            show(new JSONArray(scanner.useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            // On a read or parse failure, the screen closes at once after showing a toast.
            displayMessage("地区数据读取失败");
            finish();
        }
    }

    private void show(JSONArray list) {
        regions = list;
        // The names list is rebuilt in place because the adapter holds this same list object.
        names.clear();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.optJSONObject(i).optString("name"));
        }
        adapter.notifyDataSetChanged();
    }

    private void doChose(JSONObject region) {
        // Example: a tap at level 0 stores the province in ids[0] and chosen[0], moves level to 1
        // and shows that province's children. A tap at level 2 fills ids[2] and sends the result.
        ids[level] = region.optString("id");
        chosen[level] = region.optString("name");
        if (level < 2) {
            level++;
            show(region.optJSONArray("children"));
            return;
        }
        Intent data = new Intent();
        data.putExtra("pid", ids[0]);
        data.putExtra("cid", ids[1]);
        data.putExtra("did", ids[2]);
        data.putExtra("pName", chosen[0]);
        data.putExtra("cName", chosen[1]);
        data.putExtra("dName", chosen[2]);
        setResult(1002, data);
        finish();
    }
}
