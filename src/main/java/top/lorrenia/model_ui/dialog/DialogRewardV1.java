/*
 * Reward dialog that plays a one-shot GIF, then reveals its content and shows a coin amount both
 * as text and as a row of digit images. The caller sets the amount with setCoin once the view is
 * built. The get button calls the Get listener, then ADUtils.showChaPing, then closes the dialog.
 */
package top.lorrenia.model_ui.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.util.NumberUtil;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.base.ADUtils;
import top.lorrenia.privacy.BaseCustomDialog;

public class DialogRewardV1 extends BaseCustomDialog {

    private Get getListener;
    private LinearLayoutCompat mLlReward;
    private TextView mTvMoney;
    /**
     * Image ids where index 0 to 9 hold n0 to n9 and index 10 holds nx, looked up by addView.
     */
    private List<Integer> mList;

    @Override
    public int initLayout() {
        return R.layout.dialog_reward_2;
    }

    @Override
    public int setWidth(int split) {
        // The split argument is ignored and 10 is always passed on.
        return super.setWidth(10);
    }

    public DialogRewardV1(Context context) {
        super(context);

    }

    @Override
    protected void initView(View mDialogView) {
        mList = new ArrayList<>();
        mList.add(R.drawable.n0);
        mList.add(R.drawable.n1);
        mList.add(R.drawable.n2);
        mList.add(R.drawable.n3);
        mList.add(R.drawable.n4);
        mList.add(R.drawable.n5);
        mList.add(R.drawable.n6);
        mList.add(R.drawable.n7);
        mList.add(R.drawable.n8);
        mList.add(R.drawable.n9);
        mList.add(R.drawable.nx);

        mLlReward = mDialogView.findViewById(R.id.llReward);
        mTvMoney =  mDialogView.findViewById(R.id.tvMoney);

        // The listener is optional and runs before the ad call and dismiss.
        mDialogView.findViewById(R.id.ivBtnGet).setOnClickListener(v -> {
            if (getListener != null) {
                getListener.onGet();
            }
            new ADUtils().showChaPing();
            dismiss();

        });

        final ImageView ivBg01 = mDialogView.findViewById(R.id.ivBg01);
        final View clBg = mDialogView.findViewById(R.id.clBg);

        Glide.with(getContext())
                .load(R.drawable.giff)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Only a GIF result is played and swapped, and any other drawable leaves
                        // ivBg01 empty and clBg unchanged.
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            drawable.setLoopCount(1);
                            ivBg01.setImageDrawable(resource);
                            drawable.start();

                            // Waits 500 ms off the main thread, then swaps the GIF view for clBg.
                            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                                @Override
                                public Object doInBackground() throws Throwable {
                                    SystemClock.sleep(500);
                                    return 1;
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    ivBg01.setVisibility(View.GONE);
                                    clBg.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }
                });


    }

    public interface Get {

        public void onGet();

    }

    public DialogRewardV1 setGetListener(Get get) {
        this.getListener = get;
        return this;
    }

    public DialogRewardV1 setCoin(String coin) {
        // Uses views set in initView, so it must be called after the dialog's view exists.
        mTvMoney.setText(coin + "金币");


        //如66696.000000	这种数据
        String digits = NumberUtil.toBigDecimal(coin).intValue() + "";

        // Only the integer part is drawn: "66696.000000" becomes 66696, giving images nx, 6, 6, 6,
        // 9, 6 after old views are cleared.
        mLlReward.removeAllViews();
        // "10" picks the nx image placed before the digits.
        addView("10");
        for (int i = 0; i < digits.length(); i++) {
            addView(digits.substring(i, i + 1));
        }

        return this;
    }

    private void addView(String digit) {
        ImageView digitView = new ImageView(mActivity);
        digitView.setLayoutParams(new LinearLayoutCompat.LayoutParams(30, 30));
        // digit is parsed as an index into mList, so only "0" to "10" map to an image. Each view
        // is 30 by 30 pixels.
        digitView.setImageResource(mList.get(Integer.parseInt(digit)));

        if (mLlReward != null) mLlReward.addView(digitView);
    }
}
