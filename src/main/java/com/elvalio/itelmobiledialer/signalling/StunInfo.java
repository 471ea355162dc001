/*
 * A plain holder with public mutable fields and defaults: VOIP on, VIDEO off, no websites and an
 * empty operator name.
 */
package com.elvalio.itelmobiledialer.signalling;

import java.util.ArrayList;
import java.util.List;

/**
 * Operator settings that the engine receives from the operator's server.
 */
public class StunInfo
{
    public boolean VOIP = true;
    public boolean VIDEO = false;
    public List operatorWebsite = new ArrayList();
    public String operatorName = "";
}
