/*
 * Base for list screens that page through the server. onCreateView inflates the layout, and
 * initViews wires the adapter and the refresh and load-more listeners. onViewCreated starts the
 * first request. Subclasses send requests and parse answers through the abstract hooks.
 * PageResponseHandler, in this package, reads page and adapter directly, advances page and appends
 * rows. onLoadFinished ends both loading indicators once a request is done.
 */
package com.jalverex.picture.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.msebera.android.httpclient.Header;

import com.avatarqing.lib.loadmore.LoadMoreListView;
import com.funny.club.video.R;
import com.jalverex.picture.b.Logger;
import com.jalverex.picture.c.ApiResponseHandler;
import com.jalverex.picture.ui.adapter.ListDataAdapter;

import java.util.List;

/**
 * A pull-to-refresh list that loads its pages from the server. Pages are counted from 1; a
 * refresh starts again at page 1, whose rows replace the ones shown.
 */
public abstract class BaseListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMoreListener {

    SwipeRefreshLayout refreshLayout;
    LoadMoreListView listView;
    ListDataAdapter adapter;
    /**
     * The page that the next answer is for.
     */
    int page = 1;

    protected abstract void requestData();

    protected abstract BaseAdapter createAdapter();

    protected abstract boolean isLoadMoreEnabled();

    protected abstract Object parseResponse(String rs);

    protected abstract boolean hasData(Object data);

    protected abstract List<?> getDataList(Object data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        refreshLayout = findView(view, R.id.refresh_layout);
        listView = findView(view, R.id.list_view);
        initViews();
        return view;
    }

    protected void initViews() {
        // createAdapter must return a ListDataAdapter, or this cast throws ClassCastException.
        adapter = (ListDataAdapter) createAdapter();
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        if (isLoadMoreEnabled()) {
            listView.setOnLoadMoreListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh indicator is started through a post, so it runs after this method returns,
        // while the request starts at once.
        refreshLayout.post(new StartRefreshingTask(this));
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    /**
     * The list reached its end: load the next page.
     */
    @Override
    public void onLoadMore(LoadMoreListView list) {
        // Nothing changes page here, because the handler advanced it after the last valid answer.
        requestData();
    }

    protected ApiResponseHandler getResponseHandler() {
        return new PageResponseHandler(this);
    }

    /**
     * Runs before a valid page is appended: a first page clears the rows shown.
     */
    protected void onLoadSuccess(int statusCode, Header[] headers, String rs, boolean valid) {
        if (valid && page == 1) {
            adapter.onFailure();
        }
    }

    protected void onLoadFailure(int statusCode, Header[] headers, String rs, Throwable error) {
        Logger.debug(getLogTag(), "Load failed, status:" + statusCode);
    }

    protected void onLoadFinished() {
        refreshLayout.setRefreshing(false);
        listView.onLoadMoreComplete();
    }
}
