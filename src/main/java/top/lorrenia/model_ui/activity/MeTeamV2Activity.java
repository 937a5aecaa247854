/*
 * Team screen. initData sets up the member list and requests both the team list and the user info.
 * teamList maps each member in the reply to a TeamListBean for the adapter. getUserAppInfo fills
 * the header views, keeps the reply in mData and only then enables sharing. Sharing renders an
 * image from the stored share URL on an IO thread and hands the resulting files to the share
 * utility.
 */
package top.lorrenia.model_ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.adapter.TeamV2Adapter;
import top.lorrenia.model_ui.base.CodeUtils;
import top.lorrenia.model_ui.base.SharePlatformUtil;
import top.lorrenia.model_ui.bean.TeamListBean;
import top.lorrenia.model_ui.dialog.DialogBindInv;

public class MeTeamV2Activity extends BaseActivity {
    private TeamV2Adapter mItemAdapter;
    private RecyclerView mRecyclerViewItem;
    /**
     * User info reply; toShare reads it, so it must be set before sharing runs.
     */
    private JSONObject mData;

    @Override
    public void initData() {
        findViewById(R.id.ivBack).setOnClickListener((view -> {
            finish();
        }));


        mRecyclerViewItem = findViewById(R.id.recyclerViewItem);
        mRecyclerViewItem.setLayoutManager(new LinearLayoutManager(this));
        mItemAdapter = new TeamV2Adapter(R.layout.adapter_team_v2, null);
        mRecyclerViewItem.setAdapter(mItemAdapter);
        // The replies land in teamList and getUserAppInfo respectively.
        mPresenter.teamList();
        mPresenter.getUserInfo();
        findViewById(R.id.tvTeamCode).setOnClickListener((view -> {
            new DialogBindInv(MeTeamV2Activity.this).setOnBind((inputedInvStr) -> {
                mPresenter.bindInv(inputedInvStr);
            }).show();
        }));
    }

    @Override
    public void teamList(JSONObject res) {
        List<TeamListBean> teamListBeans = new ArrayList<>();
        JSONArray teamJSONArray = res.getJSONArray("list");
        for (Object teamObj : teamJSONArray) {
            // parseObj accepts an element that is already a JSONObject or another parseable value,
            // instead of casting it.
            JSONObject jo = JSONUtil.parseObj(teamObj);
            TeamListBean bean = new TeamListBean();
            bean.teamCount = jo.getInt("teamCount");
            bean.user_id = jo.getStr("user_id");
            bean.userCoin = jo.getStr("userCoin");
            bean.nick_name = jo.getStr("nick_name");
            bean.avatar = jo.getStr("avatar");
            teamListBeans.add(bean);
        }
        // Replaces the adapter's rows with the members from this reply.
        mItemAdapter.setNewData(teamListBeans);
    }

    @Override
    public void getUserAppInfo(JSONObject parseObj) {
        mData = parseObj;
        // The share button is wired only here, so it does nothing until user info has arrived and
        // mData is set.
        findViewById(R.id.ivShare).setOnClickListener((view -> {
            toShare();
        }));
        CircleImageView ivAvatar = findViewById(R.id.ivAvatar);
        TextView tvNameId = findViewById(R.id.tvNameId);
        TextView tvMeCoin = findViewById(R.id.tvMeCoin);
        TextView tvTeamInvNum = findViewById(R.id.tvTeamInvNum);
        TextView tvTeamNum = findViewById(R.id.tvTeamNum);
        tvNameId.setText(mData.getStr("nickName"));
        tvMeCoin.setText(mData.getStr("userCoin"));
        tvTeamInvNum.setText("已邀请人数：" + mData.getStr("teamCount"));
        tvTeamNum.setText("团队总人数：" + mData.getStr("teamCount"));
        Glide.with(this).load(mData.getStr("avatar")).into(ivAvatar);
        TextView tvTeamCode = findViewById(R.id.tvTeamCode);
        String parentId = mData.getStr("parentId");

        // A blank parentId shows a dash instead of an empty team label.
        if (StrUtil.isNotBlank(parentId)) {
            tvTeamCode.setText("所属团队:" + parentId);
        } else {
            tvTeamCode.setText("所属团队:-");
        }
    }

    public void toShare() {
        String recommend_code = mData.getStr("recommend_code");
        String shareUrl = SPUtils.getInstance().getString("shareUrl");
        // Image generation runs off the main thread; ThreadUtils.SimpleTask then delivers
        // onSuccess on the main thread for sharing.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<File>>() {
            @Override
            public List<File> doInBackground() throws Throwable {
                List<File> files = new ArrayList<>();
                File aView = CodeUtils.getAView(MeTeamV2Activity.this, shareUrl);
                // A null render is dropped, so the share call can receive an empty list.
                if (null != aView) {
                    files.add(aView);
                }
                return files;
            }

            @Override
            public void onSuccess(List<File> files) {
                SharePlatformUtil.shareImages(MeTeamV2Activity.this, files);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_me_team_v2;
    }


}
