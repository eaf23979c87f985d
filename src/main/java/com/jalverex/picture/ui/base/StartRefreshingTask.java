/*
 * Runnable that turns on a list fragment's pull-to-refresh spinner; the fragment's refreshLayout
 * must exist by the time it runs.
 */
package com.jalverex.picture.ui.base;

/**
 * When run, switches the fragment's refreshLayout to refreshing.
 */
class StartRefreshingTask
  implements Runnable
{
  final BaseListFragment fragment;

  StartRefreshingTask(BaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.refreshLayout.setRefreshing(true);
  }
}
