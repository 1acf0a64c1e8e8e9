/*
 * Static constants: a file path in the app cache directory, built when the class first loads, and
 * a string table.
 */
package com.lantevo.config;

import com.lantevo.MyApplication;

public class CacheConfig {

    public static final String nickFilePath = MyApplication.getContext().getCacheDir().getAbsolutePath() + "/nick.txt";

    public static final String[] stringTable = {"骗","幌","妈","晃","死"};
}
