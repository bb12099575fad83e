/*
 * Serializable permission node with module, controller and action names and a parent id, plus
 * checked and hidden-checkbox flags that both start as false.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PpermissionEntity implements Serializable{
	public String id;
	public String type;
	public boolean isCheck = false;
	public boolean isHideCheck = false;
	
	public String module;
	public String controller;
	public String action;
	public String name;
	public String rootid;
	
	public String pid;
	public String desc;
	public String status;
}
