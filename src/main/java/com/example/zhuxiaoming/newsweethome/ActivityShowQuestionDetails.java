/*
 * Shows a text passed in the "passContent" intent extra under a fixed toolbar title; the
 * navigation icon closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ActivityShowQuestionDetails extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_question_details);
        ButterKnife.bind(this);

        // The bound toolbarLogin is usable here because ButterKnife.bind has already run.
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView loginTitle = toolbarLogin.findViewById(R.id.toolbar_login_title);
        loginTitle.setText("内容详情");

        // If the extra is absent, getStringExtra returns null and the text view shows nothing.
        String con = getIntent().getStringExtra("passContent");
        content.setText(con);
    }
}
