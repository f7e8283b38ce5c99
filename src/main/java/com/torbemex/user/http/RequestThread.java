/*
 * Runs one XML web-service request on its own thread and reports the outcome to a Handler. The
 * caller constructs it with a request code, the XML body and a Handler, then starts it. run sends
 * the XML through XmlHttpUitls, checks the reply with MethodUtils.checkResult, and posts a Message
 * whose what is the request code, arg1 the success flag and obj the raw reply. The many int
 * constants are request codes a caller passes in to tell replies apart.
 */
package com.torbemex.user.http;

import android.os.Handler;
import android.os.Message;

import com.torbemex.user.tools.MethodUtils;

/**
 * 访问XML接口
 * 
 */
public class RequestThread extends Thread {
	/**
	 * 请求返回状态 0: 数据请求失败 1：数据请求成功
	 */
	public static final int REQUEST_DATA_FAIL = 0;
	/**
	 * Stored in Message.arg1; a reply that fails the check and a thrown exception both give
	 * REQUEST_DATA_FAIL.
	 */
	public static final int REQUEST_DATA_SUCCESS = 1;

	private String StrXml;
	/**
	 * Receives the result message; handling runs on this Handler's looper thread, so a main-thread
	 * Handler lets the caller update the UI.
	 */
	private Handler mHandler;
	/**
	 * 代表第几个请求
	 */
	private int type;
	
	/**
	 * Request codes copied verbatim into Message.what.
	 */
	public static final int YH_LOCAL_NEWS = 9000;
	public static final int YH_FUN_SHARE = 9001;

	public static final int YH_Get_State_Location = 8809;
	public static final int YH_Login = 8801;
	public static final int YH_Get_XiaoQu = 8808;//获取小区
	public static final int YH_Get_DiQu = 8807;//获取地区
	public static final int YH_Change_Password = 8806;// 修改密码
	public static final int YH_Regist = 8802;// 用户注册
	/**
	 * YH_REQUEST_1 to YH_REQUEST_10 reuse 8801 to 8810, the same values as the named codes around
	 * them.
	 */
	public static final int YH_REQUEST_1 = 8801;
	public static final int YH_REQUEST_2 = 8802;
	public static final int YH_REQUEST_3 = 8803;
	public static final int YH_REQUEST_4 = 8804;
	public static final int YH_REQUEST_5 = 8805;
	public static final int YH_REQUEST_6 = 8806;
	public static final int YH_REQUEST_7 = 8807;
	public static final int YH_REQUEST_8 = 8808;
	public static final int YH_REQUEST_9 = 8809;
	public static final int YH_REQUEST_10 = 8810;
	public static final int YH_Get_User_Agreement = 8803;//获取用户协议
	public static final int YH_Get_VCode = 8804;//发送验证码
	public static final int YH_Get_User_Info = 8805;//获取用户信息
	public static final int YH_Get_Scolling_Img = 8810;
	
	
	
