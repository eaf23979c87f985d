package com.a.a;

import com.alibaba.fastjson.JSON;

/** Stand-in for the shrunk name of fastjson's JSON: a(json, Class) parses, handing on to fastjson. */
public class a_2 {
    public static <T> T a(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
