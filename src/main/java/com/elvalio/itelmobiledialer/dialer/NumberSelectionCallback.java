/*
 * Every callback returns false; false from onCreateActionMode stops the action mode from starting,
 * so no cut, copy or paste bar appears over the number. The dialer passed to the constructor is
 * not kept.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text-selection action mode on the number.
 */
class NumberSelectionCallback implements ActionMode.Callback
{
    NumberSelectionCallback(ITelMobileDialerGUI gui)
    {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
    }
}
