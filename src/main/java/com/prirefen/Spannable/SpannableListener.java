/*
 * Single callback that receives the HAModel for a clicked spannable item.
 */
package com.prirefen.Spannable;

import com.midera.HAModel.HAModel;

public interface SpannableListener {

	public void onClickSpannable(HAModel model); 
	
}
