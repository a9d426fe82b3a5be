/*
 * Registers the observer on the network LiveData with observeForever, which must run on the main
 * thread. The observer stays registered until RemoveObserverRunnable removes it.
 */
package com.transsion.gamead.proguard;

import androidx.lifecycle.Observer;

import com.transsion.gamead.NetworkUtil;

class AddObserverRunnable implements Runnable {
    private final Observer<Integer> observer;

    AddObserverRunnable(Observer<Integer> observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        NetworkUtil.getNetworkLiveData().observeForever(observer);
    }
}
