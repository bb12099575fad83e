/*
 * An EditText that rolls back any edit inserting characters that fail a per-char validity check,
 * which catches characters stored as UTF-16 surrogate pairs, such as most emoji. beforeTextChanged
 * snapshots the text and cursor. onTextChanged inspects the inserted range and, on a bad char,
 * restores the snapshot with setText and moves the cursor to the end. suppressChange guards the
 * re-entrant callbacks that setText fires.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.veldato.common.log.LogUtils;

/**
 * Function： emoji不可输入EditText
*/
public class ContainsEmojiEditText extends EditText{
	private Context context;
	
	/**
	 * Set just before the rollback's setText so the callbacks it fires neither overwrite the
	 * snapshot nor check again; onTextChanged clears it on that pass.
	 */
	private boolean suppressChange;
	private int cursorPosition;
	private String lastText;
	
	public ContainsEmojiEditText(Context context) {
		super(context);
		
		this.context = context;
		initWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		initWatcher();
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
	    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
	    	// Saves the cursor and text before each edit so an emoji insertion can be
	    	// rolled back.
	    	if(!suppressChange){
	    		cursorPosition = getSelectionEnd();
	    		lastText = s.toString();
	    	}
	    }

	    public void onTextChanged(CharSequence s, int start, int before,int count) {
	        if(!suppressChange) {
	        	// Only inserts of two or more chars are checked, which covers a surrogate pair
	        	// arriving as one character; a single inserted char is never inspected.
	        	if(count >= 2 && !TextUtils.isEmpty(s + "")) {
	        		// Keep the inspected range inside the text
	        		if(cursorPosition + count > s.length()) {
	        			// Falls back to the start of the text; for example, selecting all of
	        			// "abcdef" (end 6) and pasting 3 chars gives length 3, and 6 + 3 exceeds
	        			// it, so chars 0 to 3 are checked instead.
	        			cursorPosition = 0;
	        		}
	        		// Inspects count chars starting at the cursor saved before the edit, not at
	        		// start.
	        		if(ContainsEmojiEditText.containsEmoji(s.subSequence(cursorPosition, cursorPosition+count).toString())) { // Contain Emojis
	        			suppressChange = true;
	        			// The notice appears only when info logging is enabled; the rollback
	        			// happens either way.
	        			if(LogUtils.isInfoEnabled()){
	        				Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
	        			}
	        			// Restoring the snapshot fires this watcher again; with suppressChange
	        			// set, that pass only resets the flag.
	        			setText(lastText);
	        			CharSequence text = getText();
	        			if (text instanceof Spannable) {
	        				Spannable spanText = (Spannable)text;
	        				Selection.setSelection(spanText, text.length());
	        			}
	        		}
	            }
	        } else {
	        	suppressChange = false;
	        }
	    }

	    public void afterTextChanged(Editable s) {}
	};

	private void initWatcher(){
	    addTextChangedListener(textWatcher);
	};

	/**
	 * Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Anything else counts as invalid,
	 * notably the surrogate units 0xD800–0xDFFF that encode supplementary characters.
	 */
	private static boolean isValidChar(char c) {
		return (c == 0x0
	            || c == 0x9
	            || c == 0xA
	            || c == 0xD
	            || (c >= 0x20 && c <= 0xD7FF)
	            || (c >= 0xE000 && c <= 0xFFFD)
	            || (c >= 0x10000 && c <= 0x10FFFF));
	}
	
	/**
	 * Returns true at the first invalid char, and false for an empty string.
	 */
	public static boolean containsEmoji(String str) {
		for(int i=0,l=str.length();i<l;++i){
			if(!ContainsEmojiEditText.isValidChar(str.charAt(i))){
				return true;
			}
		}
		return false;
	}
}
