/*
 * Holds one withdrawal log row: time, name, remark, status code and amount.
 */
package top.lorrenia.model_ui.bean;

/**
 * A row of the withdrawal log.
 */
public class MoneyInfoBean {
    public String createTime;
    public String applyName;
    public String remark;
    public int applyStatus;
    public String money;
}
