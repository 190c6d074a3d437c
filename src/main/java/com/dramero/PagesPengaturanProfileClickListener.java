/*
 * A click starts LihatProfile from the held pages_pengaturan.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

// Inner Class to handle Click
class PagesPengaturanProfileClickListener implements View.OnClickListener
{
    pages_pengaturan pagesPengaturan;
    PagesPengaturanProfileClickListener (pages_pengaturan pagesPengaturan)
    {
        this.pagesPengaturan = pagesPengaturan;
    }

    @Override
    public void onClick(View v)
    {
        // Opens my own profile: the extras the settings page was given, plus saya, which lets
        // LihatProfile edit the biodata and the description.
        Intent myProfile = new Intent(pagesPengaturan, LihatProfile.class);
        // putExtras copies every extra of the settings intent; saya is put afterwards, so it
        // overrides any saya already present.
        myProfile.putExtras(pagesPengaturan.getIntent());
        myProfile.putExtra("saya", true);
        pagesPengaturan.startActivity(myProfile);
    }
}
