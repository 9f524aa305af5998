/*
 * The address screen binds its toolbar views, sets the title and back button, and makes the add
 * button start ActivityAddNewAddress with request code 1. It also sets the list's empty view. Each
 * onResume posts getMyAddress with the sid of the stored user and builds a fresh ArrayAdapter of
 * text rows from the reply. Because that adapter is replaced on every resume, returning from the
 * add screen is enough to show the new address.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Address screen: lists the user's addresses (getMyAddress, again on every resume, so a new one
 * shows on return) and opens ActivityAddNewAddress.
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

        // This is the same view as the bound toolbarLogin field, looked up again by id.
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
                // No onActivityResult is overridden here; the list reloads because onResume runs
                // again on return.
                startActivityForResult(in, 1);
            }
        });
        ((ListView) findViewById(R.id.address_list)).setEmptyView(findViewById(R.id.address_empty));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is read fresh on each resume rather than cached in a field.
        new HTTPRequest("getMyAddress", this)
                .addParm("sid", new UserService(this).getUserInfo().getSid())
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // err 0 means no addresses (or not logged in): the empty text shows.
                        List<String> rows = new ArrayList<>();
                        // Any err value other than 1 leaves rows empty, so the ListView shows its
                        // empty view.
                        if (jsonObject.get("err").getAsInt() == 1) {
                            for (JsonElement e : jsonObject.getAsJsonArray("data")) {
                                JsonObject a = e.getAsJsonObject();
                                // Each address object must carry all four keys; a missing key
                                // makes get return null and the call on it throws. Example row:
                                // userName A, callPhone 123, region R, address X becomes "A  123"
                                // on one line and "R X" on the next.
                                rows.add(a.get("userName").getAsString() + "  " + a.get("callPhone").getAsString() + "\n"
                                        + a.get("region").getAsString() + " " + a.get("address").getAsString());
                            }
                        }
                        ((ListView) findViewById(R.id.address_list)).setAdapter(
                                new ArrayAdapter<>(ActivityMyHouse.this, android.R.layout.simple_list_item_1, rows));
                    }

                    // A failed request leaves the adapter from the previous resume in place.
                    @Override
                    public void errsListener(Call call, IOException e) {
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                    }
                }).execute();
    }
}
