/*
 * Shows the text templates of an accost setting as a pull-to-refresh list with tip lines, and adds
 * new ones through a text dialog. The presenter loads the list and hands it back through
 * showTemplates. The dialog's submit saves type 1 content through the presenter. In pick mode,
 * tapping a row sends the chosen template back to the host activity as a result and finishes it.
 * The pick mode flag is kept in the arguments so it is restored when the page is rebuilt.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;
import com.norviza.clubprogram.view.club.adapter.AccostSettingTextAdapter;
import com.norviza.clubprogram.view.microphone.AddAccostTextDialogFragment;

import java.util.ArrayList;

import app.mvp.club.AccostSettingPresenter;
import app.mvp.club.AccostSettingView;

public class AccostSettingTextFragment extends BaseMvpFragment<AccostSettingPresenter> implements AccostSettingView,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.add_accost)
    TextView addAccost;
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private AccostSettingTextAdapter textAdapter;
    /**
     * Read back from the arguments in onCreate. When false, rows get no tap listener.
     */
    private boolean pickMode;


    /** For the system, which makes the page again from its arguments. */
    public AccostSettingTextFragment() {
    }

    /**
     * Also writes the flag into the arguments, so onCreate can restore it after the system
     * rebuilds the page.
     */
    public AccostSettingTextFragment(boolean pickMode) {
        this.pickMode = pickMode;
        Bundle args = new Bundle();
        args.putBoolean("pickMode", pickMode);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no Bundle was set, so the page must come from the boolean
        // constructor or carry a pickMode argument.
        pickMode = requireArguments().getBoolean("pickMode");
    }

    @Override
    public void loadTemplates() {
        presenter.refresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the btn_delete child reacts: it passes that row's template id to
        // presenter.selectTemplate.
        if (view.getId() == R.id.btn_delete) {
            AccostTemplateBean bean = (AccostTemplateBean) adapter.getItem(position);
            presenter.selectTemplate(bean.getAccostTemplateId());
        }
    }


    @Override
    public void onRetry() {
        presenter.refresh();
    }


    @Override
    public void showMessage(String message) {
        showToast(message);
    }


    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    protected AccostSettingPresenter createPresenter() {
        return new AccostSettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accost_list;
    }

    /** The base calls this when the page first comes to the front: the list is loaded then. */
    @Override
    protected void startRefresh() {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        presenter.refresh();
    }

    @Override
    public void onLoadFailed(String message) {
        showToast(message);
        // After showing the message, marks the adapter's load-more as failed.
        textAdapter.loadMoreFail();
    }


    @Override
    public void showTemplates(AccostTemplateResultBean bean) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A non-empty list replaces the data and ends load-more, as the full list arrives in one
        // call. A null or empty list sets a new empty list so the empty view shows.
        if (bean.getText() != null && bean.getText().size() != 0) {
            textAdapter.setNewData(bean.getText());
            textAdapter.loadMoreComplete();
            textAdapter.loadMoreEnd();
        } else {
            textAdapter.setNewData(new ArrayList<>());
        }

        // Cleared before rebuilding, so each refresh shows only the latest tips and never stacks
        // copies.
        layoutTips.removeAllViews();
        if (bean.getTextDescList() != null && bean.getTextDescList().length > 0) {
            for (String str : bean.getTextDescList()) {
                View tips = LayoutInflater.from(getContext()).inflate(R.layout.item_accost_tips, layoutTips, false);
                TextView textView = tips.findViewById(R.id.content);
                textView.setText(str);
                layoutTips.addView(tips);
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        textAdapter = new AccostSettingTextAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(textAdapter);
        textAdapter.setEmptyView(R.layout.layout_empty_view, recycleView);
        textAdapter.setOnItemChildClickListener(this);
        if (pickMode) {
            textAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AccostTemplateBean bean = (AccostTemplateBean) adapter.getItem(position);
                    // Rows with status 1 are not returned, and the page stays open.
                    if (bean.getStatus() == 1) {
                        return;
                    }
                    Intent intent = new Intent();
                    // Type 1 matches the type passed to saveTemplate for added text. The caller
                    // receives it with the template id and content.
                    intent.putExtra("type", 1);
                    intent.putExtra("templateId", bean.getAccostTemplateId());
                    intent.putExtra("content", bean.getContent());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        // Made visible and given its label in code, whatever the layout sets.
        addAccost.setVisibility(View.VISIBLE);
        addAccost.setText("点击添加搭讪文案");
        addAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加搭讪
                AddAccostTextDialogFragment dialogFragment = AddAccostTextDialogFragment.newInstance();
                dialogFragment.show(getChildFragmentManager(), "AddAccostTextDialogFragment");
                // Not cancelable, so back presses and touches outside do not dismiss the dialog.
                dialogFragment.setCancelable(false);
                dialogFragment.setSubmitListener(new AddAccostTextDialogFragment.OnTextSubmitListener() {
                    @Override
                    public void onTextSubmit(String content) {
                        // Submitted text is saved as type 1. fromCamera is false because no file
                        // is involved.
                        presenter.saveTemplate(1, content, false);
                    }
                });
            }
        });
    }

}
