/*
 * Builds a screen that lists six fixed shell amounts, each row with a button that asks for
 * confirmation and then sends an exchange request to the server. onCreateView inflates and binds
 * the layout, then starts an asynchronous fetch of the current user's info, which writes the shell
 * balance into treasureNumber on success. It then inflates one cell and one divider per amount
 * into parent. handleButton ties each button to its index in shells, so the dialog text, the
 * request and the toast all read the same amount.
 */
package com.zalvonix.honey.frg.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.ShellExchangeLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.RCTextView;
import com.branero.app.baby.R;

public class ExchangeShellFrg extends TitleFragment {

    @Bind(R.id.parent)
    LinearLayout parent;

    @Bind(R.id.treasure_number)
    TextView treasureNumber;

    /**
     * Amounts in display order; onCreateView and handleButton index into this array, so its length
     * must match the loop bound of six.
     */
    private int[] shells = {100,500,1000,2000,5000,10000};

    private UserInfo userInfo = null;

    @Override
    public int getTitleId() {
        return R.string.exchange_shell;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_exchange_shell, container, false);
        ButterKnife.bind(this, rootView);

        // 先获取当前余额
        curUser.fetchBasicInfo(new CurrentUser.LoadUserInfoListener() {
            @Override
            public void succeed() {
                userInfo = curUser.getUserInfo();
                treasureNumber.setText(userInfo.getShell());
            }
            // On failure nothing is shown, so treasureNumber keeps whatever text the layout gave
            // it.
            @Override
            public void failed(String reason) {
            }
        });


        // The fixed bound 6 equals shells.length; each pass adds a cell and then a divider, so
        // twelve views are appended to parent.
        for (int i = 0 ; i < 6; i++) {
            View cell = createCell(R.layout.cell_exchange_shell,
                    FormatUtil.pixOfDip(70), 0);
            ViewHolder holder = new ViewHolder();
            ButterKnife.bind(holder, cell);
            holder.exchangeText.setText(""+shells[i]);
            // Division binds before concatenation, so the label is the integer shells[i]/100
            // followed by 万: 500 gives "5万" and 10000 gives "100万".
            holder.button.setCenterText(""+shells[i]/100+"万");

            cell.setTag(holder);

            parent.addView(cell);

            View line = createCell(R.layout.under_line_no_space,
                    1, FormatUtil.pixOfDip(55));
            parent.addView(line);

            // Passing the index rather than the amount lets the listener re-read shells[i] when
            // clicked.
            handleButton(holder, i);
        }


        return rootView;
    }

    private void handleButton(ViewHolder holder, final int i) {
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setActivity(getActivity());
                confirmDialog.setDesc(String.format("您确定要兑换 %d 个贝壳吗?",shells[i]));
                confirmDialog.setSureListener(new ConfirmDialog.SureListener() {
                    @Override
                    public void onSure() {
                        ShellExchangeLoader loader = new ShellExchangeLoader();
                        // The request goes out only after the user confirms; success shows the
                        // amount in a toast, and failure shows the server's errmsg.
                        loader.load(shells[i], new AbsLoader.RespReactor() {

                            @Override
                            public void succeed(InBody object) {
                                ToastUtil.show(String.format("您已成功兑换 %d 个贝壳", shells[i]));
                            }

                            @Override
                            public void failed(String errno, String errmsg) {
                                ToastUtil.show(errmsg);
                            }
                        });
                    }
                });
                confirmDialog.show(getFragmentManager(), "confirm");

            }
        });
    }

    class ViewHolder {

        @Bind(R.id.cell_exchange_text)
        TextView exchangeText;

        @Bind(R.id.cell_exchange_button)
        RCTextView button;
    }

    /**
     * Inflates resId with no parent, sets full width and the given pixel height, and applies the
     * third argument as the left margin, not the top.
     */
    private View createCell(int resId, int height, int top) {
        View view = View.inflate(getContext(), resId, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(top, 0, 0, 0);
        view.setLayoutParams(params);

        return view;
    }
}
