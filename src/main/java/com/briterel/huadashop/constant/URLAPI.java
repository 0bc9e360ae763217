/*
 * Builds every server endpoint as a string constant from one base URL. Most endpoints use the
 * query form: m=Api, then c for the controller and a for the action. Two goods endpoints use the
 * path form instead, and static pages live under /html. A constant ending in = is a prefix, and
 * the caller appends the value directly.
 */
package com.briterel.huadashop.constant;

/**
 * 接口地址。URL 由系统属性 huadashop.url 给出，默认本机。
 */
public class URLAPI {

    /**
     * Read once, when the class loads. Setting the system property after that changes no constant,
     * so it must be set before any code touches this class; without it the second argument is
     * used.
     */
    public static final String URL = System.getProperty("huadashop.url", "http://127.0.0.1:8080");

    /**
     * Every API constant extends this string with &c=...&a=...; for example, LOGIN is the base URL
     * followed by /index.php?m=Api&c=User&a=login.
     */
    private static final String API = URL + "/index.php?m=Api";
    /**
     * Path-style base with no query string, so any parameter added to an endpoint built on it must
     * start with ? rather than &.
     */
    private static final String PATH = URL + "/index.php/Api";

    /* 账号 */
    public static final String LOGIN = API + "&c=User&a=login";
    public static final String is_accountNumber = API + "&c=User&a=thirdLogin";
    public static final String REGISTER = API + "&c=User&a=reg";
    public static final String registration = API + "&c=User&a=bindThird";
    public static final String FORGET = API + "&c=User&a=forgetPassword";
    public static final String REGISTER_getCaptcha = API + "&c=User&a=verify";
    public static final String REGISTER_CODEIMG_CONFING = API + "&c=User&a=sendSmsCode";
    public static final String MINE_INFO = API + "&c=User&a=userInfo";
    public static final String PERSONAL_SET = API + "&c=User&a=updateUserInfo";
    public static final String PASSWORD = API + "&c=User&a=password";
    public static final String change_mobile = API + "&c=User&a=changeMobile";
    public static final String PAY_PASSWORD = API + "&c=User&a=payPassword";
    public static final String unbundling = API + "&c=User&a=unbundling";
    public static final String UPLOADIMG = API + "&c=Upload&a=image";
    /**
     * Ends in version=, so the caller appends the version value directly with no separator.
     */
    public static final String UPDATE = API + "&c=Index&a=version&version=";

    /* 地址 */
    public static final String ADDRESS = API + "&c=Address&a=addressList";
    public static final String ADDRESS_ADD = API + "&c=Address&a=addAddress";
    public static final String ADDRESS_DEFAULT = API + "&c=Address&a=setDefault";
    public static final String ADDRESS_DELETE = API + "&c=Address&a=delAddress";

    /* 首页、分类、商品、店铺 */
    public static final String SHOP_HOME = API + "&c=Index&a=home";
    public static final String SHOP_HOME_recommend = API + "&c=Index&a=recommend";
    public static final String SHOP_HOME_competProduct = API + "&c=Index&a=competitive";
    public static final String SHOP_newGoods = API + "&c=Goods&a=newGoods";
    public static final String CATEGORY = API + "&c=Goods&a=category";
    /**
     * Both category endpoints end in id=, so the caller appends the category id directly.
     */
    public static final String CATEGORY_LIST_0 = API + "&c=Goods&a=hotCategory&id=";
    public static final String CATEGORY_LIST_1 = API + "&c=Goods&a=subCategory&id=";
    /**
     * CATEGORY_LIST_SHOW and CATEGORY_SEARCH are the only endpoints built on PATH, so they need a
     * ? before their first parameter.
     */
    public static final String CATEGORY_LIST_SHOW = PATH + "/Goods/goodsList";
    public static final String CATEGORY_SEARCH = PATH + "/Goods/search";
    public static final String GOODS_INFO = API + "&c=Goods&a=goodsInfo";
    public static final String COLLECT_DO = API + "&c=Goods&a=collectGoods";
    public static final String SHOP_getStore = API + "&c=Store&a=storeInfo";
    public static final String SHOP_getStoreGoodsClass = API + "&c=Store&a=goodsClass";
    public static final String COLLECT_Store_DO = API + "&c=Store&a=collectStore";
    public static final String get_COUPON = API + "&c=Store&a=getCoupon";
    /**
     * Ends in user_id=, unlike its neighbours, so the user id must be appended before any further
     * &-parameters.
     */
    public static final String COLLECT = API + "&c=User&a=collectGoods&user_id=";
    public static final String COLLECT_store = API + "&c=User&a=collectStores";
    public static final String COUPON = API + "&c=User&a=couponList";

    /* 购物车、下单、支付 */
    public static final String SHOP_CART = API + "&c=Cart&a=cartList";
    /**
     * Cart, order and payment constants carry no parameters; everything else must be supplied by
     * the caller, either as &-pairs after the action or in the request body.
     */
    public static final String SHOP_CART_ADD = API + "&c=Cart&a=addCart";
    public static final String SHOP_CART_DEL = API + "&c=Cart&a=delCart";
    public static final String SHOP_getCarNum = API + "&c=Cart&a=cartNum";
    public static final String ORDER_SHOP = API + "&c=Cart&a=cart2";
    public static final String IMMEDIATELY = API + "&c=Cart&a=buyNow";
    public static final String ORDER_SUB = API + "&c=Cart&a=cart3";
    public static final String ORDER_integral = API + "&c=Cart&a=integral";
    public static final String ORDER_integral2 = API + "&c=Cart&a=integral2";
    public static final String PAY_WAY = API + "&c=Payment&a=pay";
    public static final String PAY_WAY_directPay = API + "&c=Payment&a=directPay";
    public static final String PAY_WAY_gather = API + "&c=Payment&a=gatherPay";

