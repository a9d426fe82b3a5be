package com.transsion.gamead;

/**
 * Show-phase callbacks; showFloat calls onShowFailed(-1, ...) when nothing is loaded.
 */
public interface GameAdShowListener {
    void onShow();

    void onShowFailed(int errorCode, String errorMsg);

    void onClose();

    void onClick();

    void onAdImpression();
}
