package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Address screen. Its only action opens ActivityAddNewAddress.
 */
public class ActivityMyHouse extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house);
        ButterKnife.bind(this);

        // This finds the same toolbar view that ButterKnife bound to toolbarLogin.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        //返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置标题
        TextView titleTxt = (TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        titleTxt.setText("我的地址");
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(ActivityMyHouse.this, ActivityAddNewAddress.class);
                // Request code 1 identifies this launch when ActivityAddNewAddress returns a
                // result.
                startActivityForResult(in, 1);
            }
        });

    }
}
