/*
 * Extends OutBody with a list of RpcBean under the default "rpc" key.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.bean.RpcBean;
import com.zalvonix.honey.model.base.OutBody;

import java.util.ArrayList;

public class RpcOutBody extends OutBody {

    private ArrayList<RpcBean> rpc;

    public ArrayList<RpcBean> getRpc() {
        return rpc;
    }

    /**
     * Returns this, so creating the body and filling it can be chained.
     */
    public RpcOutBody setRpc(ArrayList<RpcBean> rpc) {
        this.rpc = rpc;
        return this;
    }

}
