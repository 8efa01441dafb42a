/*
 * Screen fragment that shows the party list and the entry to the location picker. initView builds
 * the list adapter and registers the fragment as its row listener; a tap on the location view
 * opens the city chooser, and a tap on a row's action opens the screen for holding a party. Views
 * are filled in by the generated binding class, which also routes location taps to onClick.
 */
package com.norviza.clubprogram.view.fun.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.view.fun.activity.FunPartyChooseLocationActivity;
import com.norviza.clubprogram.view.fun.activity.HoldFunPartyActivity;
import com.norviza.clubprogram.view.fun.adapter.FunPartyListAdapter;

/**
 * 趣玩Fragment
 */
public class FunFragment extends BaseFragment implements View.OnClickListener, FunPartyListAdapter.OnItemClickListener {

    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.tv_party_title) TextView tvPartyTitle;
    @BindView(R.id.tv_special_label) TextView tvSpecialLabel;
    @BindView(R.id.ll_join_club) LinearLayout llJoinClub;
    @BindView(R.id.rv_fun_party_list) RecyclerView rvFunPartyList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fun;
    }

    @Override
    protected void initView() {
        // The adapter supplies its own fixed rows, so no data is passed in.
        FunPartyListAdapter funPartyListAdapter = new FunPartyListAdapter();
        funPartyListAdapter.setItemOnClickListener(this);
        rvFunPartyList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFunPartyList.setAdapter(funPartyListAdapter);
        funPartyListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @OnClick({ R.id.tv_location })
    @Override
    public void onClick(View v) {
        // Only the location view is routed here by the binding class; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.tv_location:
                startActivity(new Intent(getActivity(), FunPartyChooseLocationActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The tapped position is not used; every row opens the same screen.
        startActivity(new Intent(getActivity(), HoldFunPartyActivity.class));
    }
}
