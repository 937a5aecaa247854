/*
 * Demo screen whose buttons start login through LoginUtils or open the profile, withdrawal, team
 * and share screens. At start it prints a token fetched through JNITool.
 */
package top.lorrenia.model_ui.activity;

import com.blankj.utilcode.util.ActivityUtils;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.base.LoginUtils;
import top.lorrenia.upgame.JNITool;

public class TestActivity extends BaseActivity {
    @Override
    public void initData() {
        findViewById(R.id.tvWxLogin).setOnClickListener((view) -> {
            new LoginUtils().toWxLogin();
        });
        findViewById(R.id.tvMe).setOnClickListener((view) -> {
            ActivityUtils.startActivity(MeActivity.class);
        });
        findViewById(R.id.tvApply).setOnClickListener((view) -> {
            ActivityUtils.startActivity(MeToApplyActivity.class);
        });
        findViewById(R.id.tvTeam).setOnClickListener((view) -> {
            ActivityUtils.startActivity(MeTeamV2Activity.class);
        });
        findViewById(R.id.tvShare).setOnClickListener((view) -> {
            ActivityUtils.startActivity(ShareInfoListActivity.class);
        });


        // The token comes from native code via JNITool with a fixed key string, and the code only
        // prints it to standard output.
        String upToken = JNITool.getUpToken(":YOUR_UP_TOKEN_KEY:");

        System.out.println(upToken);
        System.out.println("-------------");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_test_demo;
    }
}
