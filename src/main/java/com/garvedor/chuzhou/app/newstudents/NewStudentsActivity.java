/*
 * A hub screen with four rows that open the guide page, the student info editor, the entrance
 * navigation and the entrance detail screens. initData fetches a RookieBean through
 * GetRookieGuideRequest and keeps it in rb. Only the guide row depends on rb, opening
 * BrowserActivity with its URL and title. Every row click first logs the same new_students event
 * through MobclickAgent.
 */
package com.garvedor.chuzhou.app.newstudents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvedor.bean.app.RookieBean;
import com.garvedor.chuzhou.BrowserActivity;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.user.NewStudentInfoActivity;
import com.garvedor.request.app.newstudents.GetRookieGuideRequest;
import com.umeng.analytics.MobclickAgent;
import com.yjlc.net.RequestListener;
import com.yjlc.view.BaseActivity;

/**
 * 新生入学
 */
public class NewStudentsActivity extends BaseActivity {

    /**
     * Set only by a successful guide request, so it is null until the response arrives or if the
     * request fails.
     */
    private RookieBean rb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.activity_new_student_manager_layout);
        setPageTitle(R.string.xinshengruxue);
        setLeftBackground(R.drawable.zjt);
    }

    @Override
    public void initView() {

        findViewById(R.id.rxzn_rl).setOnClickListener(this);
        findViewById(R.id.zlxg_rl).setOnClickListener(this);
        findViewById(R.id.rxdh_rl).setOnClickListener(this);
        findViewById(R.id.rxxq_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rxzn_rl:
                MobclickAgent.onEvent(NewStudentsActivity.this, "new_students");//友盟统计
                // A tap before the guide response arrives, or after a failure, still logs the
                // event but opens nothing.
                if (rb != null) {
                    String url = rb.getUrl();
                    startActivity(new Intent(this, BrowserActivity.class).putExtra(BrowserActivity.URL, url).putExtra(BrowserActivity.TITLE, getString(R.string.ruxuezhinan)));
                }
                break;
            case R.id.zlxg_rl:
                MobclickAgent.onEvent(NewStudentsActivity.this, "new_students");//友盟统计
                // The info editor is opened with the boolean extra modity set to true.
                startActivity(new Intent(this, NewStudentInfoActivity.class).putExtra("modity", true));
                break;
            case R.id.rxdh_rl:
                MobclickAgent.onEvent(NewStudentsActivity.this, "new_students");
                intent = new Intent(this, EntranceNavigationActivity.class);
                startActivity(intent);
                break;
            case R.id.rxxq_rl:
                MobclickAgent.onEvent(NewStudentsActivity.this, "new_students");
                intent = new Intent(this, EntranceDetailActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void initData() {
        RequestListener listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                rb = (RookieBean) object;
            }

            // Failure leaves rb null, which stops only the guide row from opening anything.
            @Override
            public void failBack(Object object) {

            }
        };
        GetRookieGuideRequest request = new GetRookieGuideRequest(this, listener);
        request.startRequest();
    }

    @Override
    public void leftTitleButtonClick(View leftButton) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View rightButton) {

    }
}
