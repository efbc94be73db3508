/*
 * Describes an RPC call as a scope, a method name and a list of string parameters, with setters
 * returning this so calls chain. The list is stored as given, not copied.
 */
package com.zalvonix.honey.bean;

import java.util.ArrayList;

/**
 * rpc参数格式
 */
public class RpcBean {
    private String scope;
    private String method;
    private ArrayList<String> parameters;

    public String getScope() {
        return scope;
    }

    public RpcBean setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RpcBean setMethod(String method) {
        this.method = method;
        return this;
    }

    public ArrayList<String> getParameters() {
        return parameters;
    }

    public RpcBean setParameters(ArrayList<String> parameters) {
        this.parameters = parameters;
        return this;
    }
}
