/*
 * Background thread that polls the static PayManager.initialized flag every 500 ms and then tells
 * the login handler which dialog to open. Message 0 (login) is sent when saved accounts exist or
 * the device is not new. Message 1 (register) is sent only for a new device with no saved
 * accounts.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.Logger;

class InitWaitThread extends Thread
{
  final PayManager payManager;

  InitWaitThread(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public void run()
  {
    while (!PayManager.initialized)
    {
      try
      {
        sleep(500L);
      }
      catch (InterruptedException e)
      {
        // An interrupt does not end the loop: it logs the interrupt, runs the network and
        // activation check again, and polling continues.
        Logger.logDebug("PayManager", e.getLocalizedMessage());
        this.payManager.checkNetworkAndActive();
      }
    }
    if (PayManager.initialized)
    {
      if (AccountManager.getAccounts(PayManager.mActivity).size() > 0)
        this.payManager.loginHandler.sendEmptyMessage(0);
      else if (this.payManager.isNewDevice)
        this.payManager.loginHandler.sendEmptyMessage(1);
      else
        this.payManager.loginHandler.sendEmptyMessage(0);
    }
    else
    {
      this.payManager.checkNetworkAndActive();
    }
  }
}
