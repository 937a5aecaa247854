/*
 * Invite-sharing screen. It requests user info, then getUserAppInfo shows the invite id, nickname
 * and avatar and keeps the avatar source for sharing. The copy button puts the displayed invite id
 * on the clipboard. Sharing first asks for storage permission. Once it is granted, the code
 * inflates a share layout with the avatar, builds the URL from the stored prefix and the current
 * user id, renders the image on an IO thread and passes the files to the share utility.
 */
package top.lorrenia.model_ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.base.CodeUtils;
import top.lorrenia.model_ui.base.SharePlatformUtil;
import top.lorrenia.model_ui.base.TAPPCont;

public class ShareInfoListActivity extends BaseActivity {
    private RecyclerView mRecyclerViewItem;
    private JSONObject mData;
    private TextView mTvInvCode;

    @Override
    public void initData() {
        findViewById(R.id.ivBack).setOnClickListener((view -> {
            finish();
        }));
        mRecyclerViewItem = findViewById(R.id.recyclerViewItem);
        mRecyclerViewItem.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivShare).setOnClickListener((view -> {
            toShare();
        }));

        mTvInvCode = findViewById(R.id.tvInvCode);
        mPresenter.getUserInfo();
        findViewById(R.id.ivCopy).setOnClickListener(view -> {
            // Copies whatever the invite-code view shows at that moment, so before user info
            // arrives it copies the view's initial text.
            ClipboardManager cmb = (ClipboardManager) ActivityUtils.getTopActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mTvInvCode.getText().toString());
            cmb.setPrimaryClip(mClipData);
            ToastUtils.showShort("复制成功");
        });

        mIvAvatar = findViewById(R.id.ivAvatar);

    }

    public void toShare() {


        // STORAGE is a permission group name as PermissionUtils uses it; onDenied only shows a
        // toast and nothing is shared.
        PermissionUtils.permission("STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        String shareUrl = SPUtils.getInstance().getString("shareUrl");
                        // The user id is appended directly to the stored prefix, with no
                        // separator.
                        String url = shareUrl + TAPPCont.userId;
                        LogUtils.e(url);

                        // Inflated without a parent and passed to CodeUtils together with the URL
                        // for rendering.
                        View view = LayoutInflater.from(ShareInfoListActivity.this).inflate(R.layout.dialog_share, null, false);
                        ImageView ivLogo = view.findViewById(R.id.ivLogo);
                        // Uses the avatar source chosen in getUserAppInfo, which is either a URL
                        // or the logo resource.
                        Glide.with(ShareInfoListActivity.this).load(mAvatarStrUrl).into(ivLogo);

                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<File>>() {
                            @Override
                            public List<File> doInBackground() throws Throwable {
                                List<File> files = new ArrayList<>();
                                File aView = CodeUtils.getAView(ShareInfoListActivity.this, view, url);
                                if (null != aView) {
                                    files.add(aView);
                                }
                                return files;
                            }

                            @Override
                            public void onSuccess(List<File> files) {
                                SharePlatformUtil.shareImages(ShareInfoListActivity.this, files);
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("权限被拒绝");
                    }
                }).request();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_share_info;
    }

    /**
     * Holds either the avatar URL string or the drawable id R.drawable.logo; the Object type lets
     * Glide load both.
     */
    private Object mAvatarStrUrl;
    private ImageView mIvAvatar;

    @Override
    public void getUserAppInfo(JSONObject parseObj) {
        super.getUserAppInfo(parseObj);
        mData = parseObj;
        mAvatarStrUrl = parseObj.getObj("avatar");
        // Falls back to the logo when the value is blank or contains no http. A missing avatar
        // concatenates to the text "null", which has no http and so also gets the logo.
        if (StrUtil.isBlank(mAvatarStrUrl + "") || !(mAvatarStrUrl + "").contains("http")) {
            mAvatarStrUrl = R.drawable.logo;
        }
        Glide.with(this).load(mAvatarStrUrl).into(mIvAvatar);
        TextView tvInvCode = findViewById(R.id.tvInvCode);
        TextView tvTip = findViewById(R.id.tvTip);
        tvInvCode.setText(mData.getStr("invId"));
        tvTip.setText(mData.getStr("nickName"));
    }
}
