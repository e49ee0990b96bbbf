package com.privilor.hxs.base;

/**
 * 普通页面(带标题栏)的基类
 */
public abstract class BaseNormalActivity extends BaseToolBarActivity {
}
