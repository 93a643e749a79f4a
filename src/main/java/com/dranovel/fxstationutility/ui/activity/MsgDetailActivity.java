/*
 * Shows one message with a back-only top bar; the extras are read once in onCreate, and a missing
 * extra leaves its text view empty.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.ui.view.MainTopBar;

/**
 * Shows one message: the title and content passed by MsgListActivity as extras msgTitle and
 * msgContent.
 */
public class MsgDetailActivity extends BaseActivity implements MainTopBar.OnBackClickListener {

    private MainTopBar topBar;
    private TextView titleView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);

        initViews();
        initData();
    }

    private void initViews() {
        topBar = (MainTopBar) findViewById(R.id.top_bar);
        // With the right image disabled and home hidden, back is the only way out of this screen.
        topBar.disableRightImg();
        topBar.setHomeImgGone();
        topBar.setTitleName(R.string.msg_detail);
        topBar.setOnBackClickListener(this);

        titleView = (TextView) findViewById(R.id.message_title_view);
        contentView = (TextView) findViewById(R.id.message_content_view);
    }

    private void initData() {
        Intent intent = this.getIntent();

        // The keys must match the extras the sender puts on the intent.
        titleView.setText(intent.getStringExtra("msgTitle"));
        contentView.setText(intent.getStringExtra("msgContent"));
    }

    @Override
    public void onBackClick(View view) {
        // Finishing returns to the screen that opened this one.
        finish();
    }
}
