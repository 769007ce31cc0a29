package com.lanvebex.PPRNBregistry.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;

/**
 * Stand-in for the host: checks that the adapter of every uid's domain is available, then calls
 * target.okName(uids), else target.koName(uids, error).
 */
public class AdapterServices
{
	public void checkAndInitAdapters(CATDialog dialog, PortalUID[] uids, Object target, String okName, String koName)
	{
		CATSession session = dialog.getSession();
		try
		{
			for(PortalUID uid : uids)
			{
				if(PLMServer.get(session, uid.getAdapter()) == null)
				{
					CATPPRCtrlError error = new CATPPRCtrlError("Adapter " + uid.getAdapter() + " is not available");
					target.getClass().getMethod(koName, PortalUID[].class, CATPPRCtrlError.class).invoke(target, uids, error);
					return;
				}
			}
			target.getClass().getMethod(okName, PortalUID[].class).invoke(target, (Object) uids);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
