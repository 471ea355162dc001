/*
 * Adds nothing to ExitConfirmListener; pressing it calls exitToRoot.
 */
package com.elvalio.itelmobiledialer.dialer;

class CredentialNoListener extends ExitConfirmListener
{
    CredentialNoListener(ITelMobileDialerGUI gui)
    {
        super(gui);
    }
}
