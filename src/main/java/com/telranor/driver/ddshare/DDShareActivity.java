/*
 * Screen that passes its creation, finishing and share SDK request and response callbacks to a
 * handler made by a factory fetched from a service registry, so the handler carries all the logic.
 */
package com.telranor.driver.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import unnamed.DDShareHandler;
import unnamed.DDShareHandlerFactory;
import unnamed.ServiceRegistry;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    public DDShareHandler mShareHandler;
	
    @Override
    public void finish() {
        // The handler is told first, while the platform finish has not yet run.
        mShareHandler.finish(this);
        super.finish();
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        DDShareHandlerFactory shareHandlerFactory = ServiceRegistry.getService(DDShareHandlerFactory.class);
        // The handler has to be set here before onReq, onResp or finish can forward to it.
        mShareHandler = shareHandlerFactory.create(this);
        mShareHandler.onCreate(savedInstanceState, this, this);
	}
	
    @Override
    public void onReq(BaseReq req) {
        mShareHandler.onReq(req, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        mShareHandler.onResp(resp, this);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Returning false tells the platform not to show a panel menu.
        return false;
    }
}
