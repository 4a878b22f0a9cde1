/*
 * Constant keys and values shared through this interface: mostly string keys for screens, web
 * views, community caches and messages, plus two int fragment codes and two name prefixes.
 */
package com.mivaro.sports.modulepublic.cache;

public interface ArgsKey {
    String ARGS_UUID = "ARGS_UUID";

    String VIDEO_MODEL = "video_model";

    String WEBVIEW_KEEP_SCREEN_ON = "webview_keepScreenOn";

    String WEBVIEW_CLOSE = "webview_close";

    String WEBVIEW_URL = "webview_url";

    String WEBVIEW_REFRESH = "webview_refresh";

    String WEBVIEW_SHARE = "webview_share";

    String FIGHT_DETAIL = "FIGHT_DETAIL";

    String GOD_QUESTION = "GOD_QUESTION";

    String USER_AGENT_STATUS = "user_agent_status";

    /**
     * Four numbered generic keys whose meaning depends on whichever caller uses them.
     */
    String INTENT_PARAMS_1 = "intent_params_1";
    String INTENT_PARAMS_2 = "intent_params_2";
    String INTENT_PARAMS_3 = "intent_params_3";
    String INTENT_PARAMS_4 = "intent_params_4";

    String AID = "aid";

    String TYPE_ARTICLE = "article";

    String ALREADY_UPLOAD = "already_upload";

    String FROM_WEB_VIEW = "from_web_view";

    String WEBVIEW_SHARE_TITLE = "WEBVIEW_SHARE_TITLE";

    String WEBVIEW_USER_AGENT = "WEBVIEW_USER_AGENT";

    String WEBVIEW_SPECIAL_KEY = "WEBVIEW_SPECIAL_KEY";

    String WEBVIEW_COMMENT_TYPE = "webview_comment_type";

    String CLUB_ID = "CLUB_ID";

    String CLUB_NAME = "CLUB_NAME";

    String CLUB_LOGO = "CLUB_LOGO";

    String TOP_BAR = "TOP_BAR";

    /**
     * Same value as COMMUNITY_HOME_DATA, so both constants name one and the same entry wherever
     * they are used as keys.
     */
    String LONG_ZHU_CACHE = "community_home_data";

    String COMMUNITY_HOME_DATA = "community_home_data";

    String COMMUNITY_HOT_POST_CIRCLE = "community_hot_post_circle";

    String COMMUNITY_RECOMMEND = "community_recommend";

    String COMMUNITY_BANNER = "community_banner";

    String DATA_DETAIL = "DATA_DETAIL";

    String H5_PAGE_DETAIL = "H5_PAGE_DETAIL";

    String SUSPENSION_BACK = "SUSPENSION_BACK";

    String LIVE_AGAINST_MODEL = "live_against_model";

    String COMMENT_TYPE = "comment_type";

    String COMMENT_JUMP = "comment_jump";

    String UPLOAD_PROGRESS = "upload_progress";

    String WEB_TITLE = "WEB_TITLE";

    String HOME_LIVE_SWITCH = "HOME_LIVE_SWITCH";

    /**
     * Unlike its neighbours, this value contains a space and capital letters, so any match against
     * it must use the exact text.
     */
    String WEB_CLEAR_CACHE = "Clear Cache";

    String WEBVIEW_ORIGINAL_URL = "WEBVIEW_ORIGINAL_URL";

    /**
     * Int codes rather than string keys, so they cannot be mixed up with the string constants in
     * this interface.
     */
    int FRAGMENT_TYPE_LIVE_HOT = 2;

    int FRAGMENT_TYPE_FAVOR = 3;

    /**
     * Both prefixes end in an underscore so an id can be appended directly; for example,
     * REF_NAME_TYPE_VOD plus 42 gives vod_42.
     */
    String REF_NAME_TYPE_VOD = "vod_";
    String REF_NAME_TYPE_SPORTSPHOTO = "sportsphoto_";

    String INTERACT_MESSAGE = "interact_message";

    String SYSTEAM_MESSAGE = "sys_message";
}
