/*
 * Holds the server endpoint paths as string constants; nothing here does any work at run time.
 * Most paths are relative, with no scheme or host, and are meant to follow BASE_URL. A path with
 * %s placeholders is filled by String.format with positional values in the order the placeholders
 * appear. For example, String.format(REBACK, 5, 2, tok) gives
 * "recoverys/queryHomeRes?customerId=5&status=2&token=" followed by tok. Paths without
 * placeholders are used as they are.
 */
package com.rennotec.zyy.chengtou.common;

/**
 * Every member is a public static final String, so each value is fixed at compile time and can be
 * read without an instance. String.format inserts values exactly as given and does no URL
 * encoding. A value containing '&', '=' or a space changes the query unless it is encoded first.
 */
public class URLConstants {

    // 注册获取验证码
    public static final String REGIST_GET_CODE = "appLogin/sendAppCode?mobile=%s&type=%s";
    // 注册
    public static final String REGIST_URL = "appLogin/register";
    // 登录
    public static final String LOGIN_URL = "appLogin/login";
    // 忘记密码
    public static final String FORGET_PASSWORD = "appLogin/resetPassword";
    // 人脸识别
    public static final String GET_PEOPLE = "anBoard/registeredFaceByApp";
    // 修改头像
    public static final String EDIT_HEADER_PIC = "recoverys/upCustomerPic?customerId=%s&picUrl=%s&token=%s";
    // 修改密码
    public static final String FIX_PASSWORD = "appSetUp/updatePassword";
    // 绑定小区
    public static final String BINDINGCI = "binderAccount/binDingBelongId";
    // 城乡垃圾管理平台获取版本接口
    public static final String DOWNLOAD_APK = "engineRegApp/cusSelectVersion";
    // 编辑地址
    public static final String EDIT_ADDRESS = "recoverys/upUnit";

    /**
     * This path has no placeholders, so any data it needs must travel outside the query string.
     */
    public static final String ZHENGJIASHIJIAN = "appReport/add";
    /**
     * The argument order here is page number, then customer id, then token. Other list paths put
     * the customer id first, so reusing another call's argument order swaps the values. The
     * parameter name is sent exactly as spelled here.
     */
    public static final String SHIJIANLIST = "appReport/getAppReportList?pageNumber=%s&coutomerId=%s&token=%s";
    //绑定亲友修改
    public static final String BINDINGFAMILY = "binderAccount/listCustomer?customerId=%s&token=%s&pageNumber=%s";
    public static final String NEWMESSAGE = "";
    /**
     * This path has no placeholders and is used as it stands.
     */
    public static final String CANCLE = "recoverys/cancels";
    /**
     * This is a different path from EDIT_ADDRESS even though the names differ only by an
     * underscore. It takes two values: customer id, then token.
     */
    public static final String EDITADDRESS = "recoverys/myAddress?customerId=%s&token=%s";


    //积分获得
    public static final String NEWGETSCORE = "appHome/newGetScore?customerId=%s&token=%s";
    //积分获得-----累计投递
    public static final String TOUDIJILU = "appHome/getCastListDetail?customerId=%s&token=%s&pageNum=%s";
    //积分获得-----累计上门
    public static final String SHANGMENJILU = "appHome/doorRecoveryDetailList?customerId=%s&token=%s&pageNum=%s";

    //积分获得-----累计巡监
    public static final String RENGONGHUISHOU = "appHome/listSweepDetail?customerId=%s&token=%s&pageNum=%s";

    //积分获得--累计总分值
    public static final String NEWGETSCORELISTDETAIL = "appHome/newGetScoreListDetail?customerId=%s&token=%s&pageNum=%s&user=%s&status=%s";


