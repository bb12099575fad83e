/*
 * Flow statistics for a time range: the individual income and expense records, a top-five list of
 * highs and lows, and string totals.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PFlowCntEntity  implements Serializable{


    public String start_time;

    public String end_time;

    // 进出账list
    public ArrayList<PFinItemEntity> list;

    // 最高，最低TOP5
    public ArrayList<PTopItemEntity> toplist;


    // 进账流水总额。
    public String in;
    // 出账流水总额。
    public String out;
    // 流水总额。
    public String sum;

}
