/*
 * Leaves the dialer through exitToRoot, as ExitConfirmListener does.
 */
package com.elvalio.itelmobiledialer.dialer;

class NoNetworkExitListener extends ExitConfirmListener
{
    NoNetworkExitListener(ITelMobileDialerGUI gui)
    {
        super(gui);
    }
}
