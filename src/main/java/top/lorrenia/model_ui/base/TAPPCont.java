/*
 * Holds app-wide values shared across classes: strings read once from SPUtils when the class
 * loads, plus mutable flags. UpGameApp.initAppInfo reassigns the stored strings after fetching app
 * info.
 */
package top.lorrenia.model_ui.base;

import cn.hutool.core.util.StrUtil;

import com.blankj.utilcode.util.SPUtils;
import com.just.agentweb.AgentWeb;

public class TAPPCont {

    public final static String baseUrl = "https://api.sample-game.example:8194";

    public static AgentWeb mAgentWeb;

    public static String userId = SPUtils.getInstance().getString("userId");
    public static String token = SPUtils.getInstance().getString("token");
    public static String appId = SPUtils.getInstance().getString("appId");

    public static String wxKey = SPUtils.getInstance().getString("wxKey");
    public static String aliSafeAppKey = SPUtils.getInstance().getString("aliSafeAppKey");

    public static boolean canLoginWillError = false;

    public static String clickType = "";

    public static String channel = "";

    public static boolean isLogin() {
        return StrUtil.isNotBlank(token);
    }

    /**
     * Computed once at class load from the userId of that moment, and reassigning userId later
     * leaves it unchanged.
     */
    public static String RedList = "redList" + userId;
}
