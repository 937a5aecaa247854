/*
 * Profile screen. initData wires the navigation, logout and invite-code buttons, shows ads and
 * requests the user info. getUserAppInfo then fills the avatar, nickname, team and balance views
 * from the reply and keeps it, which unlocks the invite-code dialog. Coins are shown as a raw
 * count and also converted to yuan at 0.0001 each.
 */
package top.lorrenia.model_ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.base.ADUtils;
import top.lorrenia.model_ui.base.TAPPCont;
import top.lorrenia.model_ui.dialog.DialogBindInv;
import top.lorrenia.privacy.WebCusActivity;

public class MeActivity extends BaseActivity {


    /**
     * Last user info reply; it stays null until getUserAppInfo runs, and inputInvCode checks it
     * before opening the dialog.
     */
    private JSONObject mUserInfoData;
    private CircleImageView mIvAvatar;
    private TextView mTvNameId;
    private TextView mTvCoin;
    private TextView mTvMoney;
    private TextView mTvTeamCode;

    @Override
    public void initData() {
        findViewById(R.id.ivBack).setOnClickListener((view) -> {
            finish();
        });
        findViewById(R.id.clYHXY).setOnClickListener((view) -> {
            Bundle b = new Bundle();
            b.putString("url", SPUtils.getInstance().getString("webYinShiUrl"));
            ActivityUtils.startActivity(b, WebCusActivity.class);
        });
        findViewById(R.id.clYSZC).setOnClickListener((view) -> {
            Bundle b = new Bundle();
            b.putString("url", SPUtils.getInstance().getString("webYinShiUrl"));
            ActivityUtils.startActivity(b, WebCusActivity.class);
        });
        findViewById(R.id.ivLogout).setOnClickListener((view) -> {
            // Logout wipes every stored preference and the in-memory token before closing this
            // screen.
            SPUtils.getInstance().clear();
            TAPPCont.token = "";
            finish();
        });
        findViewById(R.id.ivShare).setOnClickListener((view) -> {
            ActivityUtils.startActivity(ShareInfoListActivity.class);
        });
        findViewById(R.id.toShare2).setOnClickListener((view) -> {
            ActivityUtils.startActivity(ShareInfoListActivity.class);
        });
        findViewById(R.id.ivToApply).setOnClickListener((view) -> {
            ActivityUtils.startActivity(MeToApplyActivity.class);
        });
        // The team-code text and the input-code icon both open the same bind dialog.
        mTvTeamCode = findViewById(R.id.tvTeamCode);
        findViewById(R.id.tvTeamCode).setOnClickListener((view) -> {
            inputInvCode();
        });
        findViewById(R.id.ivInputCode).setOnClickListener((view) -> {
            inputInvCode();
        });


        ViewGroup adBox = findViewById(R.id.flAd);
        ADUtils adUtils = new ADUtils();
        adUtils.showBanner(adBox);

        mIvAvatar = findViewById(R.id.ivAvatar);
        mTvNameId = findViewById(R.id.tvNameId);
        mTvCoin = findViewById(R.id.tvCanBalance);
        mTvMoney = findViewById(R.id.totalBalance);
        TextView tvBindNum = findViewById(R.id.tvBindNum);
        TextView tvBindName = findViewById(R.id.tvBindName);


        // The reply arrives through getUserAppInfo, which fills the views looked up above.
        mPresenter.getUserInfo();
        new ADUtils().showChaPing();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_me;
    }

    @Override
    public void getUserAppInfo(JSONObject parseObj) {
        super.getUserAppInfo(parseObj);

        mUserInfoData = parseObj;
        // Glide loads the avatar URL asynchronously into the circular view.
        Glide.with(this).load(mUserInfoData.getStr("avatar")).into(mIvAvatar);

        // 角色名
        String nickName = mUserInfoData.getStr("nickName");
        mTvNameId.setText(nickName);
        String parentId = mUserInfoData.getStr("parentId");

        // A blank or missing parentId shows a dash instead of an empty team label.
        if (StrUtil.isNotBlank(parentId)) {
            mTvTeamCode.setText("所属团队:" + parentId);
        } else {
            mTvTeamCode.setText("所属团队:-");
        }

        String userCoin = mUserInfoData.getStr("userCoin");
        String onePer = "0.0001";
        // Converts coins to yuan and truncates to three decimals, e.g. 12345 coins -> 1.2345 ->
        // 1.234, so the shown amount never rounds up.
        BigDecimal mul = NumberUtil.mul(userCoin, onePer);
        String balance = mul.setScale(3, RoundingMode.DOWN).toString();

        mTvCoin.setText(userCoin);
        mTvMoney.setText(balance + "元");
    }

    private void inputInvCode() {
        // Until user info has loaded the click does nothing; after that, the code entered in the
        // dialog goes to the presenter's bindInv.
        if (mUserInfoData != null) {
            new DialogBindInv(this).setOnBind((inputedInvStr) -> {
                mPresenter.bindInv(inputedInvStr);
            }).show();
        }
    }


}
