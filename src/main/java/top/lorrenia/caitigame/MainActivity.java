/*
 * Loads the bundled index.html into a full-screen web view and exposes a Java bridge to its
 * scripts. It then starts the Cocos helper, checks for updates on a per-channel URL, and registers
 * listeners that start the red-packet timing and pass user info back into the page.
 */
package top.lorrenia.caitigame;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.JsInterfaceHolder;
import com.xuexiang.xupdate.easy.EasyUpdate;

import java.util.ArrayList;

import top.lorrenia.model_ui.activity.BaseActivity;
import top.lorrenia.model_ui.base.AndroidInterface;
import top.lorrenia.model_ui.base.CocosCallBackHelper;
import top.lorrenia.model_ui.base.TAPPCont;

public class MainActivity extends BaseActivity {


    @Override
    public void initData() {
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.flRoot),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/index.html");
        JsInterfaceHolder jsInterfaceHolder = mAgentWeb.getJsInterfaceHolder();
        // Scripts in the page reach AndroidInterface under the name "android".
        jsInterfaceHolder.addJavaObject("android", new AndroidInterface(mAgentWeb));
        //开始初始化
        CocosCallBackHelper.onStart();

        //检测应用更新
        String appPackageName = AppUtils.getAppPackageName();
        String[] apps = appPackageName.split("\\.");
        // The channel is the third dot-separated part of the package name, so
        // com.bottlekj.fozdysjyxbmur gives fozdysjyxbmur; a name with fewer than three parts
        // throws here.
        String channel = apps[2];
        EasyUpdate.checkUpdate(this, "https://api.update-server.example:8194/api/upApps/updateApk/" + channel);

        CocosCallBackHelper.startShowGame(new CocosCallBackHelper.StartRedEventListener() {
            @Override
            public void toSend() {
                //开始调用cocos 游戏红包开始行为
                CocosCallBackHelper.getTime(new ArrayList<>(), "time1", "red01");
            }

            @Override
            public void initUserInfo(String userInfo) {
                //获取用户信息
                LogUtils.e(userInfo);

                // Uses the shared TAPPCont.mAgentWeb, not the local instance, and drops the user
                // info when it is null.
                if (TAPPCont.mAgentWeb!=null) {
                    TAPPCont.mAgentWeb.getJsAccessEntrace().quickCallJs
                            ("getUserInfo", userInfo);
                }
            }

        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }


}
