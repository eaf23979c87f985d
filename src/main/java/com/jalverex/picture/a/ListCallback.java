/*
 * Callback that delivers either a list of results or a bare failure.
 */
package com.jalverex.picture.a;

import java.util.List;

public interface ListCallback<T> {
    void onSuccess(List<T> list);
    void onFailure();
}
