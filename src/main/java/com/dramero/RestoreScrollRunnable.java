package com.dramero;

class RestoreScrollRunnable implements Runnable {

	final PesanLoadTask task;
	final int position;
	
	RestoreScrollRunnable(PesanLoadTask task, int position){
		this.task = task;
		this.position = position;
	}

	@Override
	public void run() {
		// Reapplies the first visible row captured before the adapter refresh.
		task.page.pesanListView.setSelection(position);
	}
	
}
