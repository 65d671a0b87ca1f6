/*
 * Routes permission results for request code 1004 to the fragment. A grant calls pmsTellSuccess
 * and a denial calls pmsTellError. No rationale is ever shown, and any other code is ignored.
 */
package com.dorrivik.tsg.ui.fragment.order;

import com.zhy.m.permission.PermissionProxy;

public class PinOrderDetailFra$$PermissionProxy implements PermissionProxy<PinOrderDetailFra> {

	@Override
	public void grant(PinOrderDetailFra target, int requestCode) {
		switch(requestCode)
		{
			case 1004:
				target.pmsTellSuccess();
				break;
		}
	}

	@Override
	public void denied(PinOrderDetailFra target, int requestCode) {
		switch(requestCode)
		{
			case 1004:
				target.pmsTellError();
				break;
		}
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		return false;
	}

	@Override
	public void rationale(PinOrderDetailFra target, int requestCode) {
	}

}
