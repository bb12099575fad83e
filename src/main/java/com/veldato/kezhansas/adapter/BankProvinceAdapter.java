package com.veldato.kezhansas.adapter;

import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.BankProItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists province entities and keeps a letter-to-position index that an alphabet sidebar can use to
 * jump to the first row of a letter. The index is rebuilt whenever the data is replaced.
 */
public class BankProvinceAdapter extends BaseListAdapter<PBankProviceEntity> {

	/**
	 * Maps a section letter to the position of the row that starts that section.
	 */
	private Map<Character, Integer> charIndexMap = null;

	public BankProvinceAdapter(ArrayList<PBankProviceEntity> data) {
        super(data);
        charIndexMap = new HashMap<Character, Integer>();
		// Must run after the map is created, because buildCharIndex clears and fills it.
		buildCharIndex(data);
    }
	
	/**
	 * Indexes only non-null rows that are flagged vIsFirst and have a non-empty vStrAlpha, using
	 * its first character as the key. Example: A-first at 0, A at 1, B-first at 2 gives {A:0,
	 * B:2}. A later flagged row with the same letter replaces the earlier position.
	 */
	private void buildCharIndex(List<PBankProviceEntity> data) {
		charIndexMap.clear();
        for (int i = 0; i < data.size(); i++) {
        	PBankProviceEntity provinceEntity = data.get(i);
    		if (provinceEntity != null && provinceEntity.vIsFirst && !TextUtils.isEmpty(provinceEntity.vStrAlpha)) {
    			Character sectionChar = provinceEntity.vStrAlpha.charAt(0);
    			charIndexMap.put(sectionChar, i);
			}
        }
	}
	
    /**
     * Returns -1 for a letter with no section, such as 'C' in the example above.
     */
    public int getPositionForChar(char ch) {
        return charIndexMap.containsKey(ch) ? charIndexMap.get(ch) : -1;
    }

	@Override
    protected BaseItemView<PBankProviceEntity> createItemView(PBankProviceEntity entity) {
	    BankProItemView itemV2 = new BankProItemView(Global.getContext());
		
	    return itemV2;
    }

	@Override
    public void setData(List<PBankProviceEntity> data) {
	    // Rebuilds the index before handing the list to the base adapter, so the positions already
	    // match the new rows.
	    buildCharIndex(data);
	    super.setData(data);
    }
}
