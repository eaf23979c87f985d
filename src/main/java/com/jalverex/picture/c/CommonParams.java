/*
 * Query parameters sent with every request, read when the object is constructed: the app's package
 * name, version code and version name, plus the language and country.
 */
package com.jalverex.picture.c;

import com.loopj.android.http.RequestParams;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.AppUtils;

public class CommonParams extends RequestParams {
    public CommonParams() {
        put("package", AppUtils.getPackageName(MyApplication.getInstance()));
        put("language", AppUtils.getLanguage());
        put("country", AppUtils.getCountry());
        put("version_code", AppUtils.getVersionCode(MyApplication.getInstance()));
        put("version_name", AppUtils.getVersionName(MyApplication.getInstance()));
    }
}
