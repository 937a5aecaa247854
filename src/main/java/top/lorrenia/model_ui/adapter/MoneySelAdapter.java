/*
 * Binds each withdrawal amount to an adapter_money_sel row. The row shows the amount text, in
 * white on green_border when isSel is set and in dark grey on ccc_border otherwise.
 */
package top.lorrenia.model_ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.bean.MoneySelBean;

/**
 * 提现金额
 */
public class MoneySelAdapter extends BaseQuickAdapter<MoneySelBean, BaseViewHolder> {
    public MoneySelAdapter(List<MoneySelBean> data) {
        super(R.layout.adapter_money_sel, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoneySelBean moneySelBean) {
        baseViewHolder.setText(R.id.tvMoney, moneySelBean.money);
        // Selection lives only in the beans, so a caller that flips isSel has to notify the
        // adapter before the row redraws.
        baseViewHolder.setTextColor(R.id.tvMoney, moneySelBean.isSel ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));
        baseViewHolder.setBackgroundRes(R.id.clSel, moneySelBean.isSel ? R.drawable.green_border : R.drawable.ccc_border);
    }
}
