/*
 * On a long press, shows an options list for the photo at that position: index 0 sets it as the
 * profile photo, and index 1 asks to delete it. The position is handed to
 * FotoOptionsDialogListener, which acts on the choice.
 */
package com.dramero;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class FotoLongClickListener implements AdapterView.OnItemLongClickListener
{
	final FotoListHandler parent;
	
	
	FotoLongClickListener(
		FotoListHandler parent
		) {
		this.parent = parent;
		
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View v, int position, long id) {
		
		CharSequence[] items = new CharSequence[] { "Foto Profile", "Hapus"  };
				
		AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity); 
	    builder.setTitle("Opsi"); 
	    
	    builder.setItems(items, new FotoOptionsDialogListener(this, position));
		
	    builder.show();
	    
	    
	    // true consumes the long press, so the item click does not also fire.
	    return true;
	}
}
