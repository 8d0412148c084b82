/*
 * Holds one row of the invite-friends list: the friend's id and phone plus the two reward amounts,
 * all kept as the strings the constructor receives and exposed read-only.
 */
package com.evtaria.data;

/**
 * 邀请好友的一行
 */
public class Invite_Friends_Bean {
	// 好友ID
	private String id;
	// 手机号
	private String phone;
	// 注册奖励
	private String zhucejiangli;
	// 充值奖励
	private String chongzhijiangli;

	public Invite_Friends_Bean(String id, String phone, String zhucejiangli, String chongzhijiangli) {
		this.id = id;
		this.phone = phone;
		this.zhucejiangli = zhucejiangli;
		this.chongzhijiangli = chongzhijiangli;
	}

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getZhucejiangli() {
		return zhucejiangli;
	}

	public String getChongzhijiangli() {
		return chongzhijiangli;
	}
}
