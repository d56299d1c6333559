/*
 * Provides a bus-line search screen: a text box whose every change reruns the subclass search, a
 * list bound to the subclass adapter, and an optional category tab row. The keyword and matched
 * flag come from the fragment arguments in onCreate and are replaced by saved state in
 * onActivityCreated, after which onInitDataBase loads data. Every search goes through doSearch,
 * which calls onSearch, refreshes the adapter and marks the screen as no longer fresh, so
 * initStatus will not search again.
 */
package com.valdelio.buscomponent.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.databinding.LayoutSearchBuslineBinding;
import com.valdelio.buscomponent.util.ViewUtil;

public abstract  class BaseSearchBusLineFragment extends BaseFragment
{
    private String      mSearchKeyWord      = null;
    /**
     * Read only through isMatchedSearch; this class never changes it after onCreate or the
     * saved-state restore.
     */
    private boolean     mIsMatchedSearch    = false;
    private ArrayAdapter mAdapterBusLine    = null;
    /**
     * True until the first doSearch call; initStatus checks it.
     */
    private boolean mIsFresh                = true;
    protected LayoutSearchBuslineBinding viewBinding = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            // These arguments are read before any view exists; onActivityCreated may overwrite
            // both from saved state.
            mSearchKeyWord = getArguments().getString("SearchKeyWord");
            mIsMatchedSearch = getArguments().getBoolean("isMatchedSearch",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_search_busline, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initSearchBox();
        initListView();
        initCategoryView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null)
        {
            mSearchKeyWord     = savedInstanceState.getString("SearchKeyWord");
            mIsMatchedSearch   = savedInstanceState.getBoolean("isMatchedSearch",false);
        }
        // Runs after onViewCreated, so the subclass can load data and call initStatus with the
        // adapter and search box already in place.
        onInitDataBase();
    }

    private void initSearchBox()
    {
        viewBinding.searchBuslineEditSearch.setInputType(getSearchBoxInputType());

        // Tapping a box that already has focus clears the focus and hides the keyboard; returning
        // false lets the box still handle the tap.
        viewBinding.searchBuslineEditSearch.setOnTouchListener((view, motionEvent) -> {
            if(viewBinding.searchBuslineEditSearch.isFocused())
            {
                viewBinding.searchBuslineEditSearch.clearFocus();
                hideKeyBoard();
            }
            return false;
        });

        viewBinding.searchBuslineEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or null text becomes "", so typing never passes null to onSearch.
                if (TextUtils.isEmpty(viewBinding.searchBuslineEditSearch.getText()))
                    doSearch("");
                else
                    doSearch(viewBinding.searchBuslineEditSearch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initListView()
    {
        // The subclass adapter is kept so doSearch can notify it after every onSearch.
        mAdapterBusLine = onCreateListViewAdapter();

        //ListView empty 메시지 변경
        viewBinding.searchBuslineEmptyLayout.emptyMessage.setText("검색결과가 없습니다");
        viewBinding.listviewSearchBusline.setEmptyView(viewBinding.searchBuslineEmptyLayout.emptyLayout);

        viewBinding.listviewSearchBusline.setAdapter(mAdapterBusLine);
        viewBinding.listviewSearchBusline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBusLineItemClick(parent,view,position,id);
            }
        });
    }

    private void initCategoryView()
    {
        // 상단 카테고리 탭
        View categoryView = onCreateCategoryView();

        // A null category view means no tab is added.
        if(categoryView != null)
            viewBinding.searchBuslineLayoutTab.addView(categoryView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    protected void initStatus()
    {
        // Searches only if no search has run yet; for example, once a keystroke has triggered
        // doSearch, a later initStatus does nothing.
        if(!mIsFresh)
            return;

        doSearch(getSearchKeyWord());
    }

    protected void hideKeyBoard()
    {
        ViewUtil.hideKeyBoard(getAttachedActivity(),viewBinding.searchBuslineEditSearch);
    }

    protected String getSearchKeyWord()
    {
        // Null-safe read of the box that returns "" when it is empty.
        return (TextUtils.isEmpty(viewBinding.searchBuslineEditSearch.getText())?"":viewBinding.searchBuslineEditSearch.getText().toString());
    }

    protected String getMatchSearchKeyWord()
    {
        // The keyword from the arguments or saved state, kept separate from what is typed in the
        // box.
        return mSearchKeyWord;
    }

    protected boolean isMatchedSearch()
    {
        return mIsMatchedSearch;
    }

    protected void doSearch()
    {
        doSearch(viewBinding.searchBuslineEditSearch.getText().toString());
    }

    protected void doSearch(String keyword)
    {
        // onSearch must change the adapter's data itself; the notifications below only redraw the
        // list from whatever the adapter holds afterwards.
        onSearch(keyword);

        mAdapterBusLine.notifyDataSetChanged();
        mAdapterBusLine.notifyDataSetInvalidated();

        mIsFresh = false;
    }

    protected void onCategoryChanged()
    {
        doSearch();
    }

    protected int getSearchBoxInputType()
    {
        // Phone-class input by default, which brings up a dial-pad style keyboard; subclasses
        // override this for other keyboards.
        return InputType.TYPE_CLASS_PHONE;
    }

    protected abstract void onInitDataBase();
    protected abstract View onCreateCategoryView();
    protected abstract ArrayAdapter onCreateListViewAdapter();
    protected abstract void onSearch(String keyword);
    /**
     * Forwarded unchanged from the list's item click listener.
     */
    protected abstract void onBusLineItemClick(AdapterView parent, View view, int position, long id);
}
