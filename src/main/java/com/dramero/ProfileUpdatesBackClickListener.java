/*
 * Finishes the ProfileUpdates activity when its back control is clicked, returning to the previous
 * screen.
 */
package com.dramero;

import android.view.View;

// Inner Class to handle Click
class ProfileUpdatesBackClickListener implements View.OnClickListener
{
    ProfileUpdates profileUpdates;
    ProfileUpdatesBackClickListener (ProfileUpdates profileUpdates)
    {
        this.profileUpdates = profileUpdates;
    }

    @Override
    public void onClick(View v)
    {
        profileUpdates.finish();
    }
}
