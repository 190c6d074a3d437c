package com.dramero;

class RestoreScrollRunnable implements Runnable {

	final PesanLoadTask task;
	final int y;
	
	RestoreScrollRunnable(PesanLoadTask task, int y){
		this.task = task;
		this.y = y;
	}

	@Override
	public void run() {
		// Reapplies the first visible row captured before the adapter refresh.
		task.page.pesanListView.setSelection(y);
	}
	
}
