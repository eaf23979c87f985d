package com.jalverex.picture.ui.base;

/**
 * When run, switches the fragment's refreshLayout to refreshing.
 */
class BaseListFragment$1
  implements Runnable
{
  final BaseListFragment fragment;

  BaseListFragment$1(BaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.refreshLayout.setRefreshing(true);
  }
}
