/*
 * Inherits everything from ExitConfirmListener, so it leaves the dialer through exitToRoot.
 */
package com.elvalio.itelmobiledialer.dialer;

class CredentialCancelListener extends ExitConfirmListener
{
    CredentialCancelListener(ITelMobileDialerGUI gui)
    {
        super(gui);
    }
}
