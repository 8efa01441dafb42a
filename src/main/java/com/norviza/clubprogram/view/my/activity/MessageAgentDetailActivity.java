/*
 * Shows a service detail page in two modes chosen by the boolean "status" intent extra. When the
 * extra is true, the confirm button is hidden and the page is read-only. Otherwise, a tap on the
 * button asks ServiceOpenPresenter to open the service. When the presenter reports success through
 * onServiceOpened, this page starts the list screen and finishes, so back navigation does not
 * return here.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;

import app.community.OpenServiceView;
import app.community.ServiceOpenPresenter;

public class MessageAgentDetailActivity extends BaseMvpActivity<ServiceOpenPresenter> implements OpenServiceView{

    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Copied from the "status" extra in initView. A missing extra counts as false, which shows the
     * confirm button.
     */
    boolean statusFlag = false;

    @Override
    public void showError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onServiceOpened() {
        startActivity(new Intent(MessageAgentDetailActivity.this,MessageAgentListActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_agent_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ServiceOpenPresenter createPresenter() {
        return new ServiceOpenPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("代收消息特权");
        statusFlag = getIntent().getBooleanExtra("status",false);
        if (statusFlag) {
            confirmTv.setVisibility(View.GONE);
        } else {
            confirmTv.setVisibility(View.VISIBLE);
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openService();
                }
            });
        }

    }
}
