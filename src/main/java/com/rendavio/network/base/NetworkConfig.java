/*
 * Collects the client's server addresses as string constants, built by concatenation from two
 * bases so each address changes in one place. API_HOST plus the version prefix gives ROOT_URL, and
 * most request endpoints add a resource path to it. For example, ROOT_URL + "/users/login" yields
 * API_HOST followed by "/api/v1/users/login". A few entries join API_HOST directly, such as the
 * summary task trigger and the upload folders for ads, avatars and dial thumbnails. Those folder
 * entries end in a slash so a file name can be appended. HOST prefixes the H5 page addresses, and
 * the app download address is a standalone literal.
 */
package com.rendavio.network.base;

/**
 * Interface fields are implicitly public static final, and every value here is a constant
 * expression built from string literals. The compiler therefore inlines the finished strings into
 * each class that reads them, so after editing a host or path every user must be recompiled or it
 * keeps the old text. The constants can be read as NetworkConfig.X without implementing the
 * interface. URL_DIAL_SKIN_THUMBNAIL and URL_WATCH_THUMBNAIL hold the same value, while
 * API_SKIN_MARKET_THUMBNAIL sits under ROOT_URL instead, so the constant chosen decides which
 * server path a thumbnail request reaches.
 */
public interface NetworkConfig {
    
    /**
     * Base for web pages rather than the API. In this interface it prefixes only the seven H5 page
     * addresses for level description, instructions, privacy policy and service terms, with the
     * overseas ones under a separate en_ folder. It is a different host from API_HOST, and
     * ROOT_URL and every API constant derive from API_HOST. So changing HOST alters
     * URL_USER_PRIVACY_POLICY and URL_SERVICE_AGREEMENT but no request endpoint such as API_LOGIN.
     */
    String HOST = "http://manage.watch.vendor.example";
    
    // 线上环境
    String API_HOST = "https://api.watch.vendor.example";

    // 公共前缀
    String ROOT_URL = API_HOST + "/api/v1";

    // 获取验证码
    String API_GET_VERIFICATION_CODE = ROOT_URL + "/users/verifycode";

    // 注册
    String API_REGISTER = ROOT_URL + "/users/register";

    // 邮箱地址 验证码
    String API_EMAIL_VERIFICATION_CODE = ROOT_URL + "/users/email_verifycode";

	// 邮箱地址 注册
	String API_EMAIL_REGISTER = ROOT_URL + "/users/email_register";

	// 邮箱地址 注册-验证
	String API_EMAIL_REGISTER_VERIFY = ROOT_URL + "/users/email_create";

    // 登陆
    String API_LOGIN = ROOT_URL + "/users/login";

    // 邮箱地址 登陆
    String API_EMAIL_LOGIN = ROOT_URL + "/users/email_login";

    // 微信登录
    String API_WX_LOGIN = ROOT_URL + "/users/appWxAuthLogin";
    // 微信绑定手机号
    String API_WX_BIND_PHONE = ROOT_URL + "/users/appUserBindPhone";

    // QQ登录
    String API_QQ_APPQQLOGIN = ROOT_URL + "/users/appQQLogin";
    // QQ判断注册状态
    String API_QQ_APPQQSTATE = ROOT_URL + "/users/appQQstate";
    // QQ绑定手机号
    String API_QQ_BIND_PHONE = ROOT_URL + "/users/appQQUserBindPhone";

    // 重置密码
    String API_RESET_PWD = ROOT_URL + "/users/resetpasswd";

	// 邮箱地址 重置密码
	String API_EMAIL_RESET_PWD = ROOT_URL + "/users/email_resetpasswd";

    // 修改密码
    String API_MODIFY_PWD = ROOT_URL + "/users/modifypasswd";

    // 修改个人信息
    String API_MODIFY_USER_BASE_INFO = ROOT_URL + "/users/modify";

    // 新增个人信息
    String API_ADD_USER_BASE_INFO = ROOT_URL + "/users/add";

    // 查询个人信息
    String API_QUERY_USER_BASE_INFO = ROOT_URL + "/users/info";

    // 新增步数信息
    String API_ADD_STEP_INFO = ROOT_URL + "/steps/add";

    // 查询步数信息
    String API_QUERY_STEP_INFO = ROOT_URL + "/steps/info";

    // 新增睡眠信息
    String API_ADD_SLEEP_INFO = ROOT_URL + "/sleep/add";

    // 查询睡眠信息
    String API_QUERY_SLEEP_INFO = ROOT_URL + "/sleep/info";

    // 新增睡眠时间信息
    String API_ADD_SLEEP_TIME_INFO = ROOT_URL + "/sleep_time/add";

    // 查询睡眠时间信息
    String API_QUERY_SLEEP_TIME_INFO = ROOT_URL + "/sleep_time/info";

    // 新增心率信息
    String API_ADD_HR_INFO = ROOT_URL + "/heart_rate/add";

    // 查询心率信息
    String API_QUERY_HR_INFO = ROOT_URL + "/heart_rate/info";

    // 心率极值
    String API_QUERY_HR_MIN_MAX_FOR_DATE_SET = ROOT_URL + "/heart_rate/min_max";

    // 新增血压信息
    String API_ADD_BP_INFO = ROOT_URL + "/blood_pressure/add";

    // 查询血压信息
    String API_QUERY_BP_INFO = ROOT_URL + "/blood_pressure/info";

    // 新增血氧信息
    String API_ADD_BO_INFO = ROOT_URL + "/blood_oxygen/add";

    // 查询血氧信息
    String API_QUERY_BO_INFO = ROOT_URL + "/blood_oxygen/info";

    // 新增运动信息
    String API_ADD_SPORT_INFO = ROOT_URL + "/sport/add";

