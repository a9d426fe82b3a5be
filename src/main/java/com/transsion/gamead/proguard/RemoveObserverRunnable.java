/*
 * Removes the observer from the network LiveData; as a Runnable it can be posted to the main
 * thread, where removeObserver must run.
 */
package com.transsion.gamead.proguard;

import androidx.lifecycle.Observer;

import com.transsion.gamead.NetworkUtil;

class RemoveObserverRunnable implements Runnable {
    private final Observer<Integer> observer;

    RemoveObserverRunnable(Observer<Integer> observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        NetworkUtil.getNetworkLiveData().removeObserver(observer);
    }
}
