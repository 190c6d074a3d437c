/*
 * Finishes the pages_pengaturan settings activity on click, so the back control returns to the
 * previous screen.
 */
package com.dramero;

import android.view.View;

// Inner Class to handle Click
class PagesPengaturanBackClickListener implements View.OnClickListener
{
    pages_pengaturan pagesPengaturan;
    PagesPengaturanBackClickListener (pages_pengaturan pagesPengaturan)
    {
        this.pagesPengaturan = pagesPengaturan;
    }

    @Override
    public void onClick(View v)
    {
        pagesPengaturan.finish();
    }
}