    // 删除运动信息
    String API_SPORT_DELETE = ROOT_URL + "/sport/delete";

    // 查询运动信息
    String API_QUERY_SPORT_INFO = ROOT_URL + "/sport/info";

	// 查询最近运动信息
	String API_QUERY_LATEST_SPORT_INFO_SET = ROOT_URL + "/query/user_latest_info";

    // 新增运动子信息
    String API_ADD_SPORT_DETAIL = ROOT_URL + "/sport_sub_detail/add";

    // 查询运动子信息
    String API_QUERY_SPORT_DETAIL = ROOT_URL + "/sport_sub_detail/info";

    // 新增运动心率信息
    String API_ADD_SPORT_HEART_RATE_DETAIL = ROOT_URL + "/sport_heart_rate_detail/add";

    // 查询运动心率信息
    String API_QUERY_SPORT_HEART_RATE_DETAIL = ROOT_URL + "/sport_heart_rate_detail/info";

    // 新增运动速度信息
    String API_ADD_SPORT_SPEED_DETAIL = ROOT_URL + "/sport_speed_detail/add";

    // 查询运动速度信息
    String API_QUERY_SPORT_SPEED_DETAIL = ROOT_URL + "/sport_speed_detail/info";

    // 新增意见、建议
    String API_ADD_SUGGEST = ROOT_URL + "/suggest/add";

    // 头像
    String API_UPLOAD_USER_AVATAR = ROOT_URL + "/users/avatar_upload";


    // 新增手表设置信息
    String API_ADD_WATCH_SETTINGS = ROOT_URL + "/settings/add";

    // 查询手表设置信息
    String API_QUERY_WATCH_SETTINGS = ROOT_URL + "/settings/info";

    // 修改手表设置信息
    String API_MODIFY_WATCH_SETTINGS = ROOT_URL + "/settings/modify";

    // 使用说明
    String API_QUERY_USE_INTRODUCTION_FOR_WATCH_TYPE = ROOT_URL + "/manual/info";

    // 天气
    String API_QUERY_WEATHER = ROOT_URL + "/weather/info";

    // 天气条件
    String API_QUERY_WEATHER_CONDITION = ROOT_URL + "/weather/condition";

    // 天气 空气质量指数
    String API_QUERY_WEATHER_AQI = ROOT_URL + "/weather/aqi";

    // 天气预报
    String API_QUERY_WEATHER_FORECAST = ROOT_URL + "/weather/forecast";

    // 计算汇总分析结果
    String API_REQUEST_CALCULATE_USER_SUMMARY_RESULTS = API_HOST + "/task/SportController/generateTasks";

    // 用户汇总分析结果
    String API_QUERY_USER_SUMMARY_RESULTS = ROOT_URL + "/summary/info";

    // app版本查询
    String API_QUERY_APP_VERSION = ROOT_URL + "/versioninfo/latest_version";

    // 固件最新版本查询
    String API_QUERY_LATEST_VERSION = ROOT_URL + "/fota/latest_version";

    // 固件下载接口
    String API_FOTA_DOWNLOAD = ROOT_URL + "/fota/download";

    // 查询所有手表类型
    String API_QUERY_ALL_WATCH_TYPE_INFO = ROOT_URL + "/watch_type/info";

    // 查询所有手表详细信息
    String API_QUERY_ALL_WATCH_TYPE_DETAIL = ROOT_URL + "/watch_type/detail";

    // 查询最新时间
    String API_QUERY_LATEST_TIME = ROOT_URL + "/query/latest";

    // 获取广告启动页
    String API_ADS = ROOT_URL + "/ads/info";

    // 获取广告图片地址
    String API_LOGIN_ADS_ROOT_URL = API_HOST + "/uploads/ads/";

    // 获取最新启动页
    String API_LOGIN_ADS = ROOT_URL + "/launch/picture";


    //用户头像地址
    String API_USER_AVATAR_IMG_URL = API_HOST + "/uploads/avatar/";

    //用户等级描述
    String URL_USER_LEVEL_DESCRIPTION = HOST + "/h5/aod_watch_y1/leval.html";
    //使用说明
    String URL_INSTRUCTIONS_DESCRIPTION_GLOBAl = HOST + "/h5/en_aod_watch_y1/index.html";
    //用户等级描述(海外)
    String URL_USER_LEVEL_DESCRIPTION_GLOBAl = HOST + "/h5/en_aod_watch_y1/leval.html";
    //隐私协议
    String URL_USER_PRIVACY_POLICY = HOST + "/h5/universally/privacy.html";
    //隐私协议（海外）
    String URL_USER_PRIVACY_POLICY_GLOBAL = HOST + "/h5/en_aod_watch_y1/privacy.html";
    //使用条款
    String URL_SERVICE_AGREEMENT = HOST + "/h5/universally/service.html";
    //使用条款（海外）
    String URL_SERVICE_AGREEMENT_GLOBAL = HOST + "/h5/en_aod_watch_y1/service.html";
    //下载APP地址
    String URL_DOWN_APP = "http://down.appvendor.example/down/watch_general.html";
    //表盘皮肤市场查询
    String API_QUERY_SKIN_MARKET =  ROOT_URL + "/dial/info";
    //表盘皮肤缩略图地址
    String URL_DIAL_SKIN_THUMBNAIL = API_HOST + "/uploads/dial_thumbnail/";
    //表盘皮肤市场皮肤下载
    String API_SKIN_MARKET_DOWNLOAD = ROOT_URL + "/dial/download";
    //表盘缩略图
    String API_SKIN_MARKET_THUMBNAIL = ROOT_URL + "/dial/dial_thumbnail/";


    //设备表盘皮肤缩略图地址
    String URL_WATCH_THUMBNAIL = API_HOST + "/uploads/dial_thumbnail/";
}
