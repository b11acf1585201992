package com.jy.jysdk.sample.application;

import android.app.Application;

/**
 * 示例应用的Application基类
 */
public class BaseApplication extends Application {
}
