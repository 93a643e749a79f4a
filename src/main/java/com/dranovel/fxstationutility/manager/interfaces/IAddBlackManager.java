/*
 * Adds an entry, given by ip and mac, through addBlack; AddBlackListener instances register
 * through IObserver.
 */
package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.AddBlackListener;

public interface IAddBlackManager extends IObserver<AddBlackListener> {

    void addBlack(String ip, String mac, Context context);
}
