/*
 * Sorts entities by their vStrPinYin string using String.compareTo.
 */
package com.veldato.common.sort;

import com.veldato.kezhansas.entity.PBankProviceEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PBankProviceEntity> {
    public int comparePinyin(PBankProviceEntity a, PBankProviceEntity b)
    {
        // Both vStrPinYin values must be non-null. compareTo orders by UTF-16 code units, so
        // uppercase letters sort before lowercase ones.
        return a.vStrPinYin.compareTo(b.vStrPinYin);
    }

    @Override
    public int compare(PBankProviceEntity lhs, PBankProviceEntity rhs) {
        return comparePinyin(lhs,rhs);
    }
}
