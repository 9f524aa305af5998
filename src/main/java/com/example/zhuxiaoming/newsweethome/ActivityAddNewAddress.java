package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;

/**
 * Form screen for entering a new address. Its fields are filled by ButterKnife through
 * ActivityAddNewAddress_ViewBinding.
 */
public class ActivityAddNewAddress extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_callphone)
    EditText userCallphone;
    @BindView(R.id.user_jiguan)
    TextView userJiguan;
    @BindView(R.id.user_add_details)
    EditText userAddDetails;
    @BindView(R.id.rz_rzBx)
    SuperTextView rzRzBx;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // This must follow setContentView, because binding looks up views in the inflated layout.
        // Until then every @BindView field is null.
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("添加新地址");
    }

    /**
     * Reached through the binding's debounced click listener on submit.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
    }
}
