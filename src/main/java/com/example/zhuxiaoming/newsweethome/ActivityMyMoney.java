/*
 * Shows the user's wallet balance and a list of wallet entries, both reloaded by pull-to-refresh
 * from the "getWalletCount" request keyed by the stored session id. A successful response updates
 * the balance text, the cached myMoneyCount and the adapter's list. Every response path ends the
 * refresh animation. The withdraw row reads myMoneyCount: a positive balance opens
 * ActivityOutOfMyAcount with request code 5, and an OK result from it starts another refresh.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.bean.Bean_wallet_details;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityMyMoney extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.money_details)
    RecyclerView moneyDetails;
    @BindView(R.id.money_refresh)
    SmartRefreshLayout moneyRefresh;
    @BindView(R.id.tixiang)
    LinearLayout tixiang;
    /**
     * The adapter starts on the empty datas list. Each refresh replaces its data through
     * setNewData rather than adding to datas.
     */
    private DataListAdapter moneyListAdapter;
    private String sid = "";
    private List<Bean_wallet_details> datas = new ArrayList<>();
    /**
     * Formats the balance with exactly two decimals and no grouping, so 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("########0.00");
    private UserInfoBean myInfo;
    private UserService userService;

    /**
     * The last balance the server returned. It stays 0 until the first successful refresh, so the
     * withdraw row refuses until data arrives.
     */
    private float myMoneyCount = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        ButterKnife.bind(this);
        userService = new UserService(this);
        myInfo = userService.getUserInfo();
        // The sid is read once here and sent with every later refresh, so a session change while
        // this screen is open is not picked up.
        sid = myInfo.getSid();
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbarLogin.findViewById(R.id.toolbar_login_title);
        title.setText("我的钱包");
        moneyRefresh.setRefreshHeader(new ClassicsHeader(this));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        moneyListAdapter = new DataListAdapter(R.layout.adapter_wallet_details, datas);
        moneyDetails.setAdapter(moneyListAdapter);
        RecyclerTestDividerLine testDividerLine = new RecyclerTestDividerLine();
        moneyDetails.setLayoutManager(linearLayoutManager);
        moneyDetails.addItemDecoration(testDividerLine);
        moneyDetails.setHasFixedSize(true);

        moneyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        moneyListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // The listener must be registered before the autoRefresh() call at the end of onCreate,
        // because that call is what fires the first load.
        moneyRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新钱包
                HTTPRequest httpRequest = new HTTPRequest("getWalletCount", ActivityMyMoney.this);
                httpRequest.addParm("sid", sid);
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        float money = jsonObject.get("money").getAsFloat();
                        // Any zero or negative balance shows as "0.00" rather than a formatted
                        // negative number.
                        if (money <= 0.0f) {
                            tvMoney.setText("0.00");
                        } else {
                            tvMoney.setText(df.format(money));
                        }
                        // The raw value is cached, including a negative one, and the withdraw
                        // check treats that the same as zero.
                        myMoneyCount = money;

                        // The "dataList" element is re-serialised to a JSON string and parsed as a
                        // list of Bean_wallet_details with a TypeToken, because a generic list
                        // type cannot be given to Gson as a plain class.
                        String dataListJson = jsonObject.get("dataList").toString();
                        List<Bean_wallet_details> passDatas = gson.fromJson(dataListJson, new TypeToken<List<Bean_wallet_details>>() {
                        }.getType());
                        moneyListAdapter.setNewData(passDatas);
                        moneyRefresh.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException ioException) {
                        // Network errors and empty replies only end the refresh. The balance, the
                        // cached count and the list keep their previous values.
                        moneyRefresh.finishRefresh();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        moneyRefresh.finishRefresh();
                    }
                }).execute();
            }
        });

        // Triggers the refresh listener programmatically, so the screen loads its data as soon as
        // it opens.
        moneyRefresh.autoRefresh();
    }

    /**
     * Binds one wallet entry per row: direction label, content text and time, with the entry
     * object stored as the row's tag.
     */
    public class DataListAdapter extends BaseQuickAdapter<Bean_wallet_details, BaseViewHolder> {
        public DataListAdapter(int layoutResId, List<Bean_wallet_details> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder root, Bean_wallet_details data) {
            String payState = "";
            // Only payClass 1 counts as income. Every other value, including unknown ones, is
            // labelled as an expense.
            if (data.getPayClass() == 1) {
                payState = " + 收入项";
            } else {
                payState = " - 支出项";
            }
            Logger.i("这是细节：" + data.getPayContent());
            String detailsContent = data.getPayContent();
            if (detailsContent == null) {
                detailsContent = "";
            }
            // 将转义的换行符还原为真实换行
            detailsContent = detailsContent.replaceAll("\\\\r\\\\n", "\n").replaceAll("\\\\n", "\n");
            root.setText(R.id.wallet_content, detailsContent).setText(R.id.wallet_time, data.getPayTime())
                    .setText(R.id.wallet_state, payState);
            root.itemView.setTag(data);
        }
    }

    @OnClick(R.id.tixiang)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tixiang:
                // A balance of zero or below shows a warning dialog instead of opening the
                // withdrawal screen.
                if(myMoneyCount<=0.0f) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
                            .setContentText("余额不足，不能提现")
                            .setConfirmText("确定").show();
                }else{
                    Intent intent = new Intent();
                    // The balance is passed as a float extra, so the receiving screen must read it
                    // as a float.
                    intent.putExtra("myMoneyCount", myMoneyCount);
                    intent.setClass(this,ActivityOutOfMyAcount.class);
                    startActivityForResult(intent, 5);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 5, the withdrawal screen, reloads the balance. Other
        // results leave the displayed data unchanged.
        if ((resultCode == RESULT_OK)&&(requestCode == 5)) {
            moneyRefresh.autoRefresh();
        }
    }
}
