/*
 * Holds the fields of one team member that TeamV2Adapter shows.
 */
package top.lorrenia.model_ui.bean;

/**
 * A team member.
 */
public class TeamListBean {
    public int teamCount;
    public String user_id;
    public String userCoin;
    public String nick_name;
    public String avatar;
}
