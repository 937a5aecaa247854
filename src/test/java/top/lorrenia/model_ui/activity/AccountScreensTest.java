/*
 * Drives the account screens against the server's user data. It covers the me screen with its
 * balance, invitation binding, agreement link and logout, withdrawing a chosen amount, the
 * withdrawal log, the team list, and the invite screen with copy and share. row and rowText lay
 * out a RecyclerView so that its row views exist. qrOfSharedImage follows a share to its chooser
 * intent and decodes the QR code in the shared image, so the sharing tests compare what the image
 * actually encodes.
 */
package top.lorrenia.model_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import top.lorrenia.AppTestBase;
import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.base.TAPPCont;
import top.lorrenia.privacy.WebCusActivity;

public class AccountScreensTest extends AppTestBase {

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080x1920 first; without that, findViewHolderForAdapterPosition gives null. It runs on
     * every call so the rows reflect the adapter's latest data.
     */
    private static RecyclerView.ViewHolder row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowText(Activity activity, int listId, int position, int id) {
        return ((TextView) row(activity, listId, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void meScreenShowsUserBindsInvitationOpensAgreementAndLogsOut() {
        login();
        // The agreement URL is put into preferences by hand, from the same server app info, so
        // that the url extra of the later click can be compared with it.
        SPUtils.getInstance().put("webYinShiUrl", server.appInfo.getJSONObject("extraStr").getStr("webYinShiUrl"));
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(() -> text(me, R.id.tvCanBalance).equals("12345"));
        assertEquals(server.user.getStr("nickName"), text(me, R.id.tvNameId));
        assertEquals("所属团队:-", text(me, R.id.tvTeamCode));
        assertEquals("1.234元", text(me, R.id.totalBalance));

        me.findViewById(R.id.ivInputCode).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.edNumber)).setText("INV10005");
        bind.findViewById(R.id.tvBind).performClick();
        waitFor(() -> text(me, R.id.tvTeamCode).equals("所属团队:10005"));
        assertEquals("绑定成功", toast());

        me.findViewById(R.id.clYHXY).performClick();
        Intent web = nextStarted();
        assertEquals(WebCusActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SPUtils.getInstance().getString("webYinShiUrl"), web.getStringExtra("url"));

        // Logout must clear the login, store an empty token and close the screen right away, with
        // no wait.
        me.findViewById(R.id.ivLogout).performClick();
        assertFalse(TAPPCont.isLogin());
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(me.isFinishing());
    }

    @Test
    public void withdrawTakesOneAmountAndSendsItInFen() {
        login();
        // With 30000 coins the screen shows ¥3.000. Withdrawing the second amount, 2元, must leave
        // 10000 coins and put money 20000 in the first stored apply.
        server.user.set("userCoin", 30000);
        MeToApplyActivity apply = Robolectric.buildActivity(MeToApplyActivity.class).setup().get();
        waitFor(() -> text(apply, R.id.tvCoin).equals("= 金币：30000"));
        assertEquals("¥3.000", text(apply, R.id.tvCanBalance));
        RecyclerView amounts = (RecyclerView) apply.findViewById(R.id.recyclerViewSel);
        assertEquals(6, amounts.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) amounts.getLayoutManager()).getSpanCount());

        // Clicking withdraw before any amount is picked shows a toast asking for an amount.
        apply.findViewById(R.id.ivToApply).performClick();
        assertEquals("请选择提现金额", toast());

