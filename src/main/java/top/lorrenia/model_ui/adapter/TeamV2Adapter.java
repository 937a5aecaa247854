/*
 * Binds each team member to a row of the layout the caller passes in. The avatar is loaded by
 * Glide, and the nick name, coin count and team size are shown with their labels.
 */
package top.lorrenia.model_ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.bean.TeamListBean;

/**
 * 团队成员
 */
public class TeamV2Adapter extends BaseQuickAdapter<TeamListBean, BaseViewHolder> {
    /**
     * The layout is chosen by the caller, but it must hold ivAvatar, tvNameId, tvCoin and tvNum,
     * because convert fills all four.
     */
    public TeamV2Adapter(int layoutResId, List<TeamListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeamListBean teamListBean) {
        Glide.with(mContext).load(teamListBean.avatar).into((ImageView) baseViewHolder.getView(R.id.ivAvatar));
        baseViewHolder.setText(R.id.tvNameId, teamListBean.nick_name);
        baseViewHolder.setText(R.id.tvCoin, "金币：" + teamListBean.userCoin);
        baseViewHolder.setText(R.id.tvNum, "团队：" + teamListBean.teamCount + "人");
    }
}