    /* 订单、评价、售后 */
    public static final String ORDER = API + "&c=Order&a=orderList&user_id=";
    public static final String ORDER_DETAIL = API + "&c=Order&a=orderDetail&user_id=";
    public static final String ORDER_CANCE = API + "&c=Order&a=cancelOrder";
    public static final String ORDER_CONFIRM = API + "&c=Order&a=confirmOrder";
    public static final String DEL_ORDER = API + "&c=Order&a=delOrder";
    public static final String ORDER_remindMsg = API + "&c=Order&a=remind";
    public static final String ADD_COMMENT = API + "&c=Order&a=addComment";
    public static final String RETURN_GOODS = API + "&c=Order&a=returnList";
    public static final String RETURN_GET_GOODS = API + "&c=Order&a=returnInfo";
    public static final String RETURN_PSOT_GOODS = API + "&c=Order&a=returnGoods";
    public static final String RETURN_SUBMIT_SHIPPING = API + "&c=Order&a=returnShipping";
    public static final String RETURN_SHIPPING_expressType = API + "&c=Order&a=expressList";

    /* 钱包、积分、奖励、消息、话费、签到 */
    public static final String GetMyPurse = API + "&c=Wallet&a=myPurse";
    public static final String GetpurseList = API + "&c=Wallet&a=purseList";
    public static final String Withdrawals = API + "&c=Wallet&a=withdraw";
    public static final String Getpoints = API + "&c=Wallet&a=points";
    public static final String GetAccount_list = API + "&c=Wallet&a=pointsLog";
    public static final String Getmyshare = API + "&c=Wallet&a=share";
    public static final String GetMyReward = API + "&c=Reward&a=myReward";
    public static final String GetAchievement = API + "&c=Reward&a=achievement";
    public static final String Getorder_statis = API + "&c=Reward&a=storeIncome";
    public static final String ArticleList = API + "&c=Message&a=messageList";
    public static final String GetTelfareList = API + "&c=Telfare&a=faceList";
    public static final String GetVideo = API + "&c=User&a=video";

    /* 创业者、合伙人、商家入驻 */
    public static final String Entrepreneur_articleInfo = API + "&c=Entre&a=article";
    public static final String Entrepreneur = API + "&c=Entre&a=levels";
    public static final String GetEntre = API + "&c=Entre&a=myApply";
    public static final String applyEntre = API + "&c=Entre&a=apply";
    public static final String GetMyRoleType = API + "&c=Partner&a=roleType";
    public static final String Get_APPLY_HOLder_Message = API + "&c=Partner&a=myApply";
    public static final String APPLY_HOLder = API + "&c=Partner&a=applyHolder";
    public static final String Get_Partner = API + "&c=Partner&a=applyPartner";
    public static final String Get_Shop_In = API + "&c=Partner&a=applyStore";
    public static final String Get_store_kinds = API + "&c=Partner&a=storeKinds";
    /**
     * Ends in parent_id=, so the caller appends the parent kind's id.
     */
    public static final String Get_store_from_kinds = API + "&c=Partner&a=storeClass&parent_id=";

    /* 线下店 */
    public static final String Getshop = API + "&c=Shop&a=shopList";
    /**
     * Ends in shop_id=; the shop id is appended directly.
     */
    public static final String getShopDetail = API + "&c=Shop&a=shopDetail&shop_id=";
    public static final String GetShopMessageByid = API + "&c=Shop&a=shopInfo";
    public static final String GetReward = API + "&c=Shop&a=reward";
    public static final String PostOrder = API + "&c=Shop&a=postOrder";
    public static final String GetShopOrder = API + "&c=Shop&a=orderInfo";
    public static final String PostShopOrder = API + "&c=Shop&a=submitOrder";
    public static final String GetShopOrderList = API + "&c=Shop&a=orderList";
    public static final String CancelPay = API + "&c=Shop&a=cancelOrder";

    /* 网页 */
    public static final String UserPresmess = URL + "/html/user-agreement.html";
    public static final String PPresmess = URL + "/html/holder-agreement.html";
    public static final String PartnerPresmess = URL + "/html/partner-agreement.html";
    public static final String ShopPresmess = URL + "/html/store-agreement.html";
    public static final String JumpRed = URL + "/html/red-packet.html";
    public static final String ShopList_1 = URL + "/html/flash-sale.html";
    public static final String MyMessage = URL + "/html/message.html";
    /**
     * Ends in mobile=, waiting for the caller to append a phone number.
     */
    public static final String my_share_fes = URL + "/html/my-share.html?mobile=";
    /**
     * Both goods pages end in goods_id= for the caller to append the goods id.
     */
    public static final String WEB_order_goodsdetail = URL + "/html/goods-detail.html?goods_id=";
    public static final String WEB_share_goodsInfo = URL + "/html/goods-share.html?goods_id=";
    /**
     * Already carries a query (from=app), so any extra parameter must start with & rather than ?.
     */
    public static final String WEB_order_logistics = URL + "/html/logistics.html?from=app";
}
