/*
 * Shows a contact list that the user can search. Setup reads an optional platform id from the
 * launching intent, builds a list adapter with letters turned off, and asks the presenter to load
 * contacts. The presenter returns results through showContacts, which fills the adapter. Typing
 * changes the confirm button's opacity and shows or hides the clear icon, and confirm sends a
 * non-empty keyword to the presenter's search. Tapping a row opens either a chat or a user
 * homepage, chosen by the member's user id. The view interface's error callbacks do nothing here.
 */
package com.norviza.clubprogram.view.my.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.contact.model.SortAdapter;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;

import java.util.ArrayList;
import java.util.List;

import widget.LoadMoreFooterView;

import mvp.ContactSearchView;
import mvp.ContactSearchPresenter;

public class ContactSearchActivity extends BaseMvpActivity<ContactSearchPresenter> implements ContactSearchView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.contact_list)
    RecyclerView contactList;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.ed_keyword)
    EditText keywordEd;
    @BindView(R.id.img_clear)
    ImageView clearImg;

    /**
     * Null means no platform id was supplied, and the presenter gets that null as it is.
     */
    private Long targetPlatformId = null;

    private SortAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contact;
    }

    @Override
    protected void initView() {
        super.initView();
        // getLongExtra returns the default 0 when the extra is absent, so 0 means "not given" and
        // becomes null below. This also means a real id of 0 cannot be passed in.
        this.targetPlatformId = getIntent().getLongExtra("targetPlatformId", 0);
        if (this.targetPlatformId == 0) {
            this.targetPlatformId = null;
        }
        adapter = new SortAdapter(new ArrayList<>());
        adapter.setShowLetters(false);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Starts dimmed to match the empty keyword, and afterTextChanged keeps the opacity in step
        // with the text after that.
        confirmTv.setAlpha(0.3f);

        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which dims confirm and hides this
                // icon again.
                keywordEd.setText("");
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 0.3 alpha the button is still clickable, so an empty keyword is rejected here
                // rather than by disabling the view.
                if (TextUtils.isEmpty(keywordEd.getText())) {
                    return;
                }
                presenter.search(keywordEd.getText().toString());
            }
        });

        keywordEd.setHint("搜索ID/昵称/备注");
        keywordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" gives length 1, so confirm goes to full opacity and the
                // clear icon appears. Deleting it back to length 0 restores 0.3 and GONE.
                if (s.toString().length() > 0) {
                    confirmTv.setAlpha(1f);
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    confirmTv.setAlpha(0.3f);
                    clearImg.setVisibility(View.GONE);
                }
            }
        });

        // Called last, after the adapter is attached, so results passed to showContacts have a
        // list to fill.
        presenter.loadContacts(targetPlatformId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected ContactSearchPresenter createPresenter() {
        return new ContactSearchPresenter();
    }

    @Override
    public void showContacts(List<ContactMemberData> contacts) {
        // The empty layout is attached only on the first delivery, so it cannot appear before any
        // result has arrived. Later calls reuse it.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(R.layout.empyt_list_layout, contactList);
        }
        adapter.setNewData(contacts);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This adapter is the callback parameter, which hides the field of the same name. A null
        // item ends the click.
        ContactMemberData member = (ContactMemberData) adapter.getItem(position);
        if (member == null) {
            return;
        }
        // User ids above 18900000000 open a chat whose id is "co.user." plus the number, so
        // 18900000001 gives "co.user.18900000001". Ids at or below that value open
        // UserHomepageActivity with the id as a string.
        if (member.getUserId() > 18900000000L) {
            PubChatActivity.startChat(this, "co.user." + member.getUserId());
        } else {
            UserHomepageActivity.launch(this, String.valueOf(member.getUserId()));
        }
    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void onAddError(String error) {

    }

    @Override
    public void onUpdateError(String error) {

    }

    @Override
    public void onDeleteError(String error) {

    }

    @Override
    public void onBlockError(String error) {

    }

    @Override
    public void onSearchError(String error) {

    }

    @Override
    public void onSendError(String error) {

    }
}
