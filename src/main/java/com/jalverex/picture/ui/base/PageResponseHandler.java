/*
 * Feeds the HTTP answers of a BaseListFragment back into it. On success it parses the text, asks
 * hasData and calls onLoadSuccess while page still names the page answered; it then advances page
 * and hands the rows to the adapter. Failures and cancels go to onLoadFailure, and onFinish ends
 * with onLoadFinished. It holds a strong reference to the fragment for as long as the handler
 * lives.
 */
package com.jalverex.picture.ui.base;

import cz.msebera.android.httpclient.Header;

import com.jalverex.picture.c.ApiResponseHandler;
import com.jalverex.picture.b.Logger;

class PageResponseHandler extends ApiResponseHandler
{
  final BaseListFragment fragment;

  PageResponseHandler(BaseListFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    this.fragment.onLoadFinished();
  }

  @Override
  public void onSuccessText(int paramInt, Header[] paramArrayOfHeader, String paramString)
  {
    super.onSuccessText(paramInt, paramArrayOfHeader, paramString);
    // When fragment.isDetached() is true, the response is only logged. Nothing is parsed, paged or
    // appended.
    if (this.fragment.isDetached())
    {
      Logger.debug(getLogTag(), this.fragment.getClass().getSimpleName() + " has detached to activity, do nothing");
      return;
    }
    Object result = this.fragment.parseResponse(paramString);
    boolean valid = this.fragment.hasData(result);
    // onLoadSuccess must run before the increment, because it checks page == 1 to clear the rows
    // and would no longer match once page is 2.
    this.fragment.onLoadSuccess(paramInt, paramArrayOfHeader, paramString, valid);
    // page advances only for a valid result. An invalid one still reaches onLoadSuccess, with
    // false, but appends nothing.
    if (valid)
    {
      this.fragment.page = (1 + this.fragment.page);
      this.fragment.adapter.onSuccess(this.fragment.getDataList(result));
    }
  }

  @Override
  public void onFailureText(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable)
  {
    super.onFailureText(paramInt, paramArrayOfHeader, paramString, paramThrowable);
    if (this.fragment.isDetached())
    {
      Logger.debug(getLogTag(), this.fragment.getClass().getSimpleName() + " has detached to activity, do nothing");
      return;
    }
    this.fragment.onLoadFailure(paramInt, paramArrayOfHeader, paramString, paramThrowable);
  }

  @Override
  public void onCancel()
  {
    super.onCancel();
    Logger.info(getLogTag(), "cancel request " + getRequestURI());
    // A cancel is reported as a failure with status 0 and null headers, body and throwable,
    // without the isDetached() check.
    this.fragment.onLoadFailure(0, null, null, null);
  }

  @Override
  protected boolean shouldShowNetworkError()
  {
    return false;
  }

  @Override
  public String getLogTag()
  {
    // Log lines carry the fragment's tag instead of one of the handler's own.
    return this.fragment.getLogTag();
  }
}
