/*
 * Declares the Retrofit endpoints obtained through ApiServiceSupport.getUserAction, covering
 * location and config data, supplier listing and payment, user account and points records, and
 * community billing and repairs. Each method only describes a request: Retrofit builds a Call that
 * POSTs to the path under the base URL, and Gson turns the response body into the declared bean
 * type. Most arguments are @Query, so they travel in the URL even on POST. Only Login marks its
 * password as @Field, which together with @FormUrlEncoded puts it in a form body. Every call also
 * passes through the shared client's interceptors, which append device, timestamp, sign and any
 * stored token.
 */
package com.syvafen.wiser.city.api;

import com.syvafen.wiser.city.bean.AliDao;
import com.syvafen.wiser.city.bean.AreaListDao;
import com.syvafen.wiser.city.bean.BilistDao;
import com.syvafen.wiser.city.bean.BillDao;
import com.syvafen.wiser.city.bean.BillsDao;
import com.syvafen.wiser.city.bean.CityListDao;
import com.syvafen.wiser.city.bean.CommunityListDao;
import com.syvafen.wiser.city.bean.ConfigListDao;
import com.syvafen.wiser.city.bean.CuListDao;
import com.syvafen.wiser.city.bean.HomeDao;
import com.syvafen.wiser.city.bean.IntegralDao;
import com.syvafen.wiser.city.bean.LocationDao;
import com.syvafen.wiser.city.bean.LoginDao;
import com.syvafen.wiser.city.bean.MessageDao;
import com.syvafen.wiser.city.bean.MoreListDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.NoneList;
import com.syvafen.wiser.city.bean.RepairListDao;
import com.syvafen.wiser.city.bean.SupplierDao;
import com.syvafen.wiser.city.bean.SupplierDetailDao;
import com.syvafen.wiser.city.bean.TixianDao;
import com.syvafen.wiser.city.bean.TixianlistDao;
import com.syvafen.wiser.city.bean.TradeDao;
import com.syvafen.wiser.city.bean.TypeListDao;
import com.syvafen.wiser.city.bean.UserDao;
import com.syvafen.wiser.city.bean.WePayDao;
import com.syvafen.wiser.city.bean.WePayDao2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserAction {

    /**
     * 内部业务 >省市数据
     *
     * @return
     */
    @POST("common/location")
    Call<LocationDao> location();

    /**
     * 内部业务 >供应商列表
     *
     * @param orderby
     * @param area
     * @param lat
     * @param lng
     * @param sub_id
     * @param scale
     * @param page
     * @return
     */
    @POST("supplier/main")
    Call<SupplierDao> supplier(@Query("agent_id") String agent_id,
                               @Query("area") String area,
                               @Query("lat") String lat,
                               @Query("lng") String lng,
                               @Query("sub_id") String sub_id,
                               @Query("scale") String scale,
                               @Query("order") String orderby,
                               @Query("page") int page,
                               @Query("key") String key,
                               @Query("stime") String stime,
                               @Query("main") String main,
                               @Query("cat_id") String catId,
                               @Query("is_discount") String isDiscount,
                               @Query("city") String city,
                               @Query("district") String district);

    /**
     * 内部业务 >供应商详情
     *
     * @param supplier_id
     * @param lat
     * @param lng
     * @return
     */
    @POST("supplier/detail")
    Call<SupplierDetailDao> supplierDetail(@Query("supplier_id") String supplier_id,
                                           @Query("lat") String lat,
                                           @Query("lng") String lng);

    /**
     * 内部业务 > 系统配置 - 基础常量
     *
     * @return
     */
    @POST("common/config")
    Call<ConfigListDao> config();

    /**
     * 内部业务 > 先享后付-提钱钱
     *
     * @return
     */
    @POST("user/extract")
    Call<TixianDao> tixian(@Query("type") String type,
                           @Query("money") String money);

    /**
     * 内部业务 >登录
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("common/login")
    Call<LoginDao> Login(@Query("mobile") String mobile,
                         @Field("password") String password);

    /**
     * 内部业务 >供应商类别
     *
     * @return
     */
    @POST("supplier/slist")
    Call<TypeListDao> typeList(@Query("agent_id") String agent_id);

    /**
     * 内部业务 > 获取区域数据
     *
     * @param agent_id
     * @return
     */
    @POST("supplier/area")
    Call<AreaListDao> AreaList(@Query("agent_id") String agent_id);

    /**
     * 内部业务 >供应商缴费
     *
     * @return
     */
    @POST("supplier/pay")
    Call<WePayDao> payFeeWx(@Query("supplier_id") String supplier_id,
                            @Query("money") String money,
                            @Query("integral") String integral,
                            @Query("total") String total,
                            @Query("way") String way,
                            @Query("exclude") String exclude
    );

    /**
     * 内部业务 >供应商缴费
     *
     * @return
     */
    @POST("supplier/pay")
    Call<NoneList> payFeeWx2(@Query("supplier_id") String supplier_id,
                             @Query("money") String money,
                             @Query("integral") String integral,
                             @Query("total") String total,
                             @Query("way") String way,
                             @Query("exclude") String exclude
    );

    /**
     * 内部业务 > 微信公众号绑定
     *
     * @return
     */
    @POST("user/bindc")
    Call<None> bangding(@Query("type") String type,
                        @Query("name") String name,
                        @Query("account") String account,
                        @Query("open_id") String open_id,
                        @Query("code") String code
    );

    /**
     * 内部业务 > 绑定/修改 微信公众号验证码
     *
     * @return
     */
    @POST("user/bcode")
    Call<None> code(@Query("type") String type);

    /**
     * 内部业务 > 供应商缴费_阿里
     *
     * @return
     */
    @POST("supplier/pay")
    Call<None> payFeeAli(@Query("supplier_id") String supplier_id,
                         @Query("money") String money,
                         @Query("integral") String integral,
                         @Query("total") String total,
                         @Query("way") String way,
                         @Query("exclude") String exclude
    );

    /**
     * 内部业务 >供应商缴费_阿里
     *
     * @return
     */
    @POST("supplier/pay")
    Call<NoneList> payFeeAli2(@Query("supplier_id") String supplier_id,
                              @Query("money") String money,
                              @Query("integral") String integral,
                              @Query("total") String total,
                              @Query("way") String way,
                              @Query("exclude") String exclude
    );


    /**
     * 内部业务 > 经纪人详情
     *
     * @param user_id
     * @return
     */
    @POST("user/info")
    Call<UserDao> userDetail(@Query("user_id") String user_id);

    /**
     * 内部业务 > 开关信息
     *
     * @return
     */
    @POST("user/switch")
    Call<None> switchMessage(@Query("ftype") int ftype,
                             @Query("stype") int stype,
                             @Query("value") int value);

    /**
     * 内部业务 > 积分提现明细列表
     *
     * @return
     */
    @POST("user/elist")
    Call<TixianlistDao> elist(@Query("page") int page);

    /**
     * 内部业务 > 积分列表
     *
     * @return
     */
    @POST("user/integral")
    Call<IntegralDao> integral(@Query("page") int page,
                               @Query("stime") String stime);


    /**
     * 内部业务 > 交易列表
     *
     * @return
     */
    @POST("user/bill")
    Call<TradeDao> bill(@Query("page") int page);


    /**
     * 内部业务 > 交易详情
     *
     * @return
     */
    @POST("user/bdetail")
    Call<BillDao> tradeDetail(@Query("bill_id") int page);

    /**
     * 内部业务 >首页
     *
     * @return
     */
    @POST("common/home")
    Call<HomeDao> home(@Query("city") String city,
                       @Query("district") String district,
                       @Query("lat") String lat,
                       @Query("lng") String lng,
                       @Query("agent_id") String agent_id);

    /**
     * 内部业务 >注册成为供应商
     *
     * @return
     */
    @POST("supplier/create")
    Call<None> uploadSupplier(@Query("name") String name,
                              @Query("idcard") String idcard,
                              @Query("mobile") String mobile,
                              @Query("card_name") String card_name,
                              @Query("card_bank") String card_bank,
                              @Query("card_account") String card_account,
                              @Query("card_bank_name") String card_bank_name,
                              @Query("bfimg") String bfimg,
                              @Query("bsimg") String bsimg,
                              @Query("btimg") String btimg,
                              @Query("province") String province,
                              @Query("city") String city,
                              @Query("district") String district,
                              @Query("invite_code") String invite_code
    );


    /**
     * 物业 > 城市列表
     *
     * @return
     */
    @POST("community/citylist")
    Call<CityListDao> citylist();


    /**
     * 物业 > 获取验证码
     *
     * @param mobile
     * @return
     */
    @POST("community/getcode")
    Call<None> getcode(@Query("mobile") String mobile);

    /**
     * 物业 > 绑定用户
     *
     * @return
     */
    @POST("community/costadd")
    Call<None> addcost(@Query("mobile") String mobile,
                       @Query("code") String code,
                       @Query("house_id") String house_id,
                       @Query("name") String name,
                       @Query("city") String city,
                       @Query("community") String community,
                       @Query("buil") String buil,
                       @Query("room") String room
    );

    /**
     * 物业 > 获取用户列表
     *
     * @return
     */
    @POST("community/costlist")
    Call<CommunityListDao> costlist(@Query("page") int page);

    /**
     * 物业 > 修改小区昵称
     *
     * @return
     */
    @POST("community/costedit")
    Call<None> changeName(@Query("co_id") String co_id,
                          @Query("name") String name);

    /**
     * 物业 > 删除用户
     *
     * @return
     */
    @POST("community/costdel")
    Call<None> deleteCommunity(@Query("co_id") String co_id);

    /**
     * 物业 > 缴费历史
     *
     * @return
     */
    @POST("community/bills")
    Call<BillsDao> bills(@Query("house_id") String house_id,
                         @Query("type") String type);

    /**
     * 物业 > 缴费历史-查看详情list
     *
     * @return
     */
    @POST("community/bilist")
    Call<BilistDao> bilist(@Query("house_id") String house_id);

    /**
     * 物业 > 反馈列表
     *
     * @return
     */
    @POST("community/repairlist")
    Call<RepairListDao> repairlist(@Query("house_id") String house_id);

    /**
     * 物业 > 反馈详情-列表
     *
     * @return
     */
    @POST("community/culist")
    Call<CuListDao> culist(@Query("type") String type,
                           @Query("type_id") String type_id);

    /**
     * 物业 > 物业缴费
     *
     * @return
     */
    @POST("community/pay")
    Call<AliDao> payComAli(@Query("bill_ids") String bill_ids,
                           @Query("way") String way,
                           @Query("integral") String integral
    );

    /**
     * 物业 > 物业缴费
     *
     * @return
     */
    @POST("community/pay")
    Call<WePayDao2> payComWX(@Query("bill_ids") String bill_ids,
                             @Query("way") String way,
                             @Query("integral") String integral
    );

    /**
     * 物业 > 新建保修
     *
     * @return
     */
    @POST("community/repairadd")
    Call<None> repairadd(@Query("house_id") String house_id,
                         @Query("content") String content
    );

    /**
     * 物业 > 修改保修
     *
     * @return
     */
    @POST("community/repairedit")
    Call<None> repairedit(@Query("tichet_id") String tichet_id,
                          @Query("content") String content
    );

    /**
     * 物业 > 删除保修
     *
     * @return
     */
    @POST("community/repairdel")
    Call<None> deleteRepair(@Query("tichet_id") String tichet_id);

    /**
     * 物业 > 评价提交
     *
     * @return
     */
    @POST("user/evaluate")
    Call<None> evaluate(@Query("bill_id") String bill_id,
                        @Query("score") String score
    );

    /**
     * 物业 > 通知
     *
     * @return
     */
    @POST("community/notice")
    Call<MessageDao> notice(@Query("community_id") String community_id);

    /**
     * 物业 > 更多
     *
     * @return
     */
    @POST("common/more")
    Call<MoreListDao> more(@Query("type") String type,
                           @Query("business_id") String business_id);

}