        // Picking row 0 and then row 1 must leave only row 1 selected: its text turns #FFFFFF, row
        // 0 goes back to #333333, and the shown amount is row 1's.
        row(apply, R.id.recyclerViewSel, 0).itemView.performClick();
        row(apply, R.id.recyclerViewSel, 1).itemView.performClick();
        assertEquals("2元", text(apply, R.id.tvCallBackMoney));
        assertEquals(Color.parseColor("#333333"), ((TextView) row(apply, R.id.recyclerViewSel, 0).itemView.findViewById(R.id.tvMoney)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFFFFF"), ((TextView) row(apply, R.id.recyclerViewSel, 1).itemView.findViewById(R.id.tvMoney)).getCurrentTextColor());

        apply.findViewById(R.id.ivToApply).performClick();
        waitFor(() -> text(apply, R.id.tvCoin).equals("= 金币：10000"));
        assertEquals(200 * 100, server.applies.get(0).getInt("money").intValue());
        assertEquals("提现申请已提交", toast());
    }

    @Test
    public void withdrawalLogShowsAmountAndStatus() {
        login();
        // add(0, …) puts this record first, and together with the records already held the list
        // must reach three rows.
        server.applies.add(0, new JSONObject().set("createTime", "2026-12-01 10:00:00").set("applyName", "微信提现")
                .set("applyStatus", 0).set("money", 12341));
        MeApplyLogActivity log = Robolectric.buildActivity(MeApplyLogActivity.class).setup().get();
        RecyclerView list = (RecyclerView) log.findViewById(R.id.recyclerViewItem);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // For example, money 12341 must show as 1.24元, followed by the creation time.
        assertEquals("1.24元  2026-12-01 10:00:00 ", rowText(log, R.id.recyclerViewItem, 0, R.id.tvText));
        String[] statuses = {"待审核", "成功", "失败"};
        // Only the middle row, status 成功, gets green text (#1AC000) and green_border; the other
        // two use #808080 and ccc_border.
        int[] borders = {R.drawable.ccc_border, R.drawable.green_border, R.drawable.ccc_border};
        for (int i = 0; i < 3; i++) {
            TextView status = (TextView) row(log, R.id.recyclerViewItem, i).itemView.findViewById(R.id.tvStatus);
            assertEquals(statuses[i], status.getText().toString());
            assertEquals(Color.parseColor(i == 1 ? "#1AC000" : "#808080"), status.getCurrentTextColor());
            assertEquals(borders[i], shadowOf(row(log, R.id.recyclerViewItem, i).itemView.findViewById(R.id.ivLine).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void teamScreenListsMembersAndSharesTheQrCode() throws Exception {
        login();
        String shareUrl = server.appInfo.getJSONObject("extraStr").getStr("shareUrl");
        SPUtils.getInstance().put("shareUrl", shareUrl);
        MeTeamV2Activity team = Robolectric.buildActivity(MeTeamV2Activity.class).setup().get();
        RecyclerView list = (RecyclerView) team.findViewById(R.id.recyclerViewItem);
        // The wait also needs tvTeamNum to be filled, since the counts and the list may be filled
        // at different times.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !text(team, R.id.tvTeamNum).isEmpty());
        assertEquals("已邀请人数：2", text(team, R.id.tvTeamInvNum));
        assertEquals("团队总人数：2", text(team, R.id.tvTeamNum));
        assertEquals(server.others.get(0).getStr("nickName"),
                rowText(team, R.id.recyclerViewItem, 0, R.id.tvNameId));
        assertEquals("金币：" + server.others.get(0).getStr("userCoin"), rowText(team, R.id.recyclerViewItem, 0, R.id.tvCoin));

        // The team share must encode shareUrl alone, while the invite screen's share appends the
        // user id.
        team.findViewById(R.id.ivShare).performClick();
        assertEquals(shareUrl, qrOfSharedImage(team));
    }

    @Test
    public void inviteScreenShowsCodeCopiesItAndSharesOnlyWithStoragePermission() throws Exception {
        login();
        SPUtils.getInstance().put("shareUrl", server.appInfo.getJSONObject("extraStr").getStr("shareUrl"));
        ShareInfoListActivity share = Robolectric.buildActivity(ShareInfoListActivity.class).setup().get();
        waitFor(() -> text(share, R.id.tvInvCode).equals("INV10001"));
        assertEquals(server.user.getStr("nickName"), text(share, R.id.tvTip));

        share.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // Sharing is tried twice. With storage permissions granted, the image is shared at once.
        // With them denied, the click starts another activity instead; that activity is built from
        // the intent, and its last permission request is answered with every permission denied,
        // which must end in the refusal toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.ivShare).performClick();
        assertEquals(SPUtils.getInstance().getString("shareUrl") + TAPPCont.userId, qrOfSharedImage(share));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.ivShare).performClick();
        Intent ask = nextStarted();
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, denied(asked.length));
        waitFor(() -> "权限被拒绝".equals(toast()));
    }

    /**
     * One PERMISSION_DENIED per requested permission, so the array has the length that
     * onRequestPermissionsResult expects.
     */
    private static int[] denied(int count) {
        int[] results = new int[count];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    /** Waits for the share sheet and reads back the QR code of the image handed to it. */
    private static String qrOfSharedImage(Activity activity) throws Exception {
        // The chooser must wrap the send intent in EXTRA_INTENT, and that intent must carry
        // exactly one Uri in an EXTRA_STREAM list.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(images.get(0))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // getPixels fills ARGB ints row by row, with the stride equal to the width, which is the
        // layout RGBLuminanceSource reads. HybridBinarizer turns the luminance into black and
        // white, and QRCodeReader then decodes it, throwing if it finds no QR code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
