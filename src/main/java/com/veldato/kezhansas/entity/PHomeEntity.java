/*
 * Serializable holder for one list of home messages; no other data is kept.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 旧版首页（/saasschool/default/index）的数据，HomeParser 读取其中的消息列表。
 */
public class PHomeEntity implements Serializable {

    public ArrayList<PHomeMsgEntity> message; // 首页消息
}
