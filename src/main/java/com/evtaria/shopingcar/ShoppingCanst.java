/*
 * Static state shared by every screen in the process for the shopping cart: the cart items, the
 * chosen count for each stage id, and an integer-to-integer map.
 */
package com.evtaria.shopingcar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCanst {
	public static  List<Inventory_Bean> list=new ArrayList<Inventory_Bean>();//存放购物车对象数据
	/**
	 * The purchase popup writes here on each +/- or buy press; a repeated stage id overwrites the
	 * earlier count.
	 */
	public static HashMap<String,Integer> isConut=new HashMap<String, Integer>();//储存stages_id对应的购买数量
	public static HashMap<Integer,Integer> first=new HashMap<Integer, Integer>();
}
