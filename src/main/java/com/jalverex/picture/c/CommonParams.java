package com.jalverex.picture.c;

import com.b.a.a.t;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.AppUtils;

public class CommonParams extends t {
    public CommonParams() {
        a("package", AppUtils.getPackageName(MyApplication.getInstance()));
        a("language", AppUtils.getLanguage());
        a("country", AppUtils.getCountry());
        a("version_code", AppUtils.getVersionCode(MyApplication.getInstance()));
        a("version_name", AppUtils.getVersionName(MyApplication.getInstance()));
    }
}
