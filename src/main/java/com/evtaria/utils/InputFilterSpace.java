/*
 * Adds two input filters to an EditText: one strips whitespace and one caps the length.
 */
package com.evtaria.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class InputFilterSpace {

	/**
	 * 给输入框加过滤：不能输入空格，最多 maxLength 个字符
	 */
	public static void inputFilterSpace(EditText editText, int maxLength) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				boolean hasSpace = false;
				// Only the inserted range is scanned, so pasting "a b" inserts "ab".
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (Character.isWhitespace(c)) {
						hasSpace = true;
					} else {
						sb.append(c);
					}
				}
				// 没有空格时不改动输入
				return hasSpace ? sb.toString() : null;
			}
		};
		// This replaces any filters already set. Spaces are removed before the length cap counts
		// characters.
		editText.setFilters(new InputFilter[] { filter,
				new InputFilter.LengthFilter(maxLength) });
	}

}
