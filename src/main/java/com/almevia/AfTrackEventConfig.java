/*
 * Maps tracking event ids to Chinese description strings for in-game milestones: rank promotions,
 * level tracking, tutorial steps, purchases, hero recruitment and a seven-day login event. Some
 * descriptions live in constants. initMap copies those constants, plus inline literals, into a
 * shared static map. getAFEventStr looks ids up in that map, so initMap must run before any lookup
 * can succeed.
 */
package com.almevia;

import java.util.HashMap;
import java.util.Map;

public class AfTrackEventConfig
{

	/**
	 * Each constant is a description, not an event id; the ids used for lookup are the string keys
	 * given in initMap.
	 */
	public static final String af_complete_registration = "进入游戏后完成创建人物即算注册成功";
	public static final String af_login                 = "首次登录游戏即触发";
	public static final String af_baron_I               = "爵位提升至一等男爵";
	public static final String af_baron_II              = "爵位提升至二等男爵";
	public static final String af_baron_III             = "爵位提升至三等男爵";
	public static final String af_count_I               = "爵位提升至一等伯爵";
	public static final String af_count_II              = "爵位提升至二等伯爵";
	public static final String af_count_III             = "爵位提升至三等伯爵";
	public static final String af_viscount_I            = "爵位提升至一等子爵";
	public static final String af_viscount_II           = "爵位提升至二等子爵";
	public static final String af_viscount_III          = "爵位提升至三等子爵";
	public static final String af_marquess_I            = "爵位提升至一等侯爵";
	public static final String af_marquess_II           = "爵位提升至二等侯爵";
	public static final String af_marquess_III          = "爵位提升至三等侯爵";
	public static final String af_duke                  = "爵位提升至公爵";
	public static final String af_grant_duke            = "爵位提升至大公";
	public static final String af_prince                = "爵位提升至亲王";
	public static final String af_king                  = "爵位提升至国王";
	public static final String af_level_achieved        = "追踪玩家游戏内等级";
	public static final String complete_dialogue        = "完成新手对话教程（强制引导阶段）";
	public static final String af_tutorial_completion   = "完成新手局";
	public static final String af_purchase              = "充值,任意充值项及对应金额（单位为美金）都要记录";
	public static final String open_charge              = "打开充值页面（购买钻石）";
	public static final String legion_dispatched        = "军团出征";
	public static final String recruit_hero_wine1       = "购买英雄之酒I（100钻）";
	public static final String refresh_hero1            = "使用普通招待券刷新英雄（100钻）";
	public static final String recruit_hero_wine2       = "购买英雄之酒II（150钻）";
	public static final String recruit_hero_wine3       = "购买英雄之酒III（300钻）";
	public static final String refresh_hero2            = "使用高级招待券刷新英雄（300钻）";
	public static final String recruit_hero_wine4       = "购买英雄之酒IV（1000钻）";
	public static final String event_7d_login_d2        = "7天福利活动第二天领取金币";
	public static final String event_7d_login_d3        = "7天福利活动第三天领取装备箱子";
	public static final String event_7d_login_d7        = "7天福利活动第七天领取薇薇安";
	
	/**
	 * It is empty until initMap fills it, and being public and non-final, any caller can also
	 * replace or change it.
	 */
	public static Map<String, String> map = new HashMap<String, String>();// 埋点事件id对应配置表事件描述的map

	/**
	 * Repeated calls are harmless: every put rewrites the same key with the same value, so the map
	 * keeps its 38 distinct entries.
	 */
	public static void initMap()
	{
		map.put("af_complete_registration", af_complete_registration);
		map.put("af_login", af_login);
		map.put("af_level_achieved", af_level_achieved);
		map.put("complete_dialogue", complete_dialogue);
		map.put("af_tutorial_completion", af_tutorial_completion);
		map.put("af_purchase", af_purchase);
		map.put("open_charge", open_charge);
		map.put("legion_dispatched", legion_dispatched);
		map.put("recruit_1_hero", recruit_hero_wine1);
		map.put("recruit_10_heroes", recruit_hero_wine2);
		map.put("recruit_1_hero_advanced", recruit_hero_wine3);
		map.put("recruit_10_heroes_advanced", recruit_hero_wine4);
		map.put("refresh_hero1", refresh_hero1);
		map.put("refresh_hero2", refresh_hero2);
		// These keys drop the event_ prefix, so lookups use "7d_login_d2", not
		// "event_7d_login_d2".
		map.put("7d_login_d2", event_7d_login_d2);
		map.put("7d_login_d3", event_7d_login_d3);
		map.put("7d_login_d7", event_7d_login_d7);
		// From here on the descriptions are literals; the knight ranks have no constant, while the
		// baron-to-king texts match their constants exactly.
		map.put("af_silver_knight", "爵位提升至白银骑士");
		map.put("af_golden_knight", "爵位提升至黄金骑士");
		map.put("af_knight_III", "爵位提升至三等骑士(2星)");
		map.put("af_knight_II", "爵位提升至二等骑士(1星)");
		map.put("af_knight_I", "爵位提升至一等骑士(1星)");
		map.put("af_baron_III", "爵位提升至三等男爵");
		map.put("af_baron_II", "爵位提升至二等男爵");
		map.put("af_baron_I", "爵位提升至一等男爵");
		map.put("af_viscount_III", "爵位提升至三等子爵");
		map.put("af_viscount_II", "爵位提升至二等子爵");
		map.put("af_viscount_I", "爵位提升至一等子爵");
		map.put("af_count_III", "爵位提升至三等伯爵");
		map.put("af_count_II", "爵位提升至二等伯爵");
		map.put("af_count_I", "爵位提升至一等伯爵");
		map.put("af_marquess_III", "爵位提升至三等侯爵");
		map.put("af_marquess_II", "爵位提升至二等侯爵");
		map.put("af_marquess_I", "爵位提升至一等侯爵");
		map.put("af_duke", "爵位提升至公爵");
		map.put("af_grant_duke", "爵位提升至大公");
		map.put("af_prince", "爵位提升至亲王");
		map.put("af_king", "爵位提升至国王");
	}
	
	/**
	 * Exact, case-sensitive key match; returns null for any id initMap did not put, and for every
	 * id before initMap has run.
	 */
	public static String getAFEventStr(String event){
		return map.get(event);
	}
}
