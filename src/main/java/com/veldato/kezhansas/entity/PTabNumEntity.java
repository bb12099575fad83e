package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 我的订单 tab 数字
 */
public class PTabNumEntity implements Serializable{
	/**
	 * 网报订单
	 */
	public int webnum = 0;
	/**
	 * 线下确认
	 */
	public int onnum = 0;
}
