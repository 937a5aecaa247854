/*
 * Pairs an amount text with its selected flag, which MoneySelAdapter reads to colour the row.
 */
package top.lorrenia.model_ui.bean;

/**
 * A withdrawal amount to choose.
 */
public class MoneySelBean {
    public String money;
    public boolean isSel;

    public MoneySelBean(String money, boolean isSel) {
        this.money = money;
        this.isSel = isSel;
    }
}
