// Stand-in for the Transsion GameCore SDK (stubs/): account tracker marker interface.
package com.transsion.gamecore.track;

public interface TrackerAccount {
}
