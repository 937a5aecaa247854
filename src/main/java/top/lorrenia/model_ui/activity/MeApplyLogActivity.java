/*
 * Withdrawal history screen. initData requests the apply list and sets up an empty list adapter.
 * getApplyList turns each entry of the reply's list array into a MoneyInfoBean and replaces the
 * adapter data with them.
 */
package top.lorrenia.model_ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.adapter.MoneyItemV2Adapter;
import top.lorrenia.model_ui.bean.MoneyInfoBean;

public class MeApplyLogActivity extends BaseActivity {

    private MoneyItemV2Adapter mItemAdapter;
    private RecyclerView mRecyclerViewItem;

    @Override
    public void initData() {
        initSelAndListRecyclerView();
    }

    private void initSelAndListRecyclerView() {
        mPresenter.getApplyList();
        mRecyclerViewItem = findViewById(R.id.recyclerViewItem);
        mRecyclerViewItem.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivBack).setOnClickListener((view) -> {
            finish();
        });
        // Created with null data, so the list starts empty until getApplyList supplies rows.
        mItemAdapter = new MoneyItemV2Adapter(null);
        mRecyclerViewItem.setAdapter(mItemAdapter);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_me_apply_log;
    }

    @Override
    public void getApplyList(JSONObject res) {

        List<MoneyInfoBean> moneyInfoBeans = new ArrayList<>();
        JSONArray applyJSONArray = res.getJSONArray("list");
        for (Object applyObj : applyJSONArray) {
            JSONObject jo = (JSONObject) applyObj;
            MoneyInfoBean bean = new MoneyInfoBean();
            bean.createTime = jo.getStr("createTime");
            bean.applyName = jo.getStr("applyName");
            bean.remark = jo.getStr("remark");
            bean.applyStatus = jo.getInt("applyStatus");


            // Money converts to yuan at 0.0001 and rounds up to three decimals, e.g. 12345 ->
            // 1.2345 -> 1.235; this uses CEILING, while the balance screens use DOWN.
            bean.money = NumberUtil.mul(jo.getObj("money").toString(), "0.0001").setScale(3, RoundingMode.CEILING).toString();
            moneyInfoBeans.add(bean);
        }

        // Replaces rather than appends, so each reply shows only its own list.
        mItemAdapter.setNewData(moneyInfoBeans);
    }
}