	public static final int  YH_Get_Store =  8811;//获取商家信息
	public static final int YH_Get_Catagory_1 = 8812;//商家商品的分类
	public static final int YH_Get_Catagory_2 = 8813;//商家商品的分类
	public static final int YH_Get_Shopcart_Num = 8814;//获得总的商品数量
	public static final int YH_Get_Pro_By_Catagory_1 = 8815;//获取第一类商品
	public static final int YH_Get_Shopcart = 8816;//购物车
	/**
	 * Same value as YH_Get_Shopcart, just as YH_Del_Shopcart shares 8817 with YH_Get_Pro_Details;
	 * a handler switching on what treats each pair as one case.
	 */
	public static final int YH_Add_Shopcart = 8816;//添加购物车
	public static final int YH_Get_Pro_Details = 8817;//商品详情
	public static final int YH_Del_Shopcart = 8817;//删除购物车
	public static final int YH_Del_Shopcart_Item = 8818;//删除购物车中的一个商品
	public static final int YH_Place_Order = 8819;//生成订单
	public static final int YH_Get_My_Order_List = 8820;//获取我的订单列表
	public static final int YH_Cancel_Order = 8821;//取消订单
	public static final int YH_Change_Order_State = 8822;
	public static final int YH_Get_Order_Details= 8823;//获取订单历史
	public static final int YH_Store_Get_Pro_More = 8824;//搜索更多
	public static final int YH_Get_WeiFuKuan_Order_Details= 8825;//获取待支付的订单状态
	public static final int YH_Update_Shopcart= 8826;//更新用户购物车
	public static final int YH_Get_Store_Brand= 8827;//获取商品品牌
	public static final int YH_Get_Pro_ErWeiMa= 8828;//生成二维码
	public static final int YH_Get_Pro_Keyword= 8829;//搜索自己关键字
	public static final int YH_Get_Pro_Hot_Keyword= 8830;//热门搜索字关键字
	public static final int YH_Get_Changyong_Store= 8831;//常用商家
	public static final int YH_Get_XiaoDianTeSe= 8832;//获取小店特色
	public static final int YH_Get_AiXinBianDang= 8833;//获取爱心便当
	public static final int YH_Get_Tuangou_List= 8834;//获取团购列表
	public static final int YH_Add_Groupbuy= 8835;//获取团购对应的商品
	public static final int YH_Get_Scoll_Ad_Details= 8836;//滚动广告详情对应地址
	public static final int YH_Get_HuangYe_List= 8837;//获取黄页列表
	public static final int YH_Get_HuanBao_List= 8838;//获取环保列表
	public static final int YH_Get_Mine_Account= 8839;//获取我的服务账户余额
	public static final int YH_Get_AddBank= 8840;//获取银联配置
	public static final int YH_Get_Points_Rules= 8841;//积分规则
	public static final int YH_Get_Points_Details= 8842;//积分明细
	public static final int YH_Get_Account= 8843;//账户总额
	public static final int YH_Get_History_MingXi= 8844;//获取账户变更明细
	public static final int YH_Get_ChongZhi_Order_Id= 8845;//获取充值订单号
	public static final int YH_Get_YinPay_Result= 8846;//获取银联充值结果
	public static final int YH_Get_ZhiPay_Result= 8847;//获取支付宝充值结果
	public static final int YH_Get_My_Friends= 8848; //我的邻友列表
	public static final int YH_Confirm_Order_To_Pay= 8849;//确认订单支付
	public static final int YH_Pay_By_Balance= 8850;//余额支付
	public static final int YH_Pay_By_YinLian= 8851;//银联支付
	public static final int YH_Pay_By_ZhiFuBao= 8852;//支付宝支付
	public static final int YH_Pay_By_WeiXin= 8853;//微信支付
	public static final int YH_Check_Updates = 8854;//更新版本
	/**
	 * The express-delivery codes reuse 8812 to 8815, equal to the two category codes, the
	 * cart-count code and the first-category product code above.
	 */
	public static final int YH_History_KuaiDi_Request= 8812;//提交快递申请
	public static final int YH_History_KuaiDi_List= 8813;//获取快递列表
	public static final int YH_History_KuaiDi_Details= 8814;//获取快递详情
	public static final int YH_History_KuaiDi_Results= 8815;//获取是否快递到货
	public static final int YH_Product_Comment_List= 8855;//商品评估列表
	
	public static final int  YH_Submit_Xin_Yuan_Dan = 8856;//提交邻友圈建议
	
	public static final int YH_Tuan_Gou_Rules = 8857;//拼团规则
	public static final int YH_FORGET_PWD = 8858;//找回密码


	/**
	 * Stores the arguments only; nothing is sent until start() runs run() on the new thread.
	 */
	public RequestThread(int type, String StrXml, Handler handler) {
		this.StrXml = StrXml;
		mHandler = handler;
		this.type = type;
	}

	@Override
	public void run() {
		Message msg = new Message();
		String ret = "";
		try {
			// XmlHttpUitls catches its own call errors and returns an empty string, which then
			// goes through the same result check.
			ret = XmlHttpUitls.getWebserverData(StrXml);

			if (MethodUtils.checkResult(ret)) {
				msg.arg1 = REQUEST_DATA_SUCCESS;
			} else {
				msg.arg1 = REQUEST_DATA_FAIL;
			}

		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = REQUEST_DATA_FAIL;
		}

		// obj holds the reply text in both outcomes; it is empty when the call itself failed.
		msg.obj = ret;
		msg.what = type;
		mHandler.sendMessage(msg);
		
			// Logging runs after the message is queued, so the handler may already be processing
			// the result.
			MethodUtils.myLog("请求上传的Xml参数 : \n" + StrXml
					+ "\n服务器返回数据 :  \n" + ret);	

	}
}
