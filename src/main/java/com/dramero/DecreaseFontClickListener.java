/*
 * Shrinks the blog text by one size step per click and applies the new size to the id_isi
 * TextView, stopping once the view's minimum is reached.
 */
package com.dramero;

import android.view.View;
import android.widget.TextView;

// Inner Class to handle Click
class DecreaseFontClickListener implements View.OnClickListener
{
    BlogResponseHandler parent;
    DecreaseFontClickListener (BlogResponseHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        // The comparison is strict, so with minFontSize 10 a size of 11 drops to 10 and further
        // clicks leave it there.
        if (parent.blogView.fontSize > parent.blogView.minFontSize)
        {
            parent.blogView.fontSize = parent.blogView.fontSize - 1;
            TextView tv = (TextView)parent.blogView.findViewById(R.id.id_isi);
            tv.setTextSize(parent.blogView.fontSize);
        }
    }
}
