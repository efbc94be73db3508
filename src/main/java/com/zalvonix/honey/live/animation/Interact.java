/*
 * Buffers messages in a concurrent queue. On selectElement it pulls one message per free view
 * reported by validViewNum and passes each non-null one to the listener with getType's code.
 * execute animates an item on whichever view validView returns at that moment.
 */
package com.zalvonix.honey.live.animation;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class Interact<T, V>{
	
	private Queue<T> mQueue;
	private FilterListener mListner;
	
	public Interact(FilterListener listner) {
		mListner = listner;
		mQueue = new ConcurrentLinkedQueue<T>();
	}
	
	public final void push(T t) {
		mQueue.offer(t);
	}
	
	public final T pull() { 
		return mQueue.poll();
	}
	
	public final void selectElement() {
		if(null == mListner) {
			return;
		}
		
		int number = validViewNum();
		if(0 == number) {
			return ;
		}
		for(int i = 0; i< number; i++){
			T t = pull();
			if(t != null) {
				mListner.filter(getType(), t);
			}
		}
	}
	
	public final void execute(T t) {
		doAni(t, validView());
	}
	
	protected abstract void doAni(T t, V v);
	protected abstract int getType();
	protected abstract V validView();
	protected abstract int validViewNum();
}
