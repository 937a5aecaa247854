/*
 * Binds each MoneyInfoBean into an adapter_money_item_v2 row. It turns applyStatus into a status
 * label, puts the amount and creation time on one text line, and colours the status text and the
 * line background green only for a successful record.
 */
package top.lorrenia.model_ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.hutool.core.util.NumberUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.bean.MoneyInfoBean;

/**
 * 提现记录
 */
public class MoneyItemV2Adapter extends BaseQuickAdapter<MoneyInfoBean, BaseViewHolder> {
    public MoneyItemV2Adapter(List<MoneyInfoBean> data) {
        super(R.layout.adapter_money_item_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoneyInfoBean moneyInfoBean) {
        String status = null;
        // applyStatus 1 means success and 2 means failure; any other value, including 0, shows as
        // pending review.
        if (moneyInfoBean.applyStatus == 1) {
            status = "成功";
        } else if (moneyInfoBean.applyStatus == 2) {
            status = "失败";
        } else {
            status = "待审核";
        }
        TextView view = baseViewHolder.getView(R.id.tvText);
        view.setTextSize(12);
        BigDecimal decimal = NumberUtil.toBigDecimal(moneyInfoBean.money);
        // CEILING rounds up toward positive infinity, so a money of 1.231 shows as 1.24.
        decimal = decimal.setScale(2, RoundingMode.CEILING);
        String format = decimal.toString();
        baseViewHolder.setText(R.id.tvText, format + "元  " + moneyInfoBean.createTime + " ");
        baseViewHolder.setText(R.id.tvStatus, status);
        // Only applyStatus 1 gets the green text and green border; failed and pending rows share
        // the grey text and the ccc border.
        baseViewHolder.setTextColor(R.id.tvStatus, moneyInfoBean.applyStatus == 1 ? Color.parseColor("#1AC000") : Color.parseColor("#808080"));
        if (moneyInfoBean.applyStatus != 1) {
            baseViewHolder.setBackgroundRes(R.id.ivLine, R.drawable.ccc_border);
        } else {
            baseViewHolder.setBackgroundRes(R.id.ivLine, R.drawable.green_border);
        }
    }
}
