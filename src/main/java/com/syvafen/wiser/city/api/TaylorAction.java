package com.syvafen.wiser.city.api;

import com.syvafen.wiser.city.bean.AllUserDao;
import com.syvafen.wiser.city.bean.AreaDao;
import com.syvafen.wiser.city.bean.InviteDao;
import com.syvafen.wiser.city.bean.LoginDao;
import com.syvafen.wiser.city.bean.MainDao;
import com.syvafen.wiser.city.bean.MainDetailsDao;
import com.syvafen.wiser.city.bean.MengYouDao;
import com.syvafen.wiser.city.bean.MengYouMingXiDao;
import com.syvafen.wiser.city.bean.MengyouDao2;
import com.syvafen.wiser.city.bean.MengyouDao3;
import com.syvafen.wiser.city.bean.MessageDao;
import com.syvafen.wiser.city.bean.MyFriendDao;
import com.syvafen.wiser.city.bean.MyInfoDao;
import com.syvafen.wiser.city.bean.MyPostDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.SpaceDao;
import com.syvafen.wiser.city.bean.SpaceDetailsDao;
import com.syvafen.wiser.city.bean.UpDao;
import com.syvafen.wiser.city.bean.UpdateDao;
import com.syvafen.wiser.city.bean.UserDetailsDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TaylorAction {


    /**
     * 忘记密码
     * @param mobile
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("common/password")
    Call<LoginDao> Password(@Query("mobile") String mobile,
                                @Field("password") String password,
                                @Query("code") String code
    );

    /**
     * 注册
     * @param mobile
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("common/register")
    Call<LoginDao> Register(@Query("mobile") String mobile,
                                @Field("password") String password,
                                @Query("code") String code,
                                @Query("master_id") String master_id,
                                @Query("agent_id") String agent_id
    );

    /**
     * 内部业务 >发送验证码
     * @param mobile
     * @param type
     * @return
     */
    @POST("common/code")
    Call<None> Code(@Query("mobile") String mobile,
                        @Query("type") String type);

    /**
     * 内部业务 >用户信息
     * @return
     */
    @POST("user/info")
    Call<UserDetailsDao> Info(@Query("user_id") String user_id,
                                   @Query("stime") String time,
                                   @Query("page") String page);

    /**
     * 用户退出
     * @return
     */
    @POST("common/logout")
    Call<None> Logout();

    /**
     * 内部业务,用户版本升级
     */
    @POST("common/version")
    Call<UpdateDao> Version();

    /**
     * 内部业务,向用户发送微信公众号绑定验证码
     * @param code
     * @return
     */
    @POST("user/binda")
    Call<None> Binda(@Query("code") String code);

    /**
     * 内部业务 > 更新用户数据
     *
     * @param name
     * @param avatar
     * @return
     */
    @POST("user/update")
    Call<MyInfoDao> userUpdate(@Query("name") String name,
                               @Query("avatar") String avatar,
                               @Query("gender") String gender);
    /**
     * 内部业务 >意见建议
     * @param mobile_type
     * @param client_type
     * @param content
     * @param mobile
     * @return
     */
    @POST("common/advise")
    Call<None> Advice(@Query("mobile_type") String mobile_type,
                      @Query("client_type") String client_type,
                      @Query("content") String content,
                      @Query("mobile") String mobile
    );

    /**
     * 同城 > 主列表
     *
     * @param district
     * @param agent_id
     * @return
     */
    @POST("life/main")
    Call<MainDao> Main(@Query("district") String district,
                       @Query("agent_id") String agent_id,
                       @Query("area") String area,
                       @Query("stime") String stime,
                       @Query("key") String key,
                       @Query("page") String page,
                       @Query("main") String main,
                       @Query("cat_id") String cat_id,
                       @Query("sub_id") String sub_id,
                       @Query("own") String own);

    /**
     * 同城 > 论坛创建
     *
     * @param cat_id
     * @param sub_id
     * @param title_img
     * @param title
     * @param content
     * @param mobile
     * @param contact
     * @return
     */
    @POST("life/create")
    Call<None> LifeCreate(@Query("cat_id") String cat_id,
                          @Query("sub_id") String sub_id,
                          @Query("title_img") String title_img,
                          @Query("poster") String poster,
                          @Query("title") String title,
                          @Query("content") String content,
                          @Query("mobile") String mobile,
                          @Query("contact") String contact,
                          @Query("district") String district,
                          @Query("money") String money,
                          @Query("house_attribute") String house_attribute,
                          @Query("cellname") String cellname,
                          @Query("start_pos") String start_pos,
                          @Query("end_pos") String end_pos,
                          @Query("start_time") String start_time,
                          @Query("agent_id") String agent_id);

    /**
     * 同城 > 论坛删除
     *
     * @param forum_ids
     * @return
     */
    @POST("life/delete")
    Call<None> LifeDelete(@Query("forum_ids") String forum_ids);

    /**
     * 同城 > 论坛详情
     *
     * @param forum_id
     * @return
     */
    @POST("life/detail")
    Call<MainDetailsDao> LifeDetail(@Query("forum_id") String forum_id);

    /**
     * 论坛分享成功
     *
     * @param forum_id
     * @param category
     * @return
     */
    @POST("common/share/forum")
    Call<None> ShareForum(@Query("forum_id") String forum_id,
                          @Query("category") String category);

    /**
     * 内部业务,拉取论坛相关的统计信息
     *
     * @param agent_id
     * @return
     */
    @POST("life/statistical")
    Call<MyPostDao> ForunStatistical(@Query("agent_id") String agent_id);

    /**
     * 同城 > 论坛举报
     *
     * @param type
     * @param id
     * @return
     */
    @POST("user/report")
    Call<None> Report(@Query("type") String type,
                      @Query("id") String id);

    /**
     * 同城 > 用户点赞/取消点赞
     *
     * @param space_id
     * @param type
     * @return
     */
    @POST("life/space/up")
    Call<UpDao> SpaceUp(@Query("space_id") String space_id,
                        @Query("type") String type);

    /**
     * 同城 > 空间--创建说说
     *
     * @param poster
     * @param content
     * @param mobile_type
     * @return
     */
    @POST("life/space/create")
    Call<None> SpaceCreate(@Query("poster") String poster,
                           @Query("content") String content,
                           @Query("mobile_type") String mobile_type,
                           @Query("agent_id") String agent_id);

    /**
     * 同城 > 空间--说说回复
     *
     * @param space_id
     * @param pre_id
     * @param content
     * @return
     */
    @POST("life/space/reply")
    Call<None> SpaceReply(@Query("space_id") String space_id,
                          @Query("pre_id") String pre_id,
                          @Query("content") String content);

    /**
     * 同城 > 空间--删除
     * @param space_id
     * @return
     */
    @POST("life/space/delete")
    Call<None> SpaceDelete(@Query("space_id") String space_id);

    /**
     * 同城 > 空间--详情
     * @param space_id
     * @return
     */
    @POST("life/space/detail")
    Call<SpaceDetailsDao> SpaceDetails(@Query("space_id") String space_id);

    /**
     * 同城 > 空间--列表
     */
    @POST("life/space/list")
    Call<SpaceDao> SpaceList(@Query("page") String page,
                             @Query("user_id") String user_id,
                             @Query("stime") String stime,
                             @Query("agent_id") String agent_id);

    /**
     * 内部业务 > 读取开启 即时通讯 的用户列表
     *
     * @param orderby
     * @param is_online
     * @param sex
     * @param name
     * @return
     */
    @POST("life/user")
    Call<AllUserDao> User(@Query("orderby") String orderby,
                          @Query("is_online") String is_online,
                          @Query("sex") String sex,
                          @Query("name") String name,
                          @Query("stime") String stime,
                          @Query("page") String page);

    /**
     * 内部业务 > 获取区域数据
     *
     * @param agent_id
     * @return
     */
    @POST("supplier/area")
    Call<AreaDao> SupplierArea(@Query("agent_id") String agent_id);





    /**
     * 我的展业 > 此用户的推荐
     *
     * @param type
     * @param stime
     * @return
     */
    @POST("user/atype")
    Call<MengYouDao> userAType(@Query("user_type") String type,
                               @Query("stime") String stime,
                               @Query("page") String page);

    /**
     * 邀请 > 查询邀请信息
     *
     * @return
     */
    @POST("user/adetail")
    Call<InviteDao> userADetails(@Query("invite_code") String invite_code);


    /**
     * 我的展业 > 盟友首页
     *
     * @param page
     * @return
     */
    @POST("user/ally/home")
    Call<MengyouDao2> userAllyHome(@Query("page") String page);


    /**
     * 我的展业 > 盟友列表
     *
     * @param level
     * @param page
     * @return
     */
    @POST("user/ally/list")
    Call<MengyouDao3> userAllyHome(@Query("level") String level,
                                   @Query("page") String page,
                                   @Query("ally_id") String ally_id);


    /**
     * 我的展业 > 获取盟友好友
     *
     * @param page
     * @return
     */
    @POST("user/ally")
    Call<MyFriendDao> userAlly(@Query("page") String page,
                               @Query("stime") String stime,
                               @Query("start") String start,
                               @Query("end") String end);


    /**
     * 内部业务,用户通知
     *
     * @param ntype
     * @param agent_id
     * @param stime
     * @param page
     * @return
     */
    @POST("user/notice")
    Call<MessageDao> userNotice(@Query("type") String ntype,
                                @Query("agent_id") String agent_id,
                                @Query("stime") String stime,
                                @Query("page") String page);

    /**
     * 内部业务 > 获取用户九宫格最新回复时间
     *
     * @param stime
     * @return
     */
    @POST("user/reply")
    Call<SpaceDao> userReply(@Query("page") String page,
                             @Query("stime") String stime);


    /**
     * 内部业务,获取盟友动态
     *
     * @param page
     * @param ally_id
     * @param ally_type
     * @return
     */
    @POST("user/ally/detail")
    Call<MengYouMingXiDao> allyDetails(@Query("page") String page,
                                       @Query("ally_id") String ally_id,
                                       @Query("ally_type") String ally_type);


    /**
     * 我的盟友 > 设置密码
     *
     * @param oldpwd
     * @param newpwd
     * @return
     */

    @FormUrlEncoded
    @POST("user/updpwd")
    Call<None> userSetPwd(@Field("oldpwd") String oldpwd,
                          @Field("newpwd") String newpwd);

    /**
     * 我的盟友 > 设置手机号
     *
     * @param mobile
     * @param code
     * @return
     */
    @POST("user/bindm")
    Call<None> userBindm(@Query("mobile") String mobile,
                         @Query("code") String code);

    /**
     * 我的盟友 > 删除回复
     *
     * @param reply_id
     * @return
     */
    @POST("user/dreply")
    Call<None> delReply(@Query("reply_id") String reply_id);
}