    //Newmessage 系统消息列表
    public static final String SYSMESSAGE = "notice/sysMessage?customerId=%s&pageNumber=%s&token=%s";
    //资讯消息列表
    public static final String NEWSMESSAGE = "notice/hotMessage?customerId=%s&token=%s";
    //回收通知列表
    public static final String RECOVERYMESSAGE = "notice/recoveryMessage?customerId=%s&pageNumber=%s&token=%s";
    //反馈通知列表
    public static final String FEEDBACKMESSAGE = "notice/feedbackMessage?customerId=%s&pageNumber=%s&token=%s";
    //系统通知详细页面
    public static final String SYSTEM = "notice/sysDetails?customerId=%s&id=%s&token=%s";
    //小区通知列表
    public static final String COMMUNITYMESSAGE = "notice/communityMessage?customerId=%s&token=%s&pageNumber=%s";
    //回收通知的详细页面
    public static final String RECOVERYDETAILS = "notice/recoveryDetails?customerId=%s&id=%s&token=%s";
    //反馈通知详细页面
    public static final String FEEDBACKDETAILS = "notice/feedbackDetails?customerId=%s&id=%s&token=%s";
    //商圈推荐
    public static final String GOODSLIST = "notice/hotCommodity?customerId=%s&token=%s";
    //小区通知详细页面
    public static final String COMMUNITYDETAILS = "notice/communityDetails?customerId=%s&id=%s&token=%s";
    //绑定包
    public static final String BIND_PACKAGE = "disposable/BindingBag?customerId=%s&token=%s&bagNumber=%s";
    //绑定包列表
    public static final String BIND_PACKAGELIST = "disposable/getList?customerId=%s&token=%s&pageNumber=%s";
    //删除绑定包
    public static final String DELETE_PACKAGE = "disposable/del?customerId=%s&id=%s&token=%s";
    //新闻资讯接口 GET_NEWS_LIST
    public static final String GET_NEWS_LIST = "appDiscovery/getNewsList?pageNumber=%s&customerId=%s&token=%s";
    //新闻详情接口 GET_NEWS_DETAILS
    public static final String GET_NEWS_DETAILS = "appDiscovery/getNewsById?id=%s&customerId=%s&token=%s";
    //环保知识接口 GET_KNOW_LIST
    public static final String GET_KNOW_LIST = "appDiscovery/getKnowledgeList?pageNumber=%s&customerId=%s&token=%s";
    //环保知识详情接口 GET_NEW_KNOW
    public static final String GET_NEW_KNOW = "appDiscovery/getKnowledgeById?id=%s&customerId=%s&token=%s";
    //活动列表接口 GET_ACTION_LIST
    public static final String GET_ACTION_LIST = "appDiscovery/getActivityList?pageNumber=%s&customerId=%s&token=%s";
    //活动详情接口 GET_ACTION_DETAIL
    public static final String GET_ACTION_DETAIL = "appDiscovery/getActivityById?id=%s&customerId=%s&token=%s";
    //获取卡号
    public static final String GET_CARD_NUM = "appSetUp/getCard?customerId=%s&token=%s";
    //绑定卡号
    public static final String BIND_CARD_NUM = "appSetUp/updateCard?customerId=%s&token=%s&serialNumber=%s";
    //绑定包详情
    public static final String BINDINGINFO = "binderAccount/bagQr?number=%s&token=%s&customerId=%s";
    //回收订单
    public static final String DETAIL = "recoverys/queryHomeResDetails?customerId=%s&id=%s&token=%s";
    //回收订单listdetail
    public static final String REBACK = "recoverys/queryHomeRes?customerId=%s&status=%s&token=%s";
    //新增回收订单
    public static final String ADDNEWREBACK = "recoverys/addDoorRecycle";
    //删除订单
    public static final String DELETE = "recoverys/deleteOrders";
    //上传图片
    public static final String UPLOADPHOTO = "https://api.example/crra/uploadPhotos/uploadFileList";
    //上传头像
    public static final String SHANGCHUANTOUXIANG = "recoverys/upCustomerPic";
    //编辑性别
    public static final String EDIT_SEX = "recoverys/upCustomerSex?customerId=%s&sex=%s&token=%s";
    //积分-------- 兑换列表
    public static final String DUIHUANJILIPIN = "appProductsExchange/appListVendingGoods?pageNum=%s&customerId=%s&token=%s";

    //兑换商品----兑换
    public static final String DUIHUANSHANGPIN = "appProductsExchange/addExchangeOrder?goodsId=%s&customerId=%s&token=%s";


    //取消订单
    public static final String QUXIAODINGDAN = "appProductsExchange/appCancelTheOrder?customerId=%s&token=%s&orderId=%s";

    //订单详情
    public static final String DingDanXiangQing = "appProductsExchange/appExchangeOrderDetaile?customerId=%s&token=%s&orderId=%s";


    /**
     * Takes four values in this order: page number, customer id, token, state.
     */
    public static final String SHOPDUIHUANDINGDAN = "appProductsExchange/appListPageExchangeOrder?pageNum=%s&customerId=%s&token=%s&state=%s";
    //积分------积分商店
    public static final String SCORESHOP = "appProductsExchange/ListExchangeGoods?pageNum=%s&customerId=%s&state=%s&token=%s&point=%s";
    //个人中心---个人积分记录
    public static final String SCOREJILU = "appHome/getScoreListDetail?customerId=%s&token=%s&pageNum=%s";
    //附近可兑换点
    public static final String FUJINDUIHUANDIAN = "appNear/nearExchange?customerId=%s&type=%s&token=%s&point=%s&pageNum=%s";
    /**
     * Takes two values: customer id, then token.
     */
    public static final String SCORENUM = "appHome/getCustomer?customerId=%s&token=%s";
    /**
     * This path has no placeholders and is used as it stands.
     */
    public static final String BINDINGMAIN = "binderAccount/binDingMain";
    /**
     * Takes two values: customer id, then token.
     */
    public static final String BESPOKEGOHOME = "recoverys/bespokeGoHome?customerId=%s&token=%s";

    /**
     * This path has no placeholders and is used as it stands.
     */
    public static final String OPENDOOR = "appOpenDoor/chatQrCode";
    /**
     * This path sits under "center/information" rather than the app-prefixed groups above. It
     * takes two values: pageSize, then u.
     */
    public static final String  FAIL_DEVICE = "center/information/queryFault?pageSize=%s&u=%s";


    /**
     * This value ends with "/" and every relative path above starts without one, so plain
     * concatenation yields exactly one separator. Adding a leading slash to a path would produce a
     * double slash. UPLOADPHOTO already carries its own scheme and host, so prefixing it with this
     * value would corrupt it.
     */
    public static final String BASE_URL = "https://api.example/crra/";

}
