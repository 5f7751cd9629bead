package com.pribevan.xsb_news.activity;

import android.app.Activity;

/**
 * 视频新闻详情：离开它时视频不暂停
 */
public class NewsDetailVideoActivity extends Activity {
}
