/*
 * Withdrawal request screen. A three-column grid of fixed amounts works as a single-choice picker,
 * and the user info reply shows the coin balance and its yuan value. The apply button is wired
 * when that reply arrives. It takes the selected amount, converts yuan to fen and sends it through
 * the presenter from the UpGameApp.getAliSafeToken callback.
 */
package top.lorrenia.model_ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.adapter.MoneySelAdapter;
import top.lorrenia.model_ui.base.ADUtils;
import top.lorrenia.model_ui.base.UpGameApp;
import top.lorrenia.model_ui.bean.MoneySelBean;

public class MeToApplyActivity extends BaseActivity {


    private RecyclerView mRecyclerViewSel;
    private MoneySelAdapter mAdapter;
    /**
     * Shows the amount currently chosen in the grid.
     */
    private TextView mTvCallBackMoney;
    private TextView mTvCanBalance;
    private TextView tvCoin;

    @Override
    public void initData() {
        findViewById(R.id.ivBack).setOnClickListener((view -> {
            finish();
        }));
        initSelAndListRecyclerView();
        findViewById(R.id.clApplyLog).setOnClickListener((view -> {
            ActivityUtils.startActivity(MeApplyLogActivity.class);
        }));
        mTvCanBalance = findViewById(R.id.tvCanBalance);
        mTvCallBackMoney = findViewById(R.id.tvCallBackMoney);
        tvCoin = findViewById(R.id.tvCoin);
        ViewGroup adBox = findViewById(R.id.flAd);
        mPresenter.getUserInfo();
        new ADUtils().showBanner(adBox);
        new ADUtils().showChaPing();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_me_toapply;
    }

    private void initSelAndListRecyclerView() {
        mRecyclerViewSel = findViewById(R.id.recyclerViewSel);
        // Three columns, so the six amounts form two rows.
        mRecyclerViewSel.setLayoutManager(new GridLayoutManager(this, 3));
        List<MoneySelBean> moneySelBeans = new ArrayList<>();
        moneySelBeans.add(new MoneySelBean("0.3元", false));
        moneySelBeans.add(new MoneySelBean("2元", false));
        moneySelBeans.add(new MoneySelBean("5元", false));
        moneySelBeans.add(new MoneySelBean("10元", false));
        moneySelBeans.add(new MoneySelBean("50元", false));
        moneySelBeans.add(new MoneySelBean("100元", false));
        mAdapter = new MoneySelAdapter(moneySelBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared before the clicked one is set, which keeps at most one
                // amount selected.
                for (MoneySelBean datum : mAdapter.getData()) {
                    datum.isSel = false;
                }
                MoneySelBean item = mAdapter.getItem(position);
                item.isSel = true;
                // A full refresh, so the previously selected cell also redraws as unselected.
                mAdapter.notifyDataSetChanged();
                if (item.money.equals("全部")) {
                    String total = mTvCanBalance.getText().toString().replace("¥", "") + "元";
                    mTvCallBackMoney.setText(total);
                } else {
                    mTvCallBackMoney.setText(item.money);
                }
            }
        });
        mRecyclerViewSel.setAdapter(mAdapter);
    }

    @Override
    public void getUserAppInfo(JSONObject parseObj) {
        super.getUserAppInfo(parseObj);
        
        String userCoin = parseObj.getStr("userCoin");
        tvCoin.setText("= 金币：" + userCoin);
        String onePer = "0.0001";
        BigDecimal mul = NumberUtil.mul(userCoin, onePer);
        // Truncates to three decimals, e.g. 12345 coins -> 1.2345 -> 1.234 yuan.
        String balance = mul.setScale(3, RoundingMode.DOWN).toString();


        mTvCanBalance.setText("¥" + balance);


        
        // Wired only after user info arrives, so tapping apply earlier does nothing; each later
        // reply wires it again.
        findViewById(R.id.ivToApply).setOnClickListener((view -> {

            MoneySelBean money = null;
            for (MoneySelBean datum : mAdapter.getData()) {
                if (datum.isSel) {
                    money = datum;
                }
            }

            // If no amount is chosen, a toast asks for one and nothing is sent.
            if (money == null) {
                ToastUtils.showShort("请选择提现金额");
                return;
            }
            String moneyStr = money.money;
            if (moneyStr.equals("全部")) {
                moneyStr = mTvCallBackMoney.getText().toString();
            }

            // Strips the yuan suffix, e.g. "0.3元" -> "0.3".
            String applyFee = moneyStr.replace("元", "");
            // The request is sent only from inside the getAliSafeToken callback, which is given 1
            // as its first argument.
            UpGameApp.getAliSafeToken(1, () -> {
                // Converts yuan to fen with intValue, which drops any fraction: 0.3 x 100 = 30 and
                // 2 x 100 = 200.
                String fen = NumberUtil.mul(applyFee, "100").intValue() + "";
                mPresenter.toApply(fen);
            });
        }));
    }
}
