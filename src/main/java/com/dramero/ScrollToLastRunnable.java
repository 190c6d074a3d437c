/*
 * Posted after the first load: attaches the adapter to the list and selects its last row, which is
 * the newest message.
 */
package com.dramero;

class ScrollToLastRunnable implements Runnable {

	final PesanLoadTask task;
	
	ScrollToLastRunnable(PesanLoadTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.page.pesanListView.setAdapter(task.page.pesanAdapter);
		task.page.pesanListView.setSelection(task.page.pesanAdapter.getCount() - 1);
	}
	
}
