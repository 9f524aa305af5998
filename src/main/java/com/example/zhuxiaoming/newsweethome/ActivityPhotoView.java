/*
 * Full-screen image preview that pages through a list of image URLs passed in the launching
 * Intent. onCreate binds views, hides the toolbar and requests a translucent status bar, then
 * initData reads the extras "imgUrlList" and "curPosition". The list feeds a PhotoViewPagerAdapter
 * on the ViewPager, and a CircleIndicator shows one dot per page. Callers such as the comment
 * screen open it with the full URL list and the index to start on.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhuxiaoming.newsweethome.adapters.PhotoViewPagerAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ActivityPhotoView extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    private PhotoViewPagerAdapter adapter;
    private int currentPosition = 0;    //当前查看的图片序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        // With the toolbar GONE, the title text and back handler set below only matter if the
        // toolbar is made visible again.
        toolbarLogin.setVisibility(View.GONE);
        //实现沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("图片预览");
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        ArrayList<String> imgUrls = intent.getStringArrayListExtra("imgUrlList");
        // Defaults to 0 when the extra is absent, so the pager opens on the first image.
        currentPosition = intent.getIntExtra("curPosition", 0);
        adapter = new PhotoViewPagerAdapter(imgUrls, ActivityPhotoView.this);
        viewpager.setAdapter(adapter);
        // The false argument jumps without the scroll animation; for example curPosition 2 opens
        // directly on the third image.
        viewpager.setCurrentItem(currentPosition, false);
        // The indicator must be attached after the adapter is set, since it reads its page count
        // from the pager's adapter.
        indicator.setViewPager(viewpager);
        // Registering the indicator's observer lets its dots be redrawn when the adapter reports a
        // data change.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }
}
