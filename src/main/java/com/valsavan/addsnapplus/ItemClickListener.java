/*
 * Callback that receives the clicked view, its position and whether the click was long.
 */
package com.valsavan.addsnapplus;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position, Boolean isLongClick);
}
