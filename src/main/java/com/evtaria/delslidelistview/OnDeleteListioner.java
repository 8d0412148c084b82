/*
 * Callback contract: delete by index, test deletability by index, and go back.
 */
package com.evtaria.delslidelistview;

public interface OnDeleteListioner {

	public void onDelete(int ind);
//	判断是否可以被删除
	public boolean isCandelete(int ind);
	
	public void onBack();
}
