package com.rendavio.network.news;

import com.rendavio.network.login.LoginAds;

/**
 * Reply of NewsInfoTask: the same shape as the login screen's ads (status, message, total and
 * entries with id, outer_url, image_url, description, create_time).
 */
public class NewsInfo extends LoginAds {
}
