/*
 * Part of the server's stand-in (see StubServer): accounts — verification codes, registering, signing
 * in, passwords, the bound phone, the user's state and the "mine" page.
 */
package com.torbemex.user.server;

import static com.torbemex.user.server.StubServer.obj;
import static com.torbemex.user.server.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class AccountHandlers {

	private static final Random RANDOM = new Random();

	static void register(final StubServer s) {
		// verifytype 0: registering, 1: forgotten password, 2: binding a phone (BindingPhoneActivity
		// sends it under the root GetVerifyCodeForUpdateTelPhone). ForgetPwdActivity reads "status".
		StubServer.Handler verifyCode = r -> {
			String phone = r.get("phone");
			User owner = s.userByPhone(phone);
			if (!phone.matches("1[3-9]\\d{9}"))
				throw new StubServer.Refused("手机号有误");
			if (r.get("verifytype").equals("1") ? owner == null : owner != null)
				throw new StubServer.Refused(owner == null ? "该手机号未注册" : "该手机号已注册");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			s.codes.put(phone, code);
			System.out.println("[StubServer] SMS to " + phone + ": verification code " + code);
			return obj("status", "1", "phone", phone);
		};
		s.xml("Y_GetVerifyCode", verifyCode);
		s.xml("GetVerifyCodeForUpdateTelPhone", verifyCode);

		s.xml("Y_Register", r -> {
			String phone = r.get("phone");
			checkCode(s, phone, r.get("vcode"));
			if (s.userByPhone(phone) != null)
				throw new StubServer.Refused("该手机号已注册");
			if (r.get("password").isEmpty())
				throw new StubServer.Refused("请输入密码");
			User u = newUser(s);
			u.phone = phone;
			u.password = r.get("password");
			return signedIn(u);
		});

		s.xml("Y_Login", r -> {
			User u = s.userByPhone(r.get("phone"));
			if (u == null || !u.password.equals(r.get("password")))
				throw new StubServer.Refused("手机号或密码错误");
			return signedIn(u);
		});

		// the same account again for the same sign-in service and id
		s.xml("Y_ThirdPartyLogin", r -> {
			String key = r.get("logintype") + ":" + r.get("accesstoken");
			if (r.get("accesstoken").isEmpty())
				throw new StubServer.Refused("授权失败");
			for (User u : s.users.values()) {
				if (u.thirdParty.equals(key))
					return signedIn(u);
			}
			User u = newUser(s);
			u.thirdParty = key;
			if (!r.get("name").isEmpty() && !r.get("name").equals("null"))
				u.name = r.get("name");
			if (!r.get("icon_url").isEmpty() && !r.get("icon_url").equals("null"))
				u.head = r.get("icon_url");
			return signedIn(u);
		});

		// a good code lets the phone's password be set once (Y_ChangePasswordAfterForgetPassword)
		s.xml("Y_ForgetPassword", r -> {
			User u = s.userByPhone(r.get("phone"));
			if (u == null)
				throw new StubServer.Refused("该手机号未注册");
			checkCode(s, u.phone, r.get("vcode"));
			u.mayResetPassword = true;
			return obj("status", "1", "phone", u.phone);
		});

		s.xml("Y_ChangePasswordAfterForgetPassword", r -> {
			User u = s.userByPhone(r.get("phone"));
			if (u == null || !u.mayResetPassword)
				throw new StubServer.Refused("请先验证手机号");
			u.password = r.get("newpassword");
			u.mayResetPassword = false;
			return obj("status", "1");
		});

		s.xml("Y_ChangePassword", r -> {
			User u = s.user(r);
			if (!u.phone.equals(r.get("phone")))
				throw new StubServer.Refused("手机号有误");
			if (!u.password.equals(r.get("oldpassword")))
				throw new StubServer.Refused("原密码错误");
			u.password = r.get("newpassword");
			return obj("status", "1");
		});

		s.xml("Y_BindingMobilePhone", r -> {
			User u = s.user(r);
			String phone = r.get("phone");
			User owner = s.userByPhone(phone);
			if (owner != null && owner != u)
				throw new StubServer.Refused("该手机号已被绑定");
			checkCode(s, phone, r.get("vcode"));
			u.phone = phone;
			return obj("status", "1", "phone", phone);
		});

		s.xml("Y_IsOrNotExistenceUserstate", r -> obj("userstate", s.user(r).userstate));

		// the fields of adapter/MineBean
		s.xml("Y_Mine", r -> {
			User u = s.user(r);
			int carnum = 0;
			for (JsonObject row : u.cart)
				carnum += (int) StubServer.num(str(row, "num"));
			int[] orders = new int[6];
			for (JsonObject row : u.orders) {
				int type = (int) StubServer.num(str(row, "ordertype"));
				if (type >= 1 && type <= 5)
					orders[type]++;
			}
			boolean unread = false;
			for (JsonObject row : u.messages)
				unread |= !"1".equals(str(row, "isread"));
			return obj("minename", u.name.isEmpty() ? u.phone : u.name, "mineimg", u.head,
					"minepoints", String.valueOf(u.points), "level", level(s, u.points),
					"sign", u.signDay.equals(StubServer.today()) ? "今日已签到" : "签到",
					"carnum", String.valueOf(carnum), "account", u.balance.setScale(2).toPlainString(),
					"friends", String.valueOf(u.friends.size()), "isred", unread ? "1" : "0",
					"minewaitpay", String.valueOf(orders[1]), "minewaitsendgoods", String.valueOf(orders[2]),
					"minedistribution", String.valueOf(orders[3]), "minecompleted", String.valueOf(orders[4]),
					"minechangingorreturning", String.valueOf(orders[5]));
		});
	}

	private static User newUser(StubServer s) {
		User u = new User(s.newId());
		u.head = s.base() + "/img/head-" + u.id + ".png";
		s.users.put(u.id, u);
		return u;
	}

	/** a code is good once, for the phone it was sent to */
	private static void checkCode(StubServer s, String phone, String code) {
		if (code.isEmpty() || !code.equals(s.codes.get(phone)))
			throw new StubServer.Refused("验证码错误");
		s.codes.remove(phone);
	}

	private static JsonObject signedIn(User u) {
		return obj("userid", u.id, "phone", u.phone, "name", u.name);
	}

	/** the seed's "levels": the highest whose points the user has */
	static String level(StubServer s, int points) {
		String name = "";
		for (JsonElement e : s.table("levels")) {
			if (points >= StubServer.num(str(e.getAsJsonObject(), "points")))
				name = str(e.getAsJsonObject(), "name");
		}
		return name;
	}
}
